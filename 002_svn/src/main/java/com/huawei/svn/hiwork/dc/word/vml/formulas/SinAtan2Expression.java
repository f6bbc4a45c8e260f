/*
 * Scales value by the sine of the angle toward the point (param1, param2), computed in radians;
 * sinatan2 10 3 4 gives 8, since that sine is 0.8.
 */
package com.huawei.svn.hiwork.dc.word.vml.formulas;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;

public class SinAtan2Expression extends Expression {

	public final static String regex = "sinatan2 +([\\+\\-\\#\\@\\w]+) +([\\+\\-\\#\\@\\w]+) +([\\+\\-\\#\\@\\w]+)";
	
	@Override
	public double evaluate(ShapeContext ctx) {
		double value = ctx.getFormulasValue(valueStr);
		double param1 = ctx.getFormulasValue(param1Str);
		double param2 = ctx.getFormulasValue(param2Str);
		
		return Math.sin(Math.atan2(param2, param1)) * value;
	}

}
