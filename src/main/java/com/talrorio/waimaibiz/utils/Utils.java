/*
 * Static helpers that the screens share: a mobile number check, Glide loads into an ImageView,
 * shrinking a picture file in place or into a new file, and reading the app's version name.
 */
package com.talrorio.waimaibiz.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talrorio.waimaibiz.MyApplication;
import com.talrorio.waimaibiz.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small helpers shared by the screens.
 */
public class Utils {
    /** Longest side, in pixels, of a picture after compressPicture. */
    private static final int MAX_SIDE = 1280;

    /** Eleven digits starting with 1. */
    public static boolean isMobileNumber(String mobile) {
        // matches must cover the whole string: "13800000001" passes, while "1380000", longer
        // strings and null fail.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** With no address, or when it fails to load, the layouts' no-picture image shows. */
    public static void setImg(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).placeholder(R.mipmap.ic_shop_add).error(R.mipmap.ic_shop_add).into(imageView);
    }

    /**
     * Loads a drawable resource through Glide, with no placeholder or error image.
     */
    public static void setLocalImg(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * Scales the picture at inPath down to at most MAX_SIDE on its longest side and writes it to
     * outPath as JPEG. The two may be the same file.
     */
    public static void compressPicture(String inPath, String outPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the size into outWidth and outHeight, without loading any
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(inPath, options);
        options.inSampleSize = 1;
        // The sample size doubles until the longest side fits. For 4000x3000: 4000 and then 2000
        // are over 1280, so the size stops at 4 and the result is 1000x750. The side can end
        // anywhere from just above 640 to 1280.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(inPath, options);
        // A file that cannot be decoded returns here, and outPath is then never opened.
        if (bitmap == null) {
            return;
        }
        // The output is opened only after the bitmap is fully in memory, which is why inPath and
        // outPath can be the same file.
        try (FileOutputStream out = new FileOutputStream(outPath)) {
            // The quality is 80 out of 100, whatever format the input had.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The manifest's versionName. */
    public static String getVersion() {
        try {
            return MyApplication.context.getPackageManager()
                    .getPackageInfo(MyApplication.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives an empty string when the package lookup fails.
            return "";
        }
    }
}
