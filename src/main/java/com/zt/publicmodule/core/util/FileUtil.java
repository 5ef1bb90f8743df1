package com.zt.publicmodule.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zt.publicmodule.core.Constant.AppConfig;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Images kept under the app's folder (AppConfig.wbusDir + "image/"), such as the user's avatar.
 */
public class FileUtil {

    public static String getImagePath(String name) {
        // Only the path is built; the file may not exist.
        return AppConfig.wbusDir + "image/" + name;
    }

    public static String getImageFile(String name) {
        return getImagePath(name);
    }

    /** Writes a bitmap drawable as PNG to the path; other drawables are not saved. */
    public static boolean saveDrawable(Drawable drawable, String path) {
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return false;
        }
        File file = new File(path);
        // FileOutputStream does not create missing folders. The mkdirs result is not checked, so a
        // failure shows up when the stream opens below.
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless and ignores the quality value. The 100 is passed only because
            // compress takes one.
            return ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** The saved image of that name, or null. */
    public static Bitmap readBitmap(String name) {
        File file = new File(getImagePath(name));
        // Also null when the file exists but cannot be decoded.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }
}
