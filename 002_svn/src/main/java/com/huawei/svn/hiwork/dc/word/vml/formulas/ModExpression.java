/*
 * Returns the Euclidean length sqrt(value² + param1² + param2²) of its three resolved arguments;
 * mod 3 4 0 gives 5.
 */
package com.huawei.svn.hiwork.dc.word.vml.formulas;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;

public class ModExpression extends Expression {

	public final static String regex = "mod +([\\+\\-\\#\\@\\w]+) +([\\+\\-\\#\\@\\w]+) +([\\+\\-\\#\\@\\w]+)";
	
	@Override
	public double evaluate(ShapeContext ctx) {
		double value = ctx.getFormulasValue(valueStr);
		double param1 = ctx.getFormulasValue(param1Str);
		double param2 = ctx.getFormulasValue(param2Str);
		
		return Math.sqrt(value * value + param1 * param1 + param2*param2);
	}
}
