package com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle.util;

import android.graphics.Bitmap;

import com.sytatro.quanliao.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Files of a moment being written. */
public class FileUtil {

    /** Saves the picture as a PNG in the app's cache and returns its path (null when it cannot be written). */
    public static String saveBitmapPath(Bitmap bitmap) {
        File dir = new File(MyApplication.getInstance().getCacheDir(), "moments");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // already written or failed above
                }
            }
        }
    }
}
