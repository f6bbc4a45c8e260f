package com.huawei.svn.hiwork.util;

import java.lang.reflect.Field;

/**
 * Reads a field a class keeps to itself, looked up through the object's class and its
 * superclasses.
 */
public class ReflectUtils
{
    /**
     * @return the value, or null when no class in the chain declares the field
     */
    public static Object getFieldValue(Object object, String fieldName)
    {
        for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass())
        {
            try
            {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            }
            catch (NoSuchFieldException e)
            {
                continue;
            }
            catch (Exception e)
            {
                return null;
            }
        }
        return null;
    }
}
