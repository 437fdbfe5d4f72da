// Stand-in for Crashlytics' CrashlyticsCore (com.crashlytics.sdk.android, which no registry serves
// here): keeps whether reporting is disabled.
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

/**
 * Holds the disabled flag that Crashlytics checks before logging; a disabled core declines to
 * start.
 */
public class CrashlyticsCore extends Kit {

    private final boolean disabled;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    @Override
    protected boolean onPreExecute() {
        return !disabled;
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean isDisabled) {
            disabled = isDisabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
