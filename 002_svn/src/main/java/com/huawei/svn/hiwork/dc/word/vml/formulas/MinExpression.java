/*
 * Returns the smaller of its two resolved arguments; Math.min yields NaN if either argument is
 * NaN.
 */
package com.huawei.svn.hiwork.dc.word.vml.formulas;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;

public class MinExpression extends Expression {

	public final static String regex = "min +([\\+\\-\\#\\@\\w]+) +([\\+\\-\\#\\@\\w]+)";
	
	@Override
	public double evaluate(ShapeContext ctx) {
		double value = ctx.getFormulasValue(valueStr);
		double param1 = ctx.getFormulasValue(param1Str);
		return Math.min(value, param1);
	}

}
