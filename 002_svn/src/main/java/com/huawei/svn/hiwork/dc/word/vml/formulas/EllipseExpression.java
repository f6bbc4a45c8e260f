/*
 * Returns param2·sqrt(1 − (value/param1)²), the height at x = value of an ellipse with half-width
 * param1 and half-height param2; ellipse 3 5 10 gives 8.
 */
package com.huawei.svn.hiwork.dc.word.vml.formulas;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;

public class EllipseExpression extends Expression {

	public final static String regex = "ellipse +([\\+\\-\\#\\@\\w]+) +([\\+\\-\\#\\@\\w]+) +([\\+\\-\\#\\@\\w]+)";
	
	@Override
	public double evaluate(ShapeContext ctx) {
		double value = ctx.getFormulasValue(valueStr);
		double param1 = ctx.getFormulasValue(param1Str);
		double param2 = ctx.getFormulasValue(param2Str);
		
		// A zero param1 makes this ratio infinite or NaN, and |value| greater than |param1| turns
		// the square root into NaN.
		double dTemp = value / param1;
		return Math.sqrt(1 - dTemp*dTemp) * param2;
	}
}
