/*
 * Shows one violation entry, built from a string map, as a full-width clickable row with a title,
 * a date and a collapsible detail section. The map constructor inflates the layout into this view
 * and then binds the data. Tapping the header toggles the details. Each time the details open, the
 * entry's "id" decides whether a repair button appears that opens CheckSoftwareListActivity from
 * the current top activity. The constructor without data only inflates, so every view field stays
 * null and no listener is attached.
 */
package com.huawei.anyoffice.home.activity.asset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.login.CheckSoftwareListActivity;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.svn.hiwork.R;

import java.util.Map;

public class ViolationPerfermence extends LinearLayout
{
    private Context context = null;

    private TextView titleView = null;
    private TextView dateView = null;
    private TextView detailView = null;
    private ImageView downIcon = null;

    private RelativeLayout violationLayout = null;

    private LinearLayout detailLayout = null;

    private Button repairButton = null;

    /**
     * Builds an empty row: bindData is never called here, so the text views stay blank and the
     * header has no toggle.
     */
    public ViolationPerfermence(Context context)
    {
        super(context);

        this.context = context;

        setupView();

        // Passing this as the root attaches the layout's children directly to this view, which
        // lets findViewById in bindData find them.
        LayoutInflater.from(this.context).inflate(R.layout.hybrid_terminal_violation, this);

    }

    public ViolationPerfermence(Context context, Map<String, String> data)
    {
        super(context);

        this.context = context;

        setupView();

        LayoutInflater.from(this.context).inflate(R.layout.hybrid_terminal_violation, this);

        // Must run after inflate, because bindData looks up the inflated child views.
        bindData(data);

    }

    private void setupView()
    {
        // Width fills the parent and height wraps the content, so entries stack vertically in a
        // list container.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        this.setLayoutParams(layoutParams);
        setClickable(true);
    }

    /**
     * The map must hold a "position" value, or equals below throws a NullPointerException. Its
     * "id" value is only read when the header is tapped open, and "title", "detail" and "date"
     * fill the text views.
     */
    private void bindData(final Map<String, String> data)
    {
        titleView = (TextView) findViewById(R.id.violation_title);
        detailView = (TextView) findViewById(R.id.violation_detail);
        dateView = (TextView) findViewById(R.id.violation_date);
        downIcon = (ImageView) findViewById(R.id.down_icon);

        violationLayout = (RelativeLayout) findViewById(R.id.relative_violation);
        detailLayout = (LinearLayout) findViewById(R.id.violation_detail_linearlayout);
        repairButton = (Button) findViewById(R.id.repair_violation_button);

        // highlight the entry at position "1"
        if (data.get("position").equals("1"))
        {
            // Only the entry whose position is "1" gets the blue top-and-bottom-line background;
            // every other entry keeps the layout default.
            violationLayout.setBackgroundResource(R.drawable.shape_top_bottom_line_blue);
        }

        // set click listener to violation Lable
        violationLayout.setClickable(true);
        violationLayout.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Only GONE counts as collapsed, so a detail section that is VISIBLE or INVISIBLE
                // is hidden on the next tap.
                if (detailLayout.getVisibility() == View.GONE)
                {
                    detailLayout.setVisibility(View.VISIBLE);
                    // The arrow flips up while the details are open. The repair check runs again
                    // on every expansion and replaces the button's previous listener.
                    downIcon.setBackgroundResource(R.drawable.ic_btn_find_up);

                    // check whether need to show our rapair button
                    setupRepairButton(data.get("id"));

                }
                else
                {
                    detailLayout.setVisibility(View.GONE);
                    downIcon.setBackgroundResource(R.drawable.ic_btn_find_down);
                }
            }
        });

        // set text
        titleView.setText(data.get("title"));
        detailView.setText(data.get("detail"));
        dateView.setText(data.get("date"));
    }

    /**
     * Id "1" opens the software list with isSafeSoftware false, and "2" opens it with
     * isSafeSoftware true. Any other id leaves the button's visibility and listener untouched. The
     * two branches differ only in that flag, and a null id throws on equals.
     */
    private void setupRepairButton(final String violationType)
    {
        // check violation type
        if (violationType.equals("1"))
        {
            repairButton.setVisibility(View.VISIBLE);
            // set clicle listener for repair button
            repairButton.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSafeSoftware", false);
                    bundle.putBoolean("isBack", true);
                    bundle.putInt("whichWayTo", 2);

                    Intent intent = new Intent(context, CheckSoftwareListActivity.class);
                    intent.putExtras(bundle);
                    // With no current activity nothing is started.
                    if (null != Utils.getTopActivity())
                    {
                        // The request code is 2, so the result goes to the top activity's
                        // onActivityResult and not to this view.
                        Utils.getTopActivity().startActivityForResult(intent, 2);
                    }
                }
            });
        }

        // check violation type
        if (violationType.equals("2"))
        {
            repairButton.setVisibility(View.VISIBLE);
            // set clicle listener for repair button
            repairButton.setOnClickListener(new OnClickListener()
            {

                @SuppressLint("NewApi")
                @Override
                public void onClick(View v)
                {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSafeSoftware", true);
                    bundle.putBoolean("isBack", true);
                    bundle.putInt("whichWayTo", 2);

                    Intent intent = new Intent(context, CheckSoftwareListActivity.class);
                    intent.putExtras(bundle);
                    if (null != Utils.getTopActivity())
                    {
                        Utils.getTopActivity().startActivityForResult(intent, 2);
                    }
                }
            });
        }

    }
}
