/*
 * Reads param1 as degrees times 65536 and returns value times the tangent of that angle; tan 10
 * 2949120 gives about 10, as 2949120 is 45 degrees.
 */
package com.huawei.svn.hiwork.dc.word.vml.formulas;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;

public class TanExpression extends Expression {

	public final static String regex = "tan +([\\+\\-\\#\\@\\w]+) +([\\+\\-\\#\\@\\w]+)";
	
	@Override
	public double evaluate(ShapeContext ctx) {
		double value = ctx.getFormulasValue(valueStr);
		double param1 = ctx.getFormulasValue(param1Str);
		double dp1 = param1 / 65536;
		return Math.tan(Math.toRadians(dp1)) * value;
	}
}
