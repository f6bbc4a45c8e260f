/*
 * Keeps copied text in the SDK's native clipboard and out of the system clipboard. setText blanks
 * the system clipboard and then stores the text natively. getText returns the system clipboard's
 * content when it is more than empty or a single space, and otherwise reads native storage.
 * onPause saves the system text into a field and overwrites it with blanks; onResume puts it back
 * if the system clipboard still holds nothing or the single space left by onPause.
 */
package com.huawei.anyoffice.sdk.sandbox;

import android.content.Context;
import android.text.ClipboardManager;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.log.Log;

public class SDKClipboard extends android.text.ClipboardManager {
    private String TAG = "SDKClipboard";
    /**
     * Set by onPause and read by onResume; it keeps its value across later cycles until onPause
     * saves new text.
     */
    private String text;

    private static SDKClipboard instance = null;

    private SDKClipboard() {
    }

    public static SDKClipboard getInstance() {
        if (null == instance) {
            instance = new SDKClipboard();
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    public void onPause(final Context external) {
        if (external == null) {
            Log.e(TAG, " SVN_API_Clipboard_FrontToBack para is null ");
            return;
        }

        ClipboardManager cBoard = (ClipboardManager) external
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (cBoard != null) {
            CharSequence mycharseq = cBoard.getText();
            if (null != mycharseq) {
                text = mycharseq.toString();
                // Builds 20 strings of 1 to 20 spaces and writes each one in turn. The single
                // space written last is the value onResume looks for.
                String msg[] = new String[20];
                msg[0] = " ";
                for (int i = 1; i < 20; i++) {
                    msg[i] = msg[i - 1] + " ";
                }
                for (int i = 0; i < 20; i++) {
                    cBoard.setText(msg[i]);
                }
                cBoard.setText(" ");
                Log.d(TAG, " SVN_API_Clipboard_FrontToBack ");
            }
        }

    }

    @SuppressWarnings("deprecation")
    public void onResume(final Context external) {

        if (external == null) {
            Log.e(TAG, " SVN_API_Clipboard_BackToFront para is null ");
            return;
        }

        ClipboardManager cBoard = (ClipboardManager) external
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (cBoard != null) {
            // Restores only when nothing else has been copied since onPause left its blank, so
            // newer clipboard content is not overwritten.
            if ((cBoard.getText() == null) || (" ".equals(cBoard.getText()))) {
                if (text != null && !text.equals("")) {
                    cBoard.setText(text);
                }
                Log.d(TAG, " SVN_API_Clipboard_BackToFront ");
            }
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    public CharSequence getText() {
        // get text from sys clipboard
        Context extCtx = SDKContext.getInstance().getAppContext();

        // get text from sys clipboard only when sandbox engine do not set " " or ""
        if(extCtx != null){
            ClipboardManager cbManager = (ClipboardManager) extCtx.getSystemService(Context.CLIPBOARD_SERVICE);
            if(cbManager != null && cbManager.getText() != null)
            {
                String text = cbManager.getText().toString();
                // Empty and single-space values are what clearSysClipboard and onPause leave
                // behind, so they count as no system content.
                if (!text.equals("") && !text.equals(" ")){
                    Log.i(TAG, "gettext from sys");
                    return cbManager.getText();
                }
            }
        }

        // get text from sdk clipboard
        Log.i(TAG, "gettext from sdk");
        return nativeGetText();
    }

    private void clearSysClipboard() {
        // clear sys clipboard
        Context extCtx = SDKContext.getInstance().getAppContext();
        if(extCtx == null){
            Log.e(TAG, "clearSysClipboard: SDK not init");
            return;
        }
        ClipboardManager cbManager = (ClipboardManager) extCtx
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if(cbManager == null){
            Log.e(TAG, "clearSysClipboard: get sys clip service failed");
            return;
        }
        // The system clipboard ends up holding the empty string.
        cbManager.setText(" ");
        cbManager.setText("");
    }

    @Override
    public void setText(CharSequence text) {
        clearSysClipboard();
        nativeSetText(text.toString());
    }

    @Override
    public boolean hasText() {
        // Only native storage is consulted here, unlike getText.
        return nativeHasText();
    }

    private native void nativeSetText(String text);

    private native String nativeGetText();

    private native boolean nativeHasText();
}
