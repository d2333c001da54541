/*
 * Logs at error level under the caller's class name, only while debug is true.
 */
package com.meltador.util;

import android.util.Log;

public class MyLog {

    public static boolean debug = false;

    public static void log(Object o, String msg) {

        if (debug)
            Log.e(o.getClass().getSimpleName(), msg);

    }
}
