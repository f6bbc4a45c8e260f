/*
 * Shows a comment screen built from the appstore_addcomment layout. Tapping the commit text only
 * closes the activity. onCreate wires that tap before handing the activity to
 * Utils.clearActivityState.
 */
package com.huawei.anyoffice.home.activity.appstore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.anyoffice.home.util.Utils;
import com.huawei.svn.hiwork.R;

public class AddCommentActiviy extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(inflateContentView(this));
		TextView commitText = (TextView) findViewById(R.id.appstore_comment_commit);
		commitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddCommentActiviy.this.finish();
            }
        });

		Utils.clearActivityState(this);
	}

	
	/**
	 * Inflates with a null parent, so layout params on the layout's root are not applied. onCreate
	 * passes the activity itself as the context.
	 */
	public static View inflateContentView(Context context) {
		return LayoutInflater.from(context).inflate(R.layout.appstore_addcomment, null);
	}
}
