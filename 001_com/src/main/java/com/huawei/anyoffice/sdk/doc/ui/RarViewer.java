/*
 * Lists the entries of a RAR or ZIP archive as folders you can browse, and opens a chosen entry in
 * a read-only document viewer. onCreate takes the archive path and MIME type from the intent and
 * starts InitTask, which pages the entry list into data and then builds curDataList for the top
 * level. Clicking a folder pushes it onto pathHistory and rebuilds curDataList through
 * toNextCatalogue, and row 0 goes back up one level. Clicking a file extracts its bytes into
 * bufTmp, writes them to a sandbox temp file and hands that file to SecReader. The password dialog
 * shares the same fields: its OK handler either reruns InitTask for a locked RAR listing or
 * extracts the single entry itself.
 */
package com.huawei.anyoffice.sdk.doc.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.anyoffice.sdk.doc.SecReader;
import com.huawei.anyoffice.sdk.doc.impl.FileCryptManager;
import com.huawei.anyoffice.sdk.doc.util.CompressObject;
import com.huawei.anyoffice.sdk.doc.util.RarUtil;
import com.huawei.anyoffice.sdk.doc.util.ZipUtil;
import com.huawei.anyoffice.sdk.exception.NoRMSAppFoundException;
import com.huawei.anyoffice.sdk.exception.NoRecommendedAppException;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.sandbox.FileSecurity;
import com.huawei.anyoffice.sdk.ui.AlertDialog;
import com.huawei.svn.base.ui.CustomAlertDialog;
import com.huawei.anyoffice.sdk.ui.SDKBaseActivity;
import com.huawei.anyoffice.sdk.ui.SDKStrings;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class RarViewer extends SDKBaseActivity implements
        OnItemClickListener {
    private static final String LOGTAG = "RarViewer";
    LinearLayout root;
    /**
     * Flat list of every entry in the archive, filled by the background listing and searched by
     * prefix when a folder is shown.
     */
    List<CompressObject> data = new ArrayList<CompressObject>();
    Context context;
    ListView view;
    MyAdapter adapter;
    String filePath;
    /**
     * Rows now shown; index 0 is always a marker row, "." at the top level or ".." inside a
     * folder, so real entries start at position 1.
     */
    List<CompressObject> curDataList;
    /**
     * Path prefix of the folder shown: "" at the top level, otherwise a folder entry name such as
     * "a/b/".
     */
    String curPathString;
    /**
     * MIME type of the intent, matched only by its "rar" or "zip" suffix; any other type lists and
     * opens nothing.
     */
    String filetype;
    /**
     * An empty string means no password has been entered yet; both passwords are set back to ""
     * after a rejected attempt so that the next open prompts again.
     */
    String rarCurrentPassword = "";
    String zipCurrentPassword = "";
    /**
     * Set by InitTask when the RAR listing itself needs a password. It also selects the locked
     * folder icon and makes Cancel in the password dialog close the viewer.
     */
    boolean rarneedPasswordTmp = false;
    /**
     * Stack of folder prefixes with "" at the bottom (pushed in onPostExecute) and the shown
     * folder on top; going back pops it.
     */
    Stack<String> pathHistory = new Stack<String>();
    /**
     * Sandbox path of the last extracted entry. It is removed before the next extraction and in
     * onDestroy, so at most one extracted copy is kept.
     */
    String tempfileName = null;
    /**
     * Bytes of the last extracted entry; null means extraction was not done or returned nothing,
     * and the password handler uses that as its failure signal.
     */
    byte[] bufTmp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        root = new LinearLayout(this);
        root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        view = new ListView(this);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(p);
        root.addView(view);
        view.setOnItemClickListener(this);
        setContentView(root);
        // The intent must carry a data URI and a MIME type; getData() or a later filetype.endsWith
        // would throw NullPointerException if either is missing.
        filePath = (String) getIntent().getData().getPath();
        filetype = (String) getIntent().getType();
        // The listing runs off the UI thread, and the list view stays empty until onPostExecute
        // sets an adapter.
        InitTask initTask = new InitTask();
        initTask.execute();

    }

    /**
     * Pages the RAR listing into data using rarCurrentPassword, with the offset equal to the
     * entries already read. Because of that offset, data must be empty on entry. A page of 100 or
     * more means more may follow: pages of 100, 100 and 50 cause requests at offsets 0, 100 and
     * 200, and the loop stops after the 50.
     */
    void readFileForeach() {
        int index = 0;
        ArrayList<CompressObject> TmpData = RarUtil.getInstance().getFileList(
                filePath, rarCurrentPassword, index);
        // A null first page leaves data unchanged, and callers then treat the empty list as a
        // wrong password or an empty archive.
        if (null == TmpData) {
            Log.e(LOGTAG, "TmpData get from JNI is null.");
        } else {

            if (null != data) {
                data.addAll(TmpData);
                if (data.size() > 0) {
                    index = data.size();
                    while (TmpData.size() >= 100) {
                        TmpData = RarUtil.getInstance().getFileList(filePath,
                                rarCurrentPassword, index);
                        if (null == TmpData) {
                            Log.e(LOGTAG, "While loop tmpData get from JNI is null.");
                            break;
                        }
                        data.addAll(TmpData);
                        index = data.size();
                    }
                }
            }

        }
    }

    /*
     * 处理遍历出来的文件目录 文件首字符为斜杠时，去掉文件首斜杠。
     * 解决文件无根文件夹,手动创建根文件夹目录
     */
    void processFileList() {
        // Runs only for ZIP listings. An empty list, or a first entry with no name, is left as it
        // is. Leading slashes are stripped first so that "/a/x.txt" becomes "a/x.txt" before any
        // prefix matching.
        if (data.size() > 0 && data.get(0) != null && data.get(0).getFileName() != null) {

            for (int i = 0; i < data.size(); i++) {
                String filename = data.get(i).getFileName();
                if (filename != null && filename.indexOf("/") == 0) {
                    data.get(i).setFileName(
                            filename.substring(1, filename.length()));
                }
            }

            int rootIndex = data.get(0).getFileName().indexOf("/");
            // Folders are synthesized unless the first entry is already a folder name like "a/".
            // The first entry's top folder is added up front only when it is a file inside a
            // folder, such as "a/x.txt".
            if (rootIndex != data.get(0).getFileName().length() - 1) {
                if (rootIndex != -1) {
                    CompressObject obj = new CompressObject();
                    obj.setFileName(data
                            .get(0)
                            .getFileName()
                            .substring(
                                    0,
                                    data.get(0).getFileName()
                                            .indexOf("/") + 1));
                    Log.i(LOGTAG, "obj.getFileName=" + obj.getFileName());
                    data.add(0, obj);
                }
                // Each entry that is a file inside a folder gets every ancestor folder added to
                // data. Folder entries end with "/" and fail the check below, so the entries
                // appended here are visited again by this growing loop but never expanded.
                for (int i = 0; i < data.size(); i++) {
                    int index = data.get(i).getFileName().lastIndexOf("/");
                    if (index != -1 && index != data.get(i).getFileName().length() - 1) {
                        String strInfo = data.get(i).getFileName();
                        String[] array = strInfo.split("/");
                        // The names are built one level at a time: "a/b/c.txt" splits into
                        // ["a","b","c.txt"], so j=0 yields "a/" and j=1 yields "a/b/". The file
                        // name in the last element never becomes a folder.
                        for (int j = 0; j < array.length - 1; j++) {
                            String tStr = array[0] + "/";
                            for (int k = 1; k <= j; k++) {
                                tStr = tStr + array[k] + "/";
                            }
                            CompressObject tObj = new CompressObject();
                            tObj.setFileName(tStr);
                            boolean isContain = false;
                            // Duplicates are checked against data, so a folder the archive
                            // lists itself or one created here is not added twice.
                            for (int m = 0; m < data.size(); m++) {
                                if (tObj.getFileName().equals(
                                        data.get(m).getFileName())) {
                                    isContain = true;
                                }
                            }

                            if (!isContain) {
                                data.add(tObj);
                                Log.i(LOGTAG,
                                        "create folder:" + tObj.getFileName());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adapts a list of entries to icon-and-name rows. A non-empty list is kept by reference, not
     * copied, so changes that onItemClick makes to curDataList show through until the next adapter
     * replaces this one.
     */
    class MyAdapter extends BaseAdapter {
        private List<CompressObject> MyAdapterList = new ArrayList<CompressObject>();
        private LayoutInflater inflater;

        public MyAdapter(Context context, List<CompressObject> MyAdapterList) {
            // A null or empty list keeps the adapter's own empty list, so getCount returns 0 and
            // getItem is never called.
            if (MyAdapterList != null && MyAdapterList.size() > 0) {
                this.MyAdapterList = MyAdapterList;
            }
            setInflater(LayoutInflater.from(context));
        }

        @Override
        public int getCount() {
            return MyAdapterList == null ? 0 : MyAdapterList.size();
        }

        @Override
        public Object getItem(int position) {
            return MyAdapterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Loads an icon from the app's assets under "drawable/". A missing asset is only logged,
         * and the row is left without an image.
         */
        public void setImageViewPhoto(Context context, ImageView mImageView,
                String path) {
            try {
                AssetManager am = context.getResources().getAssets();
                Bitmap bitmap = BitmapFactory.decodeStream(am.open("drawable/"
                        + path));
                mImageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                Log.e("Utils", "setImageViewPhoto IOException");
            }
        }

        /**
         * Builds a new row on every call and does not reuse convertView. Each row is a horizontal
         * layout with a 61x61-pixel icon and a single-line name cut off at the end.
         */
        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            CompressObject AdapterBean = (CompressObject) MyAdapterList.get(position);
            LinearLayout linearLayout = new LinearLayout(RarViewer.this);
            AbsListView.LayoutParams linearParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(linearParams);
            linearLayout.setPadding(0, 8, 0, 8);
            ImageView imageView = new ImageView(RarViewer.this);
            imageView.setFocusable(false);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                    61, 61);
            imageParams.setMargins(10, 0, 15, 0);
            imageView.setLayoutParams(imageParams);
            // Row 0 always gets the folder icon because it is the "."/".." marker. The icon shows
            // a lock whenever the RAR listing needed a password, whatever the folder.
            if (AdapterBean.getFileName().endsWith("/") || position == 0) {
                // 当前项为文件夹
                if (rarneedPasswordTmp) {
                    setImageViewPhoto(RarViewer.this, imageView,
                            "sdk_enc_file.png");
                } else {
                    setImageViewPhoto(RarViewer.this, imageView, "sdk_file.png");
                }

            } else if (AdapterBean.isEncrypt()) {
                // The icon is chosen by a plain suffix test without the dot, so "a.docx" ends in
                // "x" and gets the default icon, while "notes.txt" gets the text icon.
                if (AdapterBean.getFileName().endsWith("txt")) {
                    setImageViewPhoto(RarViewer.this, imageView,
                            "sdk_enc_txt.png");
                } else if (AdapterBean.getFileName().endsWith("doc")) {
                    setImageViewPhoto(RarViewer.this, imageView,
                            "sdk_enc_word.png");
                } else if (AdapterBean.getFileName().endsWith("xls")) {
                    setImageViewPhoto(RarViewer.this, imageView,
                            "sdk_enc_excel.png");
                } else if (AdapterBean.getFileName().endsWith("ppt")) {
                    setImageViewPhoto(RarViewer.this, imageView,
                            "sdk_enc_ppt.png");
                } else {
                    setImageViewPhoto(RarViewer.this, imageView,
                            "sdk_enc_default.png");
                }
            } else {
                if (AdapterBean.getFileName().endsWith("txt")) {
                    setImageViewPhoto(RarViewer.this, imageView, "sdk_txt.png");
                } else if (AdapterBean.getFileName().endsWith("doc")) {
                    setImageViewPhoto(RarViewer.this, imageView, "sdk_word.png");
                } else if (AdapterBean.getFileName().endsWith("xls")) {
                    setImageViewPhoto(RarViewer.this, imageView, "sdk_excel.png");
                } else if (AdapterBean.getFileName().endsWith("ppt")) {
                    setImageViewPhoto(RarViewer.this, imageView, "sdk_ppt.png");
                } else {
                    setImageViewPhoto(RarViewer.this, imageView,
                            "sdk_default.png");
                }
            }
            linearLayout.addView(imageView);
            TextView textView = new TextView(RarViewer.this);
            textView.setFocusable(false);
            // Only the last path segment is displayed: "a/b/c.txt" shows "c.txt", and the folder
            // "a/b/" shows "b" because split drops the trailing empty part.
            textView.setText(getFileName(AdapterBean.getFileName()));
            Log.i(LOGTAG, "MyAdapterBean:" + textView.getText());
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            AbsListView.LayoutParams textParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.WRAP_CONTENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(textParams);
            linearLayout.addView(textView);
            linearLayout.setFocusable(false);
            return linearLayout;
        }

        public LayoutInflater getInflater() {
            return inflater;
        }

        public void setInflater(LayoutInflater inflater) {
            this.inflater = inflater;
        }

    }

    /**
     * Row 0 goes up one level, a name ending in "/" opens that folder, and any other row opens the
     * file. Every branch rebuilds curDataList in place before a new adapter is set.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // 点击返回上一级目录
        if (position == 0) {
            // "." marks the top level, so clicking row 0 there does nothing.
            if (!curDataList.get(0).getFileName().equals(".")) {
                // Popping removes the shown folder and the new top is its parent. With history
                // ["", "a/", "a/b/"], the pop leaves "a/" and size 2, so a ".." marker is added. A
                // history left with only "" gets the "." marker.
                pathHistory.pop();
                curPathString = pathHistory.lastElement();
                int type = 0;
                curDataList.clear();
                if (pathHistory.size() == 1) {
                    type = 1;
                }
                if (type == 0) {
                    CompressObject cmpObj = new CompressObject();
                    cmpObj.setFileName("..");
                    curDataList.add(cmpObj);
                } else {
                    CompressObject cmpObj = new CompressObject();
                    cmpObj.setFileName(".");
                    curDataList.add(cmpObj);
                }
                toNextCatalogue();
            }
        } else if (curDataList.get(position).getFileName().endsWith("/")) {
            // The full entry name, such as "a/b/", becomes the new prefix, and pushing it lets the
            // back click restore the parent.
            pathHistory.push(curDataList.get(position).getFileName());
            curPathString = curDataList.get(position).getFileName(); // 文件路径比较
            curDataList.clear();
            CompressObject obj = new CompressObject();
            obj.setFileName("..");
            curDataList.add(obj);
            toNextCatalogue();
        } else {
            Log.i("IMPPPPP",filePath + " " + curDataList.get(position).getFileName().replaceAll("/", "\\$"));
            // The size is queried without a password. If the type is neither rar nor zip, size
            // stays 0 and openFile then matches neither branch.
            int size = 0;
            if (filetype.endsWith("rar")) {
                size = RarUtil.getInstance().getSize(filePath, null,curDataList.get(position).getFileName());
            } else if (filetype.endsWith("zip")) {
                size = ZipUtil.getInstance().getSize(filePath,null, curDataList.get(position).getFileName(),
                        curDataList.get(position).getIndex());
            }

            // The limit is 20 * 1024 * 1024 = 20,971,520 bytes. A larger entry only brings up a
            // message dialog whose OK button dismisses it.
            if (size < 20 * 1024 * 1024) {
                Log.i(LOGTAG, "size:" + size);
                openFile(position);
            } else {
                final CustomAlertDialog td = new CustomAlertDialog(this, this);
                td.setMessage(SDKStrings.getInstance()
                        .get_anyoffice_sdk_raropen());
                td.setPositiveButton(SDKStrings.getInstance().get_anyoffie_dialog_nomal_ok(), new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        td.dismiss();
                    }
                });
                td.show();
            }
        }
    }

    /**
     * Appends the direct children of curPathString to curDataList, after the marker the caller has
     * already put there. With prefix "a/": "a/x.txt" and the folder "a/b/" are taken, but
     * "a/b/c.txt" is not, since "a/" + "c.txt" differs from its name. With prefix "" the same rule
     * keeps only root files and top-level folders.
     */
    private void toNextCatalogue() {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getFileName().startsWith(curPathString)) {
                if (!data.get(i).getFileName().equals(curPathString)) {
                    String temp = data.get(i).getFileName();
                    String curpath;
                    curpath = curPathString + getFileName(temp);
                    // Matching curpath + "/" is needed because getFileName drops a folder's
                    // trailing slash: "a/b/" gives "b", so curpath is "a/b".
                    if (temp.equals(curpath) || temp.equals(curpath + "/")) {
                        curDataList.add(data.get(i));
                    }
                }
            }
        }
        adapter = new MyAdapter(this, curDataList);
        view.setAdapter(adapter);
    }

    /**
     * Extracts the entry at the row position into bufTmp and saves it. Encrypted entries use the
     * stored password or ask for one, and ZIP entries are addressed by name plus the index from
     * the listing.
     */
    private void openFile(int position) {
        Log.i(LOGTAG, "openFile start");
        if (filetype.endsWith("rar")) {
            if (curDataList.get(position).isEncrypt()) {
                Log.i(LOGTAG, "openRARFile is Encrypt");
                if ("".equals(rarCurrentPassword)) { // 需要用户输入密码

                    Log.i(LOGTAG, "openRARFile is Encrypt  need input psw.");
                    // bufTmp is cleared so that stale bytes from an earlier open cannot be saved
                    // under this entry's name; the dialog's OK handler does its own extraction and
                    // saving.
                    bufTmp = null;
                    showDialogsWhileEncrypt(position, SDKStrings.getInstance()
                            .get_anyoffice_compress_password());
                    if (bufTmp != null) {
                        saveDataToTempFile(position);
                    }
                } else {
                    // A stored password is tried directly. A null result is taken as a wrong
                    // password and the prompt is shown with the error text.
                    bufTmp = RarUtil.getInstance().extrace(filePath,
                            rarCurrentPassword, curDataList.get(position)
                                    .getFileName());
                    if (bufTmp != null) {
                        saveDataToTempFile(position);
                    } else {
                        showDialogsWhileEncrypt(
                                position,
                                SDKStrings.getInstance()
                                        .get_anyoffice_compress_passworderror());
                    }
                }

            } else {
                bufTmp = RarUtil.getInstance().extrace(filePath, null,
                        curDataList.get(position).getFileName());
                saveDataToTempFile(position);
            }

        } else if (filetype.endsWith("zip")) {
            if (curDataList.get(position).isEncrypt()) {
                Log.i(LOGTAG, "openZIPFile is Encrypt");
                if ("".equals(zipCurrentPassword)) { // 需要用户输入密码

                    Log.i(LOGTAG,
                            "openZIPFile is Encrypt need input psw.");
                    showDialogsWhileEncrypt(position, SDKStrings.getInstance()
                            .get_anyoffice_compress_password());
                } else {
                    // Same pattern as RAR, but the retry prompt after a failed extraction uses the
                    // plain password text rather than the error text.
                    bufTmp = ZipUtil.getInstance().extrace(filePath,
                            zipCurrentPassword, curDataList.get(position)
                                    .getFileName(), curDataList.get(position)
                                    .getIndex());
                    if (bufTmp != null) {
                        saveDataToTempFile(position);
                    } else {
                        showDialogsWhileEncrypt(position, SDKStrings.getInstance()
                                .get_anyoffice_compress_password());
                    }
                }
            } else {
                bufTmp = ZipUtil.getInstance().extrace(filePath, null,
                        curDataList.get(position).getFileName(),
                        curDataList.get(position).getIndex());
                saveDataToTempFile(position);
            }
        }
    }

    /**
     * A null pos means the password is for the RAR listing (from onPostExecute); any other value
     * is a row of curDataList. The ZIP branch reads curDataList.get(pos), which holds only because
     * a null pos is passed only when rarneedPasswordTmp is set, and only the RAR path sets it.
     */
    private void showDialogsWhileEncrypt(final Integer pos, String msg) {

        AlertDialog.Builder rename = new AlertDialog.Builder(context);
        final EditText rnET = new EditText(context);
        rnET.setTransformationMethod(PasswordTransformationMethod.getInstance());
        rnET.setBackground(null);
        rename.appendEditText(rnET);
        rename.setMessage(msg);
        rename.setNegativeButton(SDKStrings.getInstance().get_anyoffie_dialog_nomal_cancel(), new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel finishes the viewer whenever the RAR listing needed a password, including
                // file prompts after such a listing was unlocked, and only while this activity is
                // on top.
                if (rarneedPasswordTmp) {
                    if (SDKBaseActivity.getmTopActivity() instanceof RarViewer) {
                        finish();
                    }
                }

            }
        });

        rename.setPositiveButton(SDKStrings.getInstance().get_anyoffie_dialog_nomal_ok(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = rnET.getText().toString();
                // An empty entry reopens the prompt with the error text and clears both stored
                // passwords.
                if ("".equals(password)) {
                    Log.i(LOGTAG,
                            "getfile or getfileList with psw:psw empty!");
                    showDialogsWhileEncrypt(
                            pos,
                            SDKStrings.getInstance()
                                    .get_anyoffice_compress_passworderror());
                    zipCurrentPassword = "";
                    rarCurrentPassword = "";
                } else {
                    if (filetype.endsWith("rar")) {
                        rarCurrentPassword = password;
                        // For the listing, readFileForeach runs here with the new password and
                        // bufTmp is nulled, so the checks below decide by data.size() instead.
                        if (null == pos) {
                            Log.i(LOGTAG,
                                    "rar getfileList with psw");
                            readFileForeach();
                            bufTmp = null;
                        } else {
                            Log.i(LOGTAG, "rar getfile with psw");
                            bufTmp = RarUtil.getInstance().extrace(filePath,
                                    password,
                                    curDataList.get(pos).getFileName());
                        }

                    } else if (filetype.endsWith("zip")) {
                        Log.i(LOGTAG, "zip getfile with psw");
                        zipCurrentPassword = password;
                        bufTmp = ZipUtil.getInstance().extrace(filePath,
                                password, curDataList.get(pos).getFileName(),
                                curDataList.get(pos).getIndex());
                    }
                    // Failure means either file extraction returned nothing or the listing read no
                    // entries. In both cases the prompt returns and the passwords are cleared.
                    if ((null == bufTmp && null != pos)
                            || (null == pos && data.size() <= 0)) {
                        Log.i(LOGTAG,
                                "getfile or getfileList with psw:psw error!");
                        showDialogsWhileEncrypt(
                                pos,
                                SDKStrings.getInstance()
                                        .get_anyoffice_compress_passworderror());
                        zipCurrentPassword = "";
                        rarCurrentPassword = "";
                    } else if (bufTmp != null) {
                        Log.i(LOGTAG, "getfile success with psw.");
                        saveDataToTempFile(pos);
                    } else if (data.size() > 0) {
                        Log.i(LOGTAG,
                                "getfileList success with psw.");
                        data.clear();
                        InitTask initTask = new InitTask();
                        initTask.execute();
                    }
                }
            }
        });

        rename.show();
    }

    /**
     * Writes bufTmp to a temp file in the sandbox's encrypted document folder and opens it
     * read-only with this package as the caller.
     */
    private void saveDataToTempFile(final int position) {



        // Removing the previous copy first keeps at most one extracted entry on disk.
        if (tempfileName != null) {
            FileSecurity fsFile = new FileSecurity();
            fsFile.fsRemove(tempfileName);
        }

        // The sandbox's temporary folder for encrypted documents (<working path>/tmp/dcEnc/),
        // whose pages and files the viewer's browser decrypts.
        FileSecurity fs = new FileSecurity();
        String mSdfileString = new File(fs.fsGetWorkPath(), FileCryptManager.DC_DIR_ENC).getPath() + "/";
        fs.fsCreateDir(mSdfileString);
        // The entry path is flattened into one file name with "$" in place of each "/":
        // "a/b/c.doc" becomes "<dir>/$a$b$c.doc". "\\$" is needed because a bare "$" in a
        // replaceAll replacement refers to a group.
        tempfileName = mSdfileString
                + "$"
                + (curDataList.get(position).getFileName())
                        .replaceAll("/", "\\$");
        writeBytesToFile(bufTmp, tempfileName);
        try {
            // If no app can open the document, the exception is only logged, and the temp file
            // stays until the next open or onDestroy.
            SecReader docReader = new SecReader();
            docReader.openDocWithSDK(RarViewer.this, tempfileName,
                    getPackageName(), "ReadOnly");
        } catch (NoRMSAppFoundException e) {
            Log.i(LOGTAG, "saveDataToTempFile " + e.getMessage());
        } catch (NoRecommendedAppException e) {
            Log.i(LOGTAG, "saveDataToTempFile " + e.getMessage());
        }
    }

    /**
     * Returns the last non-empty segment: "a/b/" gives "b" and "x.txt" gives "x.txt". "/" splits
     * into an empty array, so it is returned as it is.
     */
    private String getFileName(String filePathTmp) {
        String[] tmp = filePathTmp.split("/");
        if (tmp.length >= 1) {

            return tmp[tmp.length - 1];
        }
        return filePathTmp;
    }

    /**
     * 文件解压缩后写入沙盒文件
     */
    private void writeBytesToFile(byte[] bufN, String outFileName) {
        // The write goes through FileSecurity in "w" mode. If the open fails nothing is written,
        // and after an open the file is closed whether or not the write succeeded.
        FileSecurity fs = new FileSecurity();
        if (fs.fsOpenFile(outFileName, "w")) {
            if (!fs.fsWriteFile(bufN)) {
                fs.fsCloseFile();
            } else {
                fs.fsCloseFile();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 删除解压后文件
        if (tempfileName != null) {
            // The extracted copy lives only as long as the viewer, so leaving the activity deletes
            // the last opened entry.
            FileSecurity fsFile = new FileSecurity();
            fsFile.fsRemove(tempfileName);
        }

    }

    /**
     * Reads the archive listing on a background thread and builds the top-level rows on the UI
     * thread. onPostExecute decides by data.size() and rarneedPasswordTmp, not by the returned
     * Boolean.
     */
    class InitTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Log.i(LOGTAG, "filePath:" + filePath);
            // When a RAR listing needs a password and none is stored, it returns with data empty,
            // and onPostExecute answers that with the password prompt. Both of the other branches
            // read the list, and the RAR path then falls through to return false.
            if (filetype.endsWith("rar")) {
                rarneedPasswordTmp = RarUtil.getInstance()
                        .isFileListNeedPassword(filePath);
                Log.i(LOGTAG, "rar getfileList need psw or not=" + rarneedPasswordTmp);
                if (rarneedPasswordTmp && "".equals(rarCurrentPassword)) {
                    Log.i(LOGTAG, "rar getfileList need psw and no psw");
                    return false;
                } else if (rarneedPasswordTmp && !"".equals(rarCurrentPassword)) {
                    Log.i(LOGTAG, "rar getfileList need psw and has psw");
                    readFileForeach();
                } else {
                    Log.i(LOGTAG,
                            "rar getfileList no need psw");
                    readFileForeach();
                }

            } else if (filetype.endsWith("zip")) {
                // ZIP listings are always read without a password, so only individual ZIP entries
                // ever prompt.
                Log.i(LOGTAG,
                        "zip getfileList start");
                int index = 0;
                ArrayList<CompressObject> TmpData = ZipUtil.getInstance()
                        .getFileList(filePath, null, index);
                if (null == TmpData) {
                    Log.e(LOGTAG, "TmpData get from JNI is null.");
                    return false;
                } else {
                    if (TmpData.size() > 0) {
                        data.addAll(TmpData);
                    }

                    if (data.size() > 0) {
                        index = data.size();
                        while (TmpData.size() >= 100) {
                            TmpData = ZipUtil.getInstance().getFileList(
                                    filePath, null, index);

                            // A null page in the middle returns false, but the pages already read
                            // stay in data and are shown without processFileList, because
                            // onPostExecute checks only the size.
                            if (null == TmpData) {

                                Log.e(LOGTAG,
                                        "While loop tmpData get from JNI is null.");
                                return false;
                            } else {
                                data.addAll(TmpData);
                                index = data.size();
                            }
                        }
                    }
                    // Folder entries are synthesized only here, for ZIP archives; RAR listings are
                    // shown as read.
                    processFileList();
                    return data.size() <= 0 ? false : true;

                }
            }
            return false;

        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.i(LOGTAG, "onPostExecute:" + result);
            // The order matters: a locked RAR with nothing read must prompt for a password before
            // the empty-archive message would be shown. Confirming that message closes the viewer.
            if (rarneedPasswordTmp && data.size() <= 0) {
                Log.i(LOGTAG, "rar getfileList need psw and showDialog");
                showDialogsWhileEncrypt(null, SDKStrings.getInstance()
                        .get_anyoffice_compress_password());
            } else if (data.size() <= 0) {
                final CustomAlertDialog mAlertDialog = new CustomAlertDialog(
                        context, RarViewer.this);
                mAlertDialog.setMessage(SDKStrings.getInstance()
                        .get_anyoffice_doc_null_info());
                mAlertDialog.setSignalButton(
                        SDKStrings.getInstance().get_anyoffice_common_confirm(),
                        new DismissClickListener(mAlertDialog));
                mAlertDialog.show();
            } else {

                // The top level is the "." marker plus entries with no slash (root files) and
                // entries whose only slash is the last character (top folders such as "a/").
                // "a/b/" has its first slash at 1, not at 3, so it is left out.
                curDataList = new ArrayList<CompressObject>();
                CompressObject obj = new CompressObject();
                obj.setFileName(".");
                curDataList.add(obj);
                for (int i = 0; i < data.size(); i++) {
                    Log.i(LOGTAG, "data:"
                            + data.get(i).getFileName());
                    if (!data.get(i).getFileName().contains("/")) {
                        curDataList.add(data.get(i));
                        Log.i(LOGTAG, "curDataList1:"
                                + data.get(i).getFileName());
                    } else {
                        if (data.get(i).getFileName().indexOf("/") == data.get(i).getFileName().length() - 1) {
                            curDataList.add(data.get(i));
                            Log.i(LOGTAG,
                                    "curDataList2:"
                                            + data.get(i).getFileName());
                        }
                    }
                }
                adapter = new MyAdapter(RarViewer.this, curDataList);
                // "" is pushed as the bottom of the history, so going back from a first-level
                // folder restores the top level and marks it with ".".
                curPathString = "";
                pathHistory.push(curPathString);
                view.setAdapter(adapter);

            }

        }

        /**
         * OK handler for the empty-archive message: it dismisses the dialog and then finishes the
         * viewer, and does nothing if no dialog was given.
         */
        private class DismissClickListener implements OnClickListener {

            CustomAlertDialog mAlertDialog = null;

            public DismissClickListener(CustomAlertDialog mAlertDialog) {
                this.mAlertDialog = mAlertDialog;
            }

            @Override
            public void onClick(View v) {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                    RarViewer.this.finish();
                }
            }
        }
    }

}
