/*
 * Treats param1 − param2 as whole degrees, scales the difference by 65536 into the units the sin,
 * cos and tan forms divide back out, and adds it to value; sumangle 0 90 0 gives 5898240.
 */
package com.huawei.svn.hiwork.dc.word.vml.formulas;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;

public class SumAngleExpression extends Expression{

	public final static String regex = "sumangle +([\\+\\-\\#\\@\\w]+) +([\\+\\-\\#\\@\\w]+) +([\\+\\-\\#\\@\\w]+)";
	
	@Override
	public double evaluate(ShapeContext ctx) {
		double value = ctx.getFormulasValue(valueStr);
		double param1 = ctx.getFormulasValue(param1Str);
		double param2 = ctx.getFormulasValue(param2Str);
		
		System.out.println("SumAngleExpression: dP1-dP2=" + (param1 - param2));
		return value + (param1 - param2) * 65536;
	}
}
