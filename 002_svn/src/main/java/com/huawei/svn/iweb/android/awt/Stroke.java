/*
 * Declares one method that turns a Shape into its stroked Shape.
 */
package com.huawei.svn.iweb.android.awt;

public interface Stroke 
{
	Shape createStrokedShape(Shape shape);
}
