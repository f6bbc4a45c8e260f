package com.huawei.anyoffice.qrcode.scan.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.qrcode.QRCodeReader;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.qrcode.scan.zxing.camera.CameraManager;
import com.huawei.svn.hiwork.R;

/**
 * Scans a QR code: decodes the camera's preview frames until one holds a code, then returns its
 * text as the extra "result" (RESULT_OK). Back leaves with RESULT_CANCELED.
 */
public class CaptureActivity extends Activity implements CameraManager.PreviewCallback
{
    private static final String TAG = "CaptureActivity";

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final QRCodeReader reader = new QRCodeReader();

    private boolean scanning;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setText(R.string.qrcode_scan_hint);
        hint.setGravity(Gravity.CENTER);
        setContentView(hint);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        scanning = true;
        CameraManager.get().open();
        CameraManager.get().requestPreviewFrame(this);
    }

    @Override
    protected void onPause()
    {
        scanning = false;
        CameraManager.get().close();
        super.onPause();
    }

    /** A preview frame, its first width*height bytes the luminance (Y) plane. */
    @Override
    public void onPreviewFrame(byte[] data, int width, int height)
    {
        final String text = decode(data, width, height);
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (!scanning)
                {
                    return;
                }
                if (text == null)
                {
                    CameraManager.get().requestPreviewFrame(CaptureActivity.this);
                    return;
                }
                Log.info(TAG, "CaptureActivity -> decoded a QR code");
                scanning = false;
                Intent result = new Intent();
                result.putExtra("result", text);
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    private String decode(byte[] data, int width, int height)
    {
        if (data == null)
        {
            return null;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                width, height, false);
        try
        {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        }
        catch (NotFoundException e)
        {
            return null;
        }
        catch (ReaderException e)
        {
            return null;
        }
        finally
        {
            reader.reset();
        }
    }
}
