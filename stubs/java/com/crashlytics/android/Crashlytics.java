// Stand-in for Crashlytics (com.crashlytics.sdk.android, which no registry serves here): a crash
// report service, so once started by Fabric.with and not disabled, its log lines and exceptions go
// to the Android log under the tag "Crashlytics".
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";
    private static Crashlytics started;

    private final CrashlyticsCore core;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    @Override
    protected boolean onPreExecute() {
        started = this;
        return true;
    }

    private static boolean reporting() {
        return started != null && (started.core == null || !started.core.isDisabled());
    }

    public static void log(String message) {
        if (reporting()) {
            Log.i(TAG, message);
        }
    }

    public static void log(int priority, String tag, String message) {
        if (reporting()) {
            Log.println(priority, tag, message);
        }
    }

    public static void logException(Throwable throwable) {
        if (reporting()) {
            Log.e(TAG, "Non-fatal exception", throwable);
        }
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core);
        }
    }
}
