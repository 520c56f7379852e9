/*
 * Static helpers for the SDK: empty-string checks, reading the manifest's meta-data, the
 * debuggable flag, toasts and ending the process.
 */
package com.beltador.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

public class Util {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * The application's meta-data string for key, or null when it is absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            // The ApplicationInfo is requested with GET_META_DATA, and its bundle is null when the
            // manifest declares no meta-data, hence the null check.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null ? metaData.getString(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isApkDebugable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public static void exitApp() {
        // Kills the current process outright without finishing any activity. The tests detect this
        // through ShadowProcess.wasKilled.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
