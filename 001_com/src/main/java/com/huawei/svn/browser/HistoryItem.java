package com.huawei.svn.browser;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.huawei.svn.tools.security.EncryptTool;

/**
 * History list item with a star that adds or removes the bookmark.
 */
class HistoryItem extends BookmarkItem implements
        CompoundButton.OnCheckedChangeListener {

    // The star button
    private CompoundButton mStar;

    /**
     * @param context
     *            The Context for this item.
     */
    HistoryItem(Context context) {
        // The star is shown by default.
        this(context, true);
    }

    HistoryItem(Context context, boolean showStar) {
        super(context);
        mStar = (CompoundButton) findViewById(R.id.star);
        mStar.setOnCheckedChangeListener(this);
        if (showStar) {
            mStar.setVisibility(View.VISIBLE);
        } else {
            mStar.setVisibility(View.GONE);
        }
    }

    // Copy the entries to item.
    void copyTo(HistoryItem item) {
        // Goes through setIsBookmark so the target's listener doesn't fire and change bookmarks
        // while copying.
        item.mTextView.setText(mTextView.getText());
        item.mUrlText.setText(mUrlText.getText());
        item.setIsBookmark(mStar.isChecked());
        item.mImageView.setImageDrawable(mImageView.getDrawable());
    }

    // returns true if the checkbox is checked
    boolean isBookmark() {
        return mStar.isChecked();
    }

    // Set the star to isBookmark.
    void setIsBookmark(boolean isBookmark) {
        // The listener is detached while checking so that a programmatic change doesn't save or
        // remove a bookmark through onCheckedChanged.
        mStar.setOnCheckedChangeListener(null);
        mStar.setChecked(isBookmark);
        mStar.setOnCheckedChangeListener(this);
    }

    // implements OnCheckedChangeListener
    /**
     * Called when isBookmark is toggled.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The bookmark is saved but the star is reset to unchecked without triggering this
            // callback again.
            setIsBookmark(false);
            com.huawei.svn.provider.Browser.saveBookmark(getContext(), getName(), mUrl);
        } else {
            // The removal gets the URL and title encrypted with EncryptTool, while saveBookmark is
            // given them plain.
            String menurl = EncryptTool.encryption(mUrl);
            String entitle = EncryptTool.encryption(getName());
            Bookmarks
                    .removeFromBookmarks(getContext(), getContext()
                            .getContentResolver(), menurl, entitle);
        }
    }
}
