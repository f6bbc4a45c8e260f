/*
 * Fragment subclass whose onDestroy only calls up to BaseFragment, adding no behaviour.
 */
package com.huawei.anyoffice.home.activity.appstore.fragment;

public class AppstoreBaseFragmnet extends BaseFragment {
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
