package com.lordeza.android.ui.group.user.owner.injection;

import lib.core.base.data.group.GroupService;
import lib.core.base.data.session.Session;
import org.greenrobot.eventbus.EventBus;

/**
 * Static setters that write the presenter's fields directly. A repeated call overwrites the
 * earlier value, and no argument is checked here.
 */
public final class OwnerMembersInjector implements e.a_2<GroupOwnerRequestsPresenter> {
    public static void injectEventBus(GroupOwnerRequestsPresenter instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectAnalytics(GroupOwnerRequestsPresenter instance, Session analytics) {
        instance.analytics = analytics;
    }

    public static void injectPreferences(GroupOwnerRequestsPresenter instance, GroupService preferences) {
        instance.preferences = preferences;
    }
}
