/*
 * Holds one shared cache that init configures. getBitmap tries memory first, then the disk file,
 * which it puts back into memory. putBitmap stores in memory, frees a disk slot when the folder is
 * full, then writes the file. Before init nothing is stored or found.
 */
package com.zt.publicmodule.core.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Images by url: in memory up to maxSize bytes, and on disk (in the app's cache folder, in the
 * given format, at most maxCount files), so they outlive the process.
 */
public class BitmapCache {

    private static final BitmapCache INSTANCE = new BitmapCache();
    private LruCache<String, Bitmap> memory;
    private File dir;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
    private int maxCount = 100;

    public static BitmapCache getInstance() {
        return INSTANCE;
    }

    /** name tells caches apart: the folder is named after it. */
    public void init(Context context, String name, int maxSize, Bitmap.CompressFormat format, int maxCount) {
        memory = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts pixel bytes, so maxSize is in bytes: a 100×100 ARGB_8888 image takes
                // 40,000.
                return value.getByteCount();
            }
        };
        // String.valueOf keeps a null name from failing; a null name lands in the same folder as
        // the name "null".
        dir = new File(context.getCacheDir(), "bitmap" + Integer.toHexString(String.valueOf(name).hashCode()));
        dir.mkdirs();
        this.format = format;
        this.maxCount = maxCount;
    }

    private File file(String url) {
        // Null before init, which getBitmap takes as no disk copy.
        return dir == null ? null : new File(dir, Integer.toHexString(url.hashCode()));
    }

    public Bitmap getBitmap(String url) {
        if (url == null) {
            return null;
        }
        Bitmap bitmap = memory == null ? null : memory.get(url);
        File file = file(url);
        // Decodes only on a memory miss; the result goes into memory so the next call skips the
        // disk.
        if (bitmap == null && file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null && memory != null) {
                memory.put(url, bitmap);
            }
        }
        return bitmap;
    }

    public void putBitmap(String url, Bitmap bitmap) {
        // Only init sets memory, and it sets dir with it, so dir is not null below.
        if (url == null || bitmap == null || memory == null) {
            return;
        }
        memory.put(url, bitmap);
        File[] files = dir.listFiles();
        // One file goes per call, the least recently modified: with 100 files and maxCount 100,
        // one is deleted and then the new one is written.
        if (files != null && files.length >= maxCount) {
            File oldest = files[0];
            for (File f : files) {
                if (f.lastModified() < oldest.lastModified()) {
                    oldest = f;
                }
            }
            oldest.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file(url));
            bitmap.compress(format, 100, out);
        } catch (Exception e) {
            // the image stays in memory only
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
