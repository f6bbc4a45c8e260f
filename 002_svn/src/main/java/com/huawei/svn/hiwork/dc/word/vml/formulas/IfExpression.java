/*
 * Picks param1 when value is strictly positive and param2 otherwise, so zero, negative and NaN
 * values all select param2; all three arguments are resolved before choosing.
 */
package com.huawei.svn.hiwork.dc.word.vml.formulas;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;

public class IfExpression extends Expression {

	public final static String regex = "if +([\\+\\-\\#\\@\\w]+) +([\\+\\-\\#\\@\\w]+) +([\\+\\-\\#\\@\\w]+)";
	
	@Override
	public double evaluate(ShapeContext ctx) {
		double value = ctx.getFormulasValue(valueStr);
		double param1 = ctx.getFormulasValue(param1Str);
		double param2 = ctx.getFormulasValue(param2Str);
		double res = param1;
		if (!(value > 0)) {
			res = param2;
		}
		
		return res;
	}
}
