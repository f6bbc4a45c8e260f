/*
 * Base class for the app store fragments: a platform Fragment whose refresh does nothing unless a
 * subclass overrides it; the detail fragment overrides it with its own load.
 */
package com.huawei.anyoffice.home.activity.appstore.fragment;

import android.app.Fragment;
import android.os.Bundle;

public class BaseFragment extends Fragment implements BaseFragmentInterface {

    /**
     * refresh
     * param fragmentData
     * param currentSelectedRow
     */
    public void refresh(Bundle fragmentData, int currentSelectedRow) {
    }

}
