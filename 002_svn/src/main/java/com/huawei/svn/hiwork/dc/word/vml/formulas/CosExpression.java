/*
 * Reads param1 as degrees times 65536, removes the scale, converts to radians and multiplies the
 * cosine by value; cos 10 5898240 gives about 0, as 5898240 is 90 degrees.
 */
package com.huawei.svn.hiwork.dc.word.vml.formulas;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;

public class CosExpression extends Expression {

	public final static String regex = "cos +([\\+\\-\\#\\@\\w]+) +([\\+\\-\\#\\@\\w]+)";
	
	@Override
	public double evaluate(ShapeContext ctx) {
		double value = ctx.getFormulasValue(valueStr);
		double param1 = ctx.getFormulasValue(param1Str);
		double dp1 = param1 / 65536;
		System.out.println("CosExpression, dp1=" + dp1);
		return Math.cos(Math.toRadians(dp1)) * value;
	}

}
