/*
 * Evaluates "abs x": the single argument is resolved through the shape context and its absolute
 * value returned.
 */
package com.huawei.svn.hiwork.dc.word.vml.formulas;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;

public class AbsExpression extends Expression {

	public final static String regex = "abs +([\\+\\-\\#\\@\\w]+)";
	
	@Override
	public double evaluate(ShapeContext ctx) {
		double val = ctx.getFormulasValue(valueStr);
		return Math.abs(val);
	}

}
