/*
 * Computes value·param1/param2, multiplying before dividing; prod 10 3 2 gives 15, and a zero
 * param2 gives infinity or NaN.
 */
package com.huawei.svn.hiwork.dc.word.vml.formulas;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;

public class ProdExpression extends Expression {

	public final static String regex = "prod +([\\+\\-\\#\\@\\w]+) +([\\+\\-\\#\\@\\w]+) +([\\+\\-\\#\\@\\w]+)";
	
	@Override
	public double evaluate(ShapeContext ctx) {
		double value = ctx.getFormulasValue(valueStr);
		double param1 = ctx.getFormulasValue(param1Str);
		double param2 = ctx.getFormulasValue(param2Str);
		
		return value * param1 / param2;
	}

}
