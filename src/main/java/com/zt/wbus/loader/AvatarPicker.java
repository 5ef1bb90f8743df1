/*
 * Drives a photo choice from one click to a finished file. onClick offers a camera item and a
 * gallery item and starts the matching activity through the host activity. The host forwards each
 * result to onActivityResult. A gallery result is sent on to a cropper when one resolves;
 * otherwise it is decoded directly. Camera and crop results carry a bitmap in the "data" extra.
 * Every bitmap is scaled down, written as PNG to the cache file and passed to onImageSelected. Any
 * failure is printed and the callback is skipped.
 */
package com.zt.wbus.loader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Lets the user take a photo (request 11) or pick one from the gallery (21, then cropped
 * square under 31 where a cropper is installed), shrinks it into the named file in the cache and
 * hands it to onImageSelected. The activity passes its results on through onActivityResult.
 */
public abstract class AvatarPicker implements View.OnClickListener {
    /**
     * The host passes all its results through here, so these codes must differ from any other
     * request codes the host uses.
     */
    private static final int REQUEST_CAMERA = 11;
    private static final int REQUEST_GALLERY = 21;
    private static final int REQUEST_CROP = 31;
    /**
     * Longest side in pixels for the saved image; it is also the cropper's requested output width
     * and height.
     */
    private static final int MAX_SIZE = 300;

    private final Activity activity;
    private final String fileName;

    public AvatarPicker(Activity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    public abstract void onImageSelected(Drawable drawable, File file);

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "从相册选择"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the first item, the camera entry; any other index takes the
                        // gallery path.
                        if (which == 0) {
                            // With no output URI, the camera app returns only a small thumbnail
                            // bitmap in the "data" extra, which is read below.
                            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        } else {
                            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            activity.startActivityForResult(pick, REQUEST_GALLERY);
                        }
                    }
                }).show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result returns here, and onImageSelected is not called.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            Bitmap bitmap = null;
            if (requestCode == REQUEST_GALLERY && data.getData() != null) {
                Intent crop = new Intent("com.android.camera.action.CROP");
                crop.setDataAndType(data.getData(), "image/*");
                crop.putExtra("crop", "true");
                crop.putExtra("aspectX", 1);
                crop.putExtra("aspectY", 1);
                crop.putExtra("outputX", MAX_SIZE);
                crop.putExtra("outputY", MAX_SIZE);
                crop.putExtra("return-data", true);
                // The cropping app needs this grant to read the content URI that the gallery
                // returned.
                crop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // When a cropper exists, the method returns now, and the cropped bitmap arrives
                // later as a new call with REQUEST_CROP. Without one, the full picked image is
                // decoded instead.
                if (crop.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(crop, REQUEST_CROP);
                    return;
                }
                bitmap = decode(data.getData());
            } else if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_CROP) {
                // "return-data" was set to true on the crop request, so the cropped bitmap arrives
                // in the same "data" extra as a camera thumbnail.
                bitmap = (Bitmap) data.getParcelableExtra("data");
            }
            // A null bitmap ends the method silently. This happens with an unknown request code, a
            // missing extra or an undecodable stream.
            if (bitmap != null) {
                bitmap = shrink(bitmap);
                // The same file name is reused, so each new pick overwrites the previous file.
                File file = new File(activity.getCacheDir(), fileName);
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
                onImageSelected(new BitmapDrawable(activity.getResources(), bitmap), file);
            }
        } catch (Exception e) {
            // Stream, decode and cast errors all land here; the user sees nothing and no callback
            // runs.
            e.printStackTrace();
        }
    }

    private Bitmap decode(Uri uri) throws Exception {
        InputStream in = activity.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            // The null check keeps close from being called on a stream the resolver failed to
            // open.
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Scales so the longest side becomes MAX_SIZE and keeps the aspect ratio. 1200x800 gives scale
     * 0.25 and 300x200; 300x300 or smaller is returned unchanged.
     */
    private static Bitmap shrink(Bitmap bitmap) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= MAX_SIZE) {
            return bitmap;
        }
        float scale = MAX_SIZE / (float) longest;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
