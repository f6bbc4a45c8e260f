/*
 * A row view that inflates a fixed layout into itself and shows one URL; setWillNotDraw(false)
 * lets its own drawing run.
 */
package com.huawei.svn.browser;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

class AddNewBookmark extends LinearLayout {

    private TextView mUrlText;

    AddNewBookmark(Context context) {
        super(context);
        setWillNotDraw(false);
        LayoutInflater.from(context).inflate(R.layout.add_new_bookmark, this);
        mUrlText = (TextView) findViewById(R.id.url);
    }

    void setUrl(String url) {
        mUrlText.setText(url);
    }

}
