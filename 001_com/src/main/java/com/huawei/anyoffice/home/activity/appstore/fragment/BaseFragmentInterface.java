/*
 * Empty marker interface, implemented by BaseFragment, that declares no methods.
 */
package com.huawei.anyoffice.home.activity.appstore.fragment;

public interface BaseFragmentInterface {
}
