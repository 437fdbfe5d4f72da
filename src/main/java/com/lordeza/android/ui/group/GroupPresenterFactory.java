/*
 * Turns UIGroupViewInfoHolder into a Dagger Factory for UIGroupViewInfo. get delegates to the
 * static provide method, which DaggerGroupComponent also calls directly.
 */
package com.lordeza.android.ui.group;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GroupPresenterFactory implements Factory<UIGroupViewInfo> {

    private final UIGroupViewInfoHolder module;

    public GroupPresenterFactory(UIGroupViewInfoHolder module) {
        this.module = module;
    }

    @Override
    public UIGroupViewInfo get() {
        return provideUIGroupViewInfo(module);
    }

    /**
     * Proxies {@link UIGroupViewInfoHolder#getInstance()} and rejects a null result.
     */
    public static UIGroupViewInfo provideUIGroupViewInfo(UIGroupViewInfoHolder module) {
        // If the holder returns null, checkNotNull throws a NullPointerException, so no injected
        // field receives null through this path.
        UIGroupViewInfo uiGroupViewInfo = module.getUiGroupViewInfo();
        Preconditions.checkNotNull(uiGroupViewInfo, "Cannot return null from a non-@Nullable @Provides method");
        return uiGroupViewInfo;
    }
}
