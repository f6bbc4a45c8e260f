/*
 * Returns the square root of its single resolved argument; a negative input gives NaN.
 */
package com.huawei.svn.hiwork.dc.word.vml.formulas;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;

public class SqrtExpression extends Expression {

	public final static String regex = "sqrt +([\\+\\-\\#\\@\\w]+)";
	
	@Override
	public double evaluate(ShapeContext ctx){
		double value = ctx.getFormulasValue(valueStr);
		return Math.sqrt(value);
	}
}
