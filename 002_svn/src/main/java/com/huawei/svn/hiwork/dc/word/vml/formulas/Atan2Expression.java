/*
 * Returns the angle of the point (value, param1), with param1 as the y coordinate, in degrees
 * scaled by 65536; atan2 1 1 gives 45·65536 = 2949120.
 */
package com.huawei.svn.hiwork.dc.word.vml.formulas;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;

public class Atan2Expression extends Expression {

	public final static String regex = "atan2 +([\\+\\-\\#\\@\\w]+) +([\\+\\-\\#\\@\\w]+)";
	
	@Override
	public double evaluate(ShapeContext ctx) {
		double value = ctx.getFormulasValue(valueStr);
		double param1 = ctx.getFormulasValue(param1Str);
		
		return Math.toDegrees(Math.atan2(param1, value)) * 65536;
	}

}
