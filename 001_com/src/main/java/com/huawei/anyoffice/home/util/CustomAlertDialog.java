package com.huawei.anyoffice.home.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.svn.common.R;

/**
 * The app's alert dialog: the shared one of com.huawei.svn.base.ui, under the names the app's
 * screens call (ParentActivity turns each AnyAlertDialog into one: button1 the left/negative
 * button, button2 the right/positive one, button3 the neutral one, button4 a single button).
 */
public class CustomAlertDialog extends com.huawei.svn.base.ui.CustomAlertDialog
{
    private boolean autoDismiss = false;

    public CustomAlertDialog(Context context, Activity activity)
    {
        super(context, activity);
    }

    public void showDialog()
    {
        show();
    }

    public void dismissDialog()
    {
        dismiss();
    }

    public void setDialogTitle(String title)
    {
        setTitle(title);
    }

    public void setDialogMessage(String message)
    {
        setMessage(message);
    }

    /** With it set, a button closes the dialog after its listener ran. */
    public void setAutoDismiss(boolean autoDismiss)
    {
        this.autoDismiss = autoDismiss;
    }

    public void enableCancel()
    {
        getDialog().setCancelable(true);
    }

    public void setDialogHeight(int height)
    {
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.height = height;
        getDialog().getWindow().setAttributes(lp);
    }

    public void setDialogWidth(int width)
    {
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = width;
        getDialog().getWindow().setAttributes(lp);
    }

    public void setDialogGravity(int gravity)
    {
        getDialog().getWindow().setGravity(gravity);
    }

    public void setDialogDimAmount(float dimAmount)
    {
        getDialog().getWindow().setDimAmount(dimAmount);
    }

    public void setDialogIcon(int resId)
    {
        ((TextView)getDialog().findViewById(R.id.common_dialog_title))
                .setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setMessageGravity(int gravity)
    {
        ((TextView)getDialog().findViewById(R.id.common_dialog_message)).setGravity(gravity);
    }

    public void setMaxLines(int lines)
    {
        ((TextView)getDialog().findViewById(R.id.common_dialog_message)).setMaxLines(lines);
    }

    public void setMessageBold()
    {
        ((TextView)getDialog().findViewById(R.id.common_dialog_message)).setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setButton1(String text, View.OnClickListener listener)
    {
        setNegativeButton(text, wrap(listener));
    }

    public void setButton2(String text, View.OnClickListener listener)
    {
        setPositiveButton(text, wrap(listener));
    }

    public void setButton3(String text, View.OnClickListener listener)
    {
        setNeutralButton(text, wrap(listener));
    }

    public void setButton4(String text, View.OnClickListener listener)
    {
        setSignalButton(text, wrap(listener));
    }

    private View.OnClickListener wrap(final View.OnClickListener listener)
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onClick(v);
                }
                if (autoDismiss)
                {
                    dismiss();
                }
            }
        };
    }

    /** Shows the picture (e.g. a QR code) under the message. */
    public void setImage(android.graphics.Bitmap bitmap)
    {
        android.widget.ImageView image = (android.widget.ImageView) getDialog().findViewById(R.id.dialog_image);
        image.setImageBitmap(bitmap);
        image.setVisibility(View.VISIBLE);
    }

    /** A hint is given for a name the user types in (the file center's new folder): the field shows. */
    @Override
    public void setEditTextHint(String hint)
    {
        super.setEditTextHint(hint);
        getDialog().findViewById(R.id.edit_text).setVisibility(View.VISIBLE);
    }

    private com.huawei.anyoffice.home.activity.login.SingleChoicAdapter itemsAdapter;

    /** Shows the items as a single-choice list under the message (the first one chosen). */
    public void setItems(java.util.ArrayList<String> items)
    {
        itemsAdapter = new com.huawei.anyoffice.home.activity.login.SingleChoicAdapter(getDialog().getContext(), items, 0);
        android.widget.ListView list = new android.widget.ListView(getDialog().getContext());
        list.setAdapter(itemsAdapter);
        list.setOnItemClickListener(itemsAdapter);
        View message = getDialog().findViewById(R.id.common_dialog_message);
        ((android.view.ViewGroup)message.getParent()).addView(list);
    }

    public com.huawei.anyoffice.home.activity.login.SingleChoicAdapter getAdapter()
    {
        return itemsAdapter;
    }

    /**
     * Shows or hides the dialog's buttons (a list dialog has none).
     */
    public void setButtonsVisibility(int visibility)
    {
        getDialog().findViewById(R.id.negative_button).setVisibility(visibility);
        getDialog().findViewById(R.id.neutral_button).setVisibility(visibility);
        getDialog().findViewById(R.id.positive_button).setVisibility(visibility);
    }

    /**
     * Lists the items under the title; a tap reports the item's position to the listener.
     */
    public void setItems(String[] items, final android.content.DialogInterface.OnClickListener listener)
    {
        android.widget.ListView list = new android.widget.ListView(getDialog().getContext());
        list.setAdapter(new android.widget.ArrayAdapter<String>(getDialog().getContext(),
                android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id)
            {
                listener.onClick(getDialog(), position);
            }
        });
        View edit = getDialog().findViewById(R.id.edit_text);
        android.view.ViewGroup content = (android.view.ViewGroup) edit.getParent();
        content.addView(list, content.indexOfChild(edit));
    }
}
