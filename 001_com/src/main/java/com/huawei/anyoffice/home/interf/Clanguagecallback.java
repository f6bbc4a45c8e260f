/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.huawei.anyoffice.home.interf;

public interface Clanguagecallback {

}
