/*
 * Base for every formula operation: the parser passes each new instance the matcher of its
 * pattern, whose captured argument tokens are kept as strings and resolved against a shape context
 * only when evaluate runs.
 */
package com.huawei.svn.hiwork.dc.word.vml.formulas;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;

import java.util.regex.Matcher;

public abstract class Expression {

	protected String valueStr = null;
	protected String param1Str = null;
	protected String param2Str = null;
	
	/**
	 * groupCount is the pattern's group count, so one-argument forms leave param1Str and param2Str
	 * null; an optional group that did not match also stores null.
	 */
	public void setArgs(Matcher matcher) {
		if (matcher.groupCount() >= 1) {
			valueStr = matcher.group(1);
		}

		if (matcher.groupCount() >= 2) {
			param1Str = matcher.group(2);
		}
		
		if (matcher.groupCount() >= 3) {
			param2Str = matcher.group(3);
		}
	}
	
	public abstract double evaluate(ShapeContext ctx);

}
