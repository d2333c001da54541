/*
 * Static helpers with no state. copy2Sd decodes a drawable resource and passes it to savePicture,
 * which writes PNG bytes to a path. cleanApplicationData empties the app's private data folders
 * through the recursive deleteContents.
 */
package com.meltador.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Files on the device: pictures written as PNG, and clearing the app's own data.
 */
public class FileTool {

    public static boolean hasSDcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Writes the drawable as a PNG into the app's external files folder (the internal one when
     * there is none) and returns its path, or null if it could not be written.
     */
    public static String copy2Sd(Context context, int drawableId) {
        // getExternalFilesDir can return null even when storage reports as mounted, so both cases
        // fall back to internal storage.
        File dir = hasSDcard() ? context.getExternalFilesDir(null) : null;
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The name comes from the resource id, so repeated calls for one drawable overwrite the
        // same file. For example, id 42 gives drawable_42.png.
        String path = new File(dir, "drawable_" + drawableId + ".png").getAbsolutePath();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        // decodeResource returns null when the resource cannot be decoded as a bitmap. In that
        // case nothing is written and null is returned.
        return bitmap != null && savePicture(bitmap, path) ? path : null;
    }

    /**
     * Writes the bitmap as a PNG to path, creating the folders on the way; true if it was written.
     */
    public static boolean savePicture(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality of 100 has no effect. The finally block closes
                // the stream whether compress succeeds or throws.
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes everything inside the app's cache, files, databases and shared_prefs folders; the
     * folders themselves stay.
     */
    public static void cleanApplicationData(Context context) {
        // databases and shared_prefs sit beside files in the app's data folder, so they are
        // reached through its parent.
        File data = context.getFilesDir().getParentFile();
        deleteContents(context.getCacheDir());
        deleteContents(context.getFilesDir());
        deleteContents(new File(data, "databases"));
        deleteContents(new File(data, "shared_prefs"));
    }

    private static void deleteContents(File dir) {
        // listFiles returns null for a missing or unreadable folder, so absent databases or
        // shared_prefs folders are skipped.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // A folder is emptied before its own delete, because File.delete fails on a folder
            // that is not empty. Failed deletes are ignored.
            if (f.isDirectory()) {
                deleteContents(f);
            }
            f.delete();
        }
    }
}
