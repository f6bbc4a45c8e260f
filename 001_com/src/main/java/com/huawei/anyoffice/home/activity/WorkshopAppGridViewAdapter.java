/*
 * Supplies the cells of one grid page of app icons, taking a slice of the app list and sizing each
 * cell, icon and badge from layout values held by the Workshop activity. Every cell carries its
 * ApplicationInfo as the view tag and shares the activity's click and long-click listeners. A cell
 * shows an icon, a name cut to 12 characters, and a badge for pinned apps or a non-zero count. The
 * icon is a placeholder drawable for the add-app entry, a resource id for category 2, and a loaded
 * icon otherwise.
 */
package com.huawei.anyoffice.home.activity;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.ImageViewPlus;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

import java.util.ArrayList;
import java.util.List;

public class WorkshopAppGridViewAdapter extends BaseAdapter {

    private Workshop workshop;

    private List<ApplicationInfo> apps = new ArrayList<>();

    /**
     * Counts getView calls for position 0 in a row; any other position resets it to 0.
     */
    private int zeroPositionCount = 0;

    /**
     * Compared with workshop.appItemWidth: when the two are equal on a phone, the title uses the
     * app_name_text_size dimension.
     */
    private int columnCount = 4;

    /**
     * Copies items start..end, with start = column * columnIndex and end = start + columnIndex -
     * 1. The range is clamped to the list's last index and capped at 50 items. Example: column 2
     * and columnIndex 8 over 20 apps gives items 16 to 19. A start past the end leaves the page
     * empty.
     */
    public WorkshopAppGridViewAdapter(Workshop workshop, List<ApplicationInfo> apps, int column, int columnIndex) {

        this.workshop = workshop;

        int start = column * columnIndex;

        int end = start + columnIndex - 1;

        if (end > apps.size() - 1) {

            end = apps.size() - 1;

        }

        for (int i = start, count = 0; i <= end; i++) {

            this.apps.add(apps.get(i));

            count += 1;

            if (count == 50) {

                break;

            }

        }

    }

    public List<ApplicationInfo> getApps() {

        return apps;

    }

    @Override

    public int getCount() {

        return apps.size();

    }

    @Override

    public Object getItem(int position) {

        return apps.get(position);

    }

    @Override

    public long getItemId(int position) {

        return position;

    }

    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {

        // Phone and tablet cells use different layouts; a recycled convertView is reused without
        // being inflated again.
        int resId = R.layout.app_gridview_item;

        if (Utils.isTabletDevice(workshop)) {

            resId = R.layout.app_gridview_item_pad;

        }

        if (convertView == null) {

            convertView = LayoutInflater.from(workshop).inflate(resId, parent, false);

        }

        ApplicationInfo app = (ApplicationInfo) apps.get(position);

        // Repeated calls for position 0 leave items without icon callback or identifier unfilled.

        if (position == 0) {

            zeroPositionCount += 1;

        } else {

            zeroPositionCount = 0;

        }

        // Returns the view as it is, with its earlier tag, sizes and contents, instead of binding
        // this app.
        if ((zeroPositionCount > 1) && !app.isIconCallback() && TextUtils.isEmpty(app.getAppIdentifier())) {

            return convertView;

        }

            // The add-app placeholder is recognised only by its name matching the localized
            // ADD_APP string.
            final boolean isAddApp = app.getAppName() != null && true == app.getAppName().equals(Constant.getString().ADD_APP);

            // The same two listener objects serve every cell, so the tagged ApplicationInfo is
            // what tells the cells apart.
            convertView.setTag(app);

            convertView.setOnClickListener(workshop.appIconClickListener);

            convertView.setOnLongClickListener(workshop.appIconLongClickListener);

            ViewGroup.LayoutParams params = convertView.getLayoutParams();

            // Tablet cells take their pixel width and height from workshop.columnIndex and
            // workshop.pageIndex; phone cells are squares of workshop.cellSize.
            if (Utils.isTabletDevice(workshop)) {

                params.width = workshop.columnIndex;

                params.height = workshop.pageIndex;

            } else {

                params.width = workshop.cellSize;

                params.height = params.width;

            }

            convertView.setLayoutParams(params);

            TextView title = (TextView) convertView.findViewById(R.id.item_text);

            if ((this.columnCount == workshop.appItemWidth) && !Utils.isTabletDevice(workshop)) {

                title.setTextSize(TypedValue.COMPLEX_UNIT_PX,

                        workshop.getResources().getDimensionPixelSize(R.dimen.app_name_text_size));

            }

            String appName = isAddApp?Constant.getString().ADD_APP:app.getAppName();

            // Example: "Calendar Pro Max" (16 characters) becomes "Calendar Pro...".
            if (appName != null && appName.length() > 12) {

                appName = new StringBuffer(appName.substring(0,12)).append("...").toString();

            }

            title.setText(appName);

            RelativeLayout imageLayout = (RelativeLayout) convertView.findViewById(R.id.item_image_father);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)imageLayout.getLayoutParams();

