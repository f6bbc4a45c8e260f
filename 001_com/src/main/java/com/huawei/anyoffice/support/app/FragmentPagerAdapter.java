/*
 * Adapts Fragments as pages of a PagerAdapter, keeping them in one FragmentManager and tagging
 * them by container id and item id. instantiateItem and destroyItem queue add, attach and detach
 * steps on one lazily begun transaction. finishUpdate commits and flushes that transaction.
 * setPrimaryItem tracks the current page and, through FragmentCompat, turns its menu and visible
 * hint on and the previous page's off. Subclasses supply getItem and may override getItemId.
 */
package com.huawei.anyoffice.support.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment ViewPage的适配类
 * Implementation of {@link android.support.v4.view.PagerAdapter} that
 * represents each page as a Fragment; fragments leaving the pager
 * are detached, not destroyed.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;
    /**
     * Null while no batch is open; shared by instantiateItem and destroyItem and cleared in
     * finishUpdate.
     */
    private FragmentTransaction mCurTransaction = null;

    private Fragment mCurrentPrimaryItem = null;

    public FragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        final long itemId = getItemId(position);

        // Do we already have this fragment?
        String name = makeFragmentName(container.getId(), itemId);
        // A fragment detached earlier is still in the manager under its tag, e.g. container id 5,
        // item 2 gives "android:switcher:5:2", so it is reattached instead of recreated.
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            mCurTransaction.add(container.getId(), fragment,
                    makeFragmentName(container.getId(), itemId));
        }
        // Pages start with menu and hint off unless they are already the primary item, so only one
        // page shows its menu.
        if (fragment != mCurrentPrimaryItem && fragment != null) {
            FragmentCompat.setFragmentMenuVisibility(fragment, false);
            FragmentCompat.setFragmentUserVisibleHint(fragment, false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Detaching, not removing, keeps the fragment findable by tag for a later instantiateItem.
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Visibility is toggled only when the primary page changes; repeated calls for the same
        // page do nothing.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                FragmentCompat.setFragmentMenuVisibility(mCurrentPrimaryItem, false);
                FragmentCompat.setFragmentUserVisibleHint(mCurrentPrimaryItem, false);
            }
            if (fragment != null) {
                FragmentCompat.setFragmentMenuVisibility(fragment, true);
                FragmentCompat.setFragmentUserVisibleHint(fragment, true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // The commit may run after state is saved without throwing; executePendingTransactions
            // then applies the queued steps immediately. Clearing the field makes the next call
            // begin a fresh transaction.
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        Fragment fragment = (Fragment) arg1;
        // A page view belongs to a fragment only if it is that fragment's root view, compared by
        // identity.
        return fragment.getView() == arg0;
    }

    @Override
    public Parcelable saveState() {
        // No adapter state is saved, and restoreState ignores what it gets.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Position is the default id; overriding this changes the tag used to find existing fragments.
     */
    public long getItemId(int position) {
        return position;
    }

    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
