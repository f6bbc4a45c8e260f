package com.huawei.svn.hiwork.hybridui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.hiwork.hybrid.writemail.AttachmentDetail;
import com.huawei.svn.hiwork.hybrid.writemail.FileSizeSwitch;

import java.util.List;

/**
 * The attachment grid of the read and write views: one cell per attachment with its name and
 * size.
 */
public class AttachmentAdapter extends BaseAdapter {
    private List<AttachmentDetail> mAttachments;
    private HiWorkActivity mAnyOfficeActivity;

    public AttachmentAdapter(List<AttachmentDetail> attachments, HiWorkActivity anyOfficeActivity) {
        mAttachments = attachments;
        mAnyOfficeActivity = anyOfficeActivity;
    }

    @Override
    public int getCount() {
        return mAttachments == null ? 0 : mAttachments.size();
    }

    @Override
    public Object getItem(int position) {
        return mAttachments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView;
        if (item == null) {
            item = LayoutInflater.from(mAnyOfficeActivity).inflate(R.layout.write_mail_attachment_item, parent, false);
        }
        AttachmentDetail attachment = mAttachments.get(position);
        item.setTag(attachment);
        ((TextView) item.findViewById(R.id.attachment_name)).setText(attachment.getFileName());
        ((TextView) item.findViewById(R.id.attachment_size)).setText(
                FileSizeSwitch.getInstance().switchFileSize(attachment.getSize(), true));
        return item;
    }
}
