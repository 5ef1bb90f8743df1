/*
 * Turns a hex string into a QR bitmap: the hex is decoded to bytes and read as ISO-8859-1 so each
 * byte becomes one character, then the generator renders it without a logo at the given dp size
 * converted to pixels.
 */
package com.zt.paymodule.ridecode;

import android.content.Context;
import android.graphics.Bitmap;

import com.zt.publicmodule.core.util.DensityUtil;

import java.io.UnsupportedEncodingException;

/**
 *二维码加载管理器
 */
public class QrCodeImageLoader {
    /**
     * 生成二维码
     *
     * 注：
     * 输入数据为str形式
     * 输出为Bitmap形式
     * width/height为二维码单位dp
     */
    public static Bitmap loadQrCodeBitmap(Context context, String data, int width, int height) {
        // 把hex字符串解码为ISO-8859-1字符串
        String encoded = hexToLatin1(data);
        // Null from the decode step, as well as null from the generator, reaches the caller as
        // null.
        if (encoded != null) {
            return QrCodeGenerator.createQrCode(encoded, DensityUtil.dpToPx(context, width), DensityUtil.dpToPx(context, height),null);
        }
        return null;
    }

    private static String hexToLatin1(String code) {
        byte[] hexToBytes = HexUtils.hexToBytes(code);
        try {
            return HexUtils.toLatin1String(hexToBytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

}
