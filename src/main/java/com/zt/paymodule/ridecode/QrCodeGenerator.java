/*
 * Renders a string as an ARGB QR bitmap of exactly the given pixel size using zxing's
 * QRCodeWriter, with low error correction and no margin. An optional logo is first scaled to at
 * most one fifth of each side, then centred over the code. Inside the logo rectangle each pixel
 * takes the logo's color unless it is 0, in which case the QR module shows through; everywhere
 * else modules become opaque black and gaps opaque white. Returns null for empty content or when
 * encoding throws WriterException.
 */
package com.zt.paymodule.ridecode;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeGenerator {

    /**
     * 根据Logo的大小对Logo位图进行缩放
     * @param qrCodeWidth  二维码宽度
     * @param qrCodeHeight 二维码高度
     * @return 缩放的后Logo位图
     */
    private static Bitmap scaleLogo (Bitmap logoBitmap, int qrCodeWidth, int qrCodeHeight) {
        if (logoBitmap == null)
            return null;

        Matrix matrix = new Matrix();
        // For a 500x500 code and a 200x100 logo the factor is min(100/200, 100/100) = 0.5, giving
        // 100x50; a 50x50 logo gets factor 2.0 and is scaled up to 100x100.
        float scaleFactor = Math.min(qrCodeWidth * 1.0f / 5 / logoBitmap.getWidth(),
                qrCodeHeight * 1.0f / 5 / logoBitmap.getHeight());
        matrix.postScale(scaleFactor, scaleFactor);

        Bitmap result = Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(), logoBitmap.getHeight(), matrix, true);

        return result;
    }

    /**
     * 根据字符串生成中间带Logo的二维码图片
     */
    public static Bitmap createQrCode(String content, int qrCodeWidth, int qrCodeHeight, Bitmap logoBitmap) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        try {
            // 根据二维码的大小和Logo的尺寸计算二维码裁剪区域[left, top, right, bottom]
            // 根据 Logo的大小和二维码尺寸 对Logo算出适合的缩放比例
            logoBitmap = scaleLogo(logoBitmap, qrCodeWidth, qrCodeHeight);
            // With no logo both offsets stay 0, so the rectangle test below never matches and
            // every pixel comes from the QR matrix.
            int x = qrCodeWidth / 2, y = qrCodeHeight / 2;
            int offset_w = 0, offset_h = 0;
            if (logoBitmap != null) {
                offset_w =  logoBitmap.getWidth();
                offset_h = logoBitmap.getHeight();
                // Continuing the example, a 100x50 logo on 500x500 starts at x = 200, y = 225.
                x = (qrCodeWidth - offset_w) / 2;
                y = (qrCodeHeight - offset_h) / 2;
            }
            // 指定 纠错等级 和 二维码的上下左右的空白
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            // Zero margin makes the code fill the bitmap edge to edge.
            hst.put(EncodeHintType.MARGIN, 0);
            // encode is given the target width and height, so the matrix already has one cell per
            // output pixel and is indexed directly by (j, i).
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, qrCodeWidth, qrCodeHeight, hst);

            int[] pixels = new int[qrCodeWidth * qrCodeHeight];
            for (int i = 0; i < qrCodeHeight; i++) {
                for (int j = 0; j < qrCodeWidth; j++) {
                    if (j >= x && j < x + offset_w && i >= y && i < y + offset_h) {
                        int pixel = logoBitmap.getPixel(j - x, i - y);
                        // Logo透明处 保持二维码原样
                        if (pixel == 0) {
                            if (matrix.get(j, i)) {
                                pixel = 0xff000000;
                            } else {
                                pixel = 0xffffffff;
                            }
                        }
                        // Pixels are stored row by row, so the index is row times width plus
                        // column.
                        pixels[i * qrCodeWidth + j] = pixel;
                    } else {
                        if (matrix.get(j, i)) {
                            pixels[i * qrCodeWidth + j] = 0xff000000;
                        } else {
                            pixels[i * qrCodeWidth + j] = 0xffffffff;
                        }
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(qrCodeWidth, qrCodeHeight, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the array has no padding between rows.
            bitmap.setPixels(pixels, 0, qrCodeWidth, 0, 0, qrCodeWidth, qrCodeHeight);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
