/*
 * Computes value + param1 − param2 from its three resolved arguments, so the third argument is
 * subtracted; sum 5 3 1 gives 7.
 */
package com.huawei.svn.hiwork.dc.word.vml.formulas;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;

public class SumExpression extends Expression {
	public final static String regex = "sum +([\\+\\-\\#\\@\\w]+) +([\\+\\-\\#\\@\\w]+) +([\\+\\-\\#\\@\\w]+)?";
	
	
	@Override
	public double evaluate(ShapeContext ctx) {
		double value = ctx.getFormulasValue(valueStr);
		double param1 = ctx.getFormulasValue(param1Str);
		double param2 = ctx.getFormulasValue(param2Str);

		return value + param1 - param2;
	}
}
