/*
 * Returns the midpoint of its two resolved arguments without rounding; mid 3 4 gives 3.5.
 */
package com.huawei.svn.hiwork.dc.word.vml.formulas;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;

public class MidExpression extends Expression {

	public final static String regex = "mid +([\\+\\-\\#\\@\\w]+) +([\\+\\-\\#\\@\\w]+)";
	
	@Override
	public double evaluate(ShapeContext ctx) {
		double value = ctx.getFormulasValue(valueStr);
		double param1 = ctx.getFormulasValue(param1Str);
		return (value + param1) / 2;
	}

}
