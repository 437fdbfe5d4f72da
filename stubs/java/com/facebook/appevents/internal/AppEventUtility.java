// Stand-in for the Facebook SDK's AppEventUtility: the running app's version name.
package com.facebook.appevents.internal;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.PackageManager;

/**
 * Returns the running app's versionName, or an empty string if it is absent.
 */
public class AppEventUtility {

    public static String getAppVersion() {
        Application app = ActivityThread.currentApplication();
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
