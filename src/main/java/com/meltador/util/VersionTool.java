/*
 * Two static helpers over the platform's package manager and activity launcher. They hold no
 * state.
 */
package com.meltador.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * The app's own version, and handing a downloaded update to the package installer.
 */
public class VersionTool {

    /**
     * The manifest's versionName, or "" if the package can't be read.
     */
    public static String getVersion(Context context) {
        try {
            // The catch turns any failure, including NameNotFoundException, into "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void installNewApp(String path, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
