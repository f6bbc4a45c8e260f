/*
 * Scales value by the cosine of the angle toward the point (param1, param2), computed directly in
 * radians with no 65536 scaling; cosatan2 10 3 4 gives 6, since that cosine is 0.6.
 */
package com.huawei.svn.hiwork.dc.word.vml.formulas;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;

public class CosAtan2Expression extends Expression {

	public final static String regex = "cosatan2 +([\\+\\-\\#\\@\\w]+) +([\\+\\-\\#\\@\\w]+) +([\\+\\-\\#\\@\\w]+)";
	
	@Override
	public double evaluate(ShapeContext ctx) {
		double value = ctx.getFormulasValue(valueStr);
		double param1 = ctx.getFormulasValue(param1Str);
		double param2 = ctx.getFormulasValue(param2Str);
		
		return Math.cos(Math.atan2(param2, param1)) * value;
	}

}
