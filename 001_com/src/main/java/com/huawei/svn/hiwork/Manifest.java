/*
 * Holds an empty nested permission class inside a final Manifest class.
 */
package com.huawei.svn.hiwork;

public final class Manifest {
    public static final class permission {
    }
}
