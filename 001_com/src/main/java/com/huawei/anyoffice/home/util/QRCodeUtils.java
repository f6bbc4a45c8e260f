/*
 * Builds a QR code bitmap for a string with a logo drawn over its centre. The logo is scaled down
 * first, and the content is encoded at the highest error-correction level. A single pixel loop
 * copies logo pixels inside a centred box and black or white QR modules everywhere else. If
 * encoding throws WriterException, the unscaled logo is returned instead.
 */
package com.huawei.anyoffice.home.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.huawei.anyoffice.log.Log;

import java.util.Hashtable;

public class QRCodeUtils {
    /**
     * 生成中间带Logo的二维码
     * @param content 二维码内容
     * @param logoBitMap Logo图片
     * @return 二维码图片，生成失败时返回原Logo图片
     */
    public static Bitmap createQRCode(String content, Bitmap logoBitMap) {
        int thumbIconWidth = logoBitMap.getWidth();
        int thumbIconHeight = logoBitMap.getHeight();

        try {
            // Each side is sized on its own: 440 px or more becomes 44 px and anything smaller 88
            // px, so a 500 x 200 logo ends up 44 x 88.
            if (thumbIconWidth >= 440) {
                thumbIconWidth = 44;
            } else {
                thumbIconWidth = 88;
            }

            if (thumbIconHeight >= 440) {
                thumbIconHeight = 44;
            } else {
                thumbIconHeight = 88;
            }
            Matrix m = new Matrix();

            float sx = (float) thumbIconWidth / logoBitMap.getWidth();
            float sy = (float) thumbIconHeight / logoBitMap.getHeight();

            m.setScale(sx, sy);

            Bitmap scaledLogo =
                    Bitmap.createBitmap(logoBitMap, 0, 0, logoBitMap.getWidth(), logoBitMap.getHeight(), m, false);

            int width = 440;
            int height = 440;

            int canvasWidth = scaledLogo.getWidth();
            int canvasHeight = scaledLogo.getHeight();

            Hashtable hst = new Hashtable();
            hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // Level H keeps the symbol decodable with about 30 percent of it lost, which leaves
            // room for the logo over the centre.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MAX_SIZE, width / 5);
            hst.put(EncodeHintType.MIN_SIZE, width / 10);
            hst.put(EncodeHintType.MARGIN, 2);
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();

            BitMatrix matrix1 = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hst);
            // The writer may return a matrix of a different size than requested, so the pixel
            // buffer follows the matrix's actual dimensions.
            width = matrix1.getWidth();
            height = matrix1.getHeight();
            int midW = width / 2, midH = height / 2;
            int[] pixels = new int[width * height];

            // 中间区域绘制Logo，其余区域绘制二维码
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // The bounds are strict: with a 440 px code and an 88 px logo, x runs from 177
                    // to 263 and reads logo columns 1 to 87.
                    if (x > midW - canvasWidth / 2 && x < canvasWidth / 2 + midW && y > midH - canvasHeight / 2
                            && y < canvasHeight / 2 + midH) {
                        pixels[y * width + x] =
                                scaledLogo.getPixel(x - midW + canvasWidth / 2, y - midH + canvasHeight / 2);
                    } else {
                        // Opaque black for a set module, opaque white otherwise.
                        pixels[y * width + x] = matrix1.get(x, y) ? 0xff000000 : 0xffffffff;
                    }

                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;

        } catch (WriterException e) {
            Log.e("QRCodeUtils -> ", "createCode catch writerexception.");
        }
        return logoBitMap;
    }
}
