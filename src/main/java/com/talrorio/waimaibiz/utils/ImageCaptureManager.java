/*
 * Picks a folder that can be written, names a new JPEG file in it, and returns the camera intent
 * aimed at that file. It keeps the file's path so the caller can read the picture once the camera
 * returns. Call dispatchTakePictureIntent before getCurrentPhotoPath.
 */
package com.talrorio.waimaibiz.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * Builds the camera intent that writes its picture to a new file.
 */
public class ImageCaptureManager {
    private final Activity activity;
    private String currentPhotoPath;

    public ImageCaptureManager(Activity activity) {
        this.activity = activity;
    }

    public Intent dispatchTakePictureIntent() throws IOException {
        // getExternalFilesDir gives null when external storage is unavailable, so the app's
        // internal files folder is used instead.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The millisecond timestamp in the name gives each call a file of its own.
        File photo = new File(dir, "JPEG_" + System.currentTimeMillis() + ".jpg");
        currentPhotoPath = photo.getAbsolutePath();
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
    }

    /**
     * Returns null until dispatchTakePictureIntent has run, and afterwards the path from its
     * latest call.
     */
    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }
}
