/*
 * Static helper that reads the installed package's versionName through PackageManager and turns
 * any failure into an empty string.
 */
package com.seldarex.facebooksecurity.util;

import android.content.Context;

public class DeviceUtil {

    /**
     * The app's versionName, or "" when it can't be read.
     */
    public static String getVersionAppName(Context context) {
        try {
            // The flag 0 asks for no extra package details, only the basic PackageInfo.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ex) {
            return "";
        }
    }
}