            // The icon box is a square of 60% of cellSize, so 200 px gives 120. The image and its
            // mask below are 80% of that, 96.
            int iconSize = (int) (workshop.cellSize * 0.6);

            lp.width = workshop.lastAppIndex <= iconSize ?  workshop.lastAppIndex : iconSize;

            lp.width = iconSize;

            lp.height = lp.width;

            imageLayout.setLayoutParams(lp);

            ImageViewPlus image = (ImageViewPlus) convertView.findViewById(R.id.item_image);

            image.setmType(2);

            image.setmRectRoundRadius(workshop.getResources().

                    getDimensionPixelSize(R.dimen.rectRoundRadius));

            ViewGroup.LayoutParams param = image.getLayoutParams();

            param.width = (int) (lp.width*0.8);

            param.height = param.width;

            image.setLayoutParams(param);

            ImageViewPlus imageMask = (ImageViewPlus) convertView.findViewById(R.id.item_image_mask);

            imageMask.setmType(2);

            imageMask.setmRectRoundRadius(workshop.getResources().

                    getDimensionPixelSize(R.dimen.rectRoundRadius));

            imageMask.setLayoutParams(param);

            if (isAddApp) {

                image.setImageDrawable(workshop.getResources().getDrawable(R.drawable.add_app));

            } else {

                // Category 2 stores a drawable resource id as decimal text in the icon path. A bad
                // number or missing resource is only logged, and the image is left unchanged.
                if (2 == app.getCategory()) {

                    try {

                        image.setImageDrawable(workshop.getResources().getDrawable(Integer.parseInt(app.getIconPath())));

                    } catch (Resources.NotFoundException e) {

                        Log.e("WorkshopAppGridViewAdapter", "getView NotFoundException");

                    } catch (NumberFormatException e) {

                        Log.e("WorkshopAppGridViewAdapter", "NumberFormatException");

                    }

                } else {

                    image.setImageDrawable(app.loadIcon(param.width, param.height));

                }

            }

            // The badge is a square of 35% of the icon box, shifted left and down by two-thirds of
            // its width: a 120 px box gives a 42 px badge with margins of -28.
            TextView unreadMessageCount = (TextView) convertView.findViewById(R.id.item_uncheck_count);

            if (!isAddApp && app.isPinned()) {

                RelativeLayout.LayoutParams unreadMessageCountLayoutParams =

                        (RelativeLayout.LayoutParams) unreadMessageCount.getLayoutParams();

                unreadMessageCountLayoutParams.width = (int) (lp.width * 0.35);

                unreadMessageCountLayoutParams.height = (unreadMessageCountLayoutParams.width);

                unreadMessageCountLayoutParams.leftMargin =

                        (int) (-unreadMessageCountLayoutParams.width / 1.5);

                unreadMessageCountLayoutParams.bottomMargin = (unreadMessageCountLayoutParams.leftMargin);

                unreadMessageCount.setLayoutParams(unreadMessageCountLayoutParams);

                unreadMessageCount.setVisibility(View.VISIBLE);

                unreadMessageCount.setText(app.getSubtitle());

            } else if (!TextUtils.isEmpty(app.getAppIdentifier()) && !app.getAppIdentifier().equals("0")) {

                RelativeLayout.LayoutParams unreadMessageCountLayoutParams =

                        (RelativeLayout.LayoutParams) unreadMessageCount.getLayoutParams();

                unreadMessageCountLayoutParams.width = (int) (lp.width * 0.35);

                unreadMessageCountLayoutParams.height = (unreadMessageCountLayoutParams.width);

                unreadMessageCountLayoutParams.leftMargin =

                        (int) (-unreadMessageCountLayoutParams.width / 1.5);

                unreadMessageCountLayoutParams.bottomMargin = (unreadMessageCountLayoutParams.leftMargin);

                unreadMessageCount.setLayoutParams(unreadMessageCountLayoutParams);

                unreadMessageCount.setVisibility(View.VISIBLE);

                if (Integer.parseInt(app.getAppIdentifier()) > 99) {

                    unreadMessageCount.setText("99+");

                } else {

                    unreadMessageCount.setText(app.getAppIdentifier());

                }

            } else {

                unreadMessageCount.setVisibility(View.GONE);

            }

        return convertView;

    }

}
