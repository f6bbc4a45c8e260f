/*
 * Wraps one formula element, naming it "@" followed by its position and parsing its equation once
 * at construction. An unsupported equation therefore fails as soon as the object is built, and
 * each later evaluate reuses the parsed expression.
 */
package com.huawei.svn.hiwork.dc.word.vml.formulas;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;

import schemasMicrosoftComVml.CTF;

public class VmlEqn {
	private CTF		ctF;
	private String	name;
	private Expression expr;

	public VmlEqn(CTF ctF, int eqnIndex) {
		this.ctF = ctF;
		this.name = "@" + eqnIndex;
		this.expr = ExpressionParser.parse(getEqn());
	}
	
	String getName() {
		return this.name;
	}
	
	String getEqn() {
		return this.ctF.getEqn();
	}
	
	public double evaluate(ShapeContext ctx){
		return this.expr.evaluate(ctx);
	}
}
