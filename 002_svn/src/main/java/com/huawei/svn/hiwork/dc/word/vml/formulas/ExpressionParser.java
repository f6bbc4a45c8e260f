/*
 * Turns one formula string into an Expression by testing each registered pattern against the whole
 * string, creating an instance of the class registered for the matching pattern and handing it the
 * matcher's groups. Every pattern starts with its own keyword followed by spaces, and its argument
 * tokens contain no spaces, so at most one pattern can match a given string. That is why the
 * unordered HashMap iteration does not change which class is chosen.
 */
package com.huawei.svn.hiwork.dc.word.vml.formulas;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionParser {

	/**
	 * Maps each pattern to the class that evaluates it; every class needs a no-argument
	 * constructor for the reflective creation in parse.
	 */
	final static Map<String, Class<?>> impls = new HashMap<String, Class<?>>();

	static {
		impls.put(ValExpression.regex, ValExpression.class);
		impls.put(SumExpression.regex, SumExpression.class);
		impls.put(ProdExpression.regex, ProdExpression.class);
		impls.put(MidExpression.regex, MidExpression.class);
		impls.put(AbsExpression.regex, AbsExpression.class);
		impls.put(MinExpression.regex, MinExpression.class);
		impls.put(MaxExpression.regex, MaxExpression.class);
		impls.put(IfExpression.regex, IfExpression.class);
		impls.put(ModExpression.regex, ModExpression.class);
		impls.put(Atan2Expression.regex, Atan2Expression.class);
		impls.put(SinExpression.regex, SinExpression.class);
		impls.put(CosExpression.regex, CosExpression.class);
		impls.put(CosAtan2Expression.regex, CosAtan2Expression.class);
		impls.put(SinAtan2Expression.regex, SinAtan2Expression.class);
		impls.put(SqrtExpression.regex, SqrtExpression.class);
		impls.put(SumAngleExpression.regex, SumAngleExpression.class);
		impls.put(EllipseExpression.regex, EllipseExpression.class);
		impls.put(TanExpression.regex, TanExpression.class);
	}
	
	public static Expression parse(String eqn) {
		for (String regexp : impls.keySet()) {
			// Each pattern is compiled again on every call.
			Pattern ptrn = Pattern.compile(regexp);
			Matcher matcher = ptrn.matcher(eqn);
			if (matcher.matches()) {
				Class<?> c = impls.get(regexp);
				try {
					Expression expr = (Expression)c.getDeclaredConstructor().newInstance();
					expr.setArgs(matcher);
					
					return expr;
				} catch(Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
		
		// Reached when no pattern matches the full string, for example an unknown keyword or extra
		// trailing text.
		throw new RuntimeException("Unsupported formula: " + eqn);
	}

}
