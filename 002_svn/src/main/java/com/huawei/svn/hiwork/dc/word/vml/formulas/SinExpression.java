/*
 * Reads param1 as degrees times 65536, removes the scale, converts to radians and multiplies the
 * sine by value; sin 10 5898240 gives 10, as 5898240 is 90 degrees.
 */
package com.huawei.svn.hiwork.dc.word.vml.formulas;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;

public class SinExpression extends Expression {

	public final static String regex = "sin +([\\+\\-\\#\\@\\w]+) +([\\+\\-\\#\\@\\w]+)";
	
	@Override
	public double evaluate(ShapeContext ctx) {
		double value = ctx.getFormulasValue(valueStr);
		double param1 = ctx.getFormulasValue(param1Str);
		double dp1 = param1 / 65536;
		System.out.println("SinExpression, dp1=" + dp1);
		return Math.sin(Math.toRadians(dp1)) * value;
	}

}
