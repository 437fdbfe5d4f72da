package com.lordeza.android.ui.friend;

import app.di.providers.NotificationManager2;

import dagger.MembersInjector;

public final class FriendMembersInjector implements MembersInjector<FriendsScreen> {

    /**
     * Plain field setter with no null check. The view info goes into viewInfo.
     */
    public static void injectPresenter(FriendsScreen instance, FriendsViewInfo presenter) {
        instance.viewInfo = presenter;
    }

    /**
     * The notification service is stored in notificationManager.
     */
    public static void injectSettings(FriendsScreen instance, NotificationManager2 settings) {
        instance.notificationManager = settings;
    }
}
