/*
 * Returns the larger of its two resolved arguments; Math.max yields NaN if either argument is NaN.
 */
package com.huawei.svn.hiwork.dc.word.vml.formulas;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;

public class MaxExpression extends Expression {

	public final static String regex = "max +([\\+\\-\\#\\@\\w]+) +([\\+\\-\\#\\@\\w]+)";
	
	@Override
	public double evaluate(ShapeContext ctx) {
		double value = ctx.getFormulasValue(valueStr);
		double param1 = ctx.getFormulasValue(param1Str);
		return Math.max(value, param1);
	}
}
