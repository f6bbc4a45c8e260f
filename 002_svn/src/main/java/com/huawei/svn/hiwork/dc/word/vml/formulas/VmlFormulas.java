/*
 * Builds one parsed equation per formula element in document order and evaluates them in that
 * order, writing each result back into the shape context under its @ name. Because results are
 * stored as they are produced, an equation can use earlier results such as @0, while a reference
 * to a later one sees only what the context already held. The main method runs a sample list
 * against a context seeded with width, height and pixel values.
 */
package com.huawei.svn.hiwork.dc.word.vml.formulas;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;

import java.util.ArrayList;
import java.util.List;

import schemasMicrosoftComVml.CTF;
import schemasMicrosoftComVml.CTFormulas;

public class VmlFormulas {
	private List<VmlEqn>	eqns = new ArrayList<VmlEqn>();
	
	public VmlFormulas(CTFormulas ctFormulas) {
		// Counting from 0 makes the first formula @0, the name later equations use to refer to it.
		int index = 0;
		for (CTF ctF : ctFormulas.getFList()) {
			this.eqns.add(new VmlEqn(ctF, index++));
		}
	}
	
	public void evaluate(ShapeContext ctx) {
		for(VmlEqn eqn : this.eqns){
			double result = eqn.evaluate(ctx);
			
			// Stored before the next equation runs, which is what lets later @n references resolve
			// to this result.
			ctx.setFormulasValue(eqn.getName(), result, true);
			System.out.println(eqn.getName() + "=" + result);
		}
	}
	
	public static void main(String[] args) {
		ShapeContext ctx = new ShapeContext();
		ctx.setFormulasValue("width", 21600.0, true);
		ctx.setFormulasValue("height", 21600.0, true);
		ctx.setFormulasValue("lineDrawn", 0.0, true);
		ctx.setFormulasValue("pixelLineWidth", 0.0, true);
		ctx.setFormulasValue("pixelWidth", 21600.0 / 3, true);
		ctx.setFormulasValue("pixelHeight", 21600.0 / 5, true);
		
		// With numeric literals read as their values, lineDrawn 0 gives @0 = 0, @1 = 1, @2 = −1
		// and @3 = −0.5; then @4 = −0.5·21600/7200 = −1.5, and @9 = −1.5 + 21600 = 21598.5.
		CTFormulas ctFormulas = CTFormulas.Factory.newInstance();
		ctFormulas.addNewF().setEqn("if lineDrawn pixelLineWidth 0");
		ctFormulas.addNewF().setEqn("sum @0 1 0");
		ctFormulas.addNewF().setEqn("sum 0 0 @1");
		ctFormulas.addNewF().setEqn("prod @2 1 2");
		ctFormulas.addNewF().setEqn("prod @3 21600 pixelWidth");
		ctFormulas.addNewF().setEqn("prod @3 21600 pixelHeight");
		ctFormulas.addNewF().setEqn("sum @0 0 1");
		ctFormulas.addNewF().setEqn("prod @6 1 2");
		ctFormulas.addNewF().setEqn("prod @7 21600 pixelWidth");
		ctFormulas.addNewF().setEqn("sum @8 21600 0");
		ctFormulas.addNewF().setEqn("prod @7 21600 pixelHeight");
		ctFormulas.addNewF().setEqn("sum @10 21600 0");
		
		VmlFormulas formulas = new VmlFormulas(ctFormulas);
		formulas.evaluate(ctx);
		
		System.out.println(ctx.toString());
	}
}
