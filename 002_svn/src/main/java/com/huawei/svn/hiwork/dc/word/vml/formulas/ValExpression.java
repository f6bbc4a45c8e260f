/*
 * Returns its single argument exactly as the shape context resolves it.
 */
package com.huawei.svn.hiwork.dc.word.vml.formulas;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;

public class ValExpression extends Expression {
	public static final String regex = "val +([\\+\\-\\#\\@\\w]+)";


	@Override
	public double evaluate(ShapeContext ctx){
		double value = ctx.getFormulasValue(valueStr);
		
		return value;
	}
}
