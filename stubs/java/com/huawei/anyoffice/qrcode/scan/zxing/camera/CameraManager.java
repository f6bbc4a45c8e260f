package com.huawei.anyoffice.qrcode.scan.zxing.camera;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for the camera (a device): what is "in front of the lens" is the picture file named
 * by the system property standin.camera (default stubs/data/login/camera.png). Each preview
 * frame is that picture's luminance plane, delivered on the camera's own thread about every
 * 100 ms; with no picture the frame is a blank grey one.
 */
public final class CameraManager
{
    /** Receives one preview frame: the luminance (Y) plane, width * height bytes. */
    public interface PreviewCallback
    {
        void onPreviewFrame(byte[] data, int width, int height);
    }

    private static final CameraManager INSTANCE = new CameraManager();

    private static final int BLANK = 64;

    private volatile boolean open;

    private CameraManager()
    {
    }

    public static CameraManager get()
    {
        return INSTANCE;
    }

    public void open()
    {
        open = true;
    }

    public void close()
    {
        open = false;
    }

    /** One frame to the callback, later, unless the camera is closed by then. */
    public void requestPreviewFrame(final PreviewCallback callback)
    {
        Thread t = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Thread.sleep(100);
                }
                catch (InterruptedException e)
                {
                    return;
                }
                if (!open)
                {
                    return;
                }
                BufferedImage image = picture();
                if (image == null)
                {
                    callback.onPreviewFrame(new byte[BLANK * BLANK], BLANK, BLANK);
                    return;
                }
                int w = image.getWidth();
                int h = image.getHeight();
                byte[] y = new byte[w * h];
                for (int row = 0; row < h; row++)
                {
                    for (int col = 0; col < w; col++)
                    {
                        int rgb = image.getRGB(col, row);
                        int lum = (((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000;
                        y[row * w + col] = (byte) lum;
                    }
                }
                callback.onPreviewFrame(y, w, h);
            }
        }, "camera-standin");
        t.setDaemon(true);
        t.start();
    }

    private static BufferedImage picture()
    {
        File file = new File(System.getProperty("standin.camera", "stubs/data/login/camera.png"));
        try
        {
            return file.isFile() ? ImageIO.read(file) : null;
        }
        catch (IOException e)
        {
            return null;
        }
    }
}
