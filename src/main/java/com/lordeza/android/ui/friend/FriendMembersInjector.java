package com.lordeza.android.ui.friend;

import app.di.providers.NotificationManager2;

import dagger.MembersInjector;

public final class FriendMembersInjector {

    /**
     * Plain field setter with no null check. The view info goes into mUIFriendsViewInfoProvider.
     */
    public static void injectPresenter(FriendsPresenter instance, FriendsViewInfo presenter) {
        instance.mUIFriendsViewInfoProvider = presenter;
    }

    /**
     * The notification service is stored in mUINotificationManager.
     */
    public static void injectSettings(FriendsPresenter instance, NotificationManager2 settings) {
        instance.mUINotificationManager = settings;
    }
}
