/*
 * Writes the event bus, config values and location group service directly into the presenter's
 * fields, one per method. OwnerComponent calls all three on every injection, and nothing here
 * checks the values for null.
 */
package com.lordeza.android.ui.group.user.owner.injection;

import app.di.location.GroupService;
import app.di.session.ConfigValues;
import org.greenrobot.eventbus.EventBus;

public final class OwnerMembersInjector {
    public static void injectEventBus(GroupOwnerRequestsPresenter instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectAnalytics(GroupOwnerRequestsPresenter instance, ConfigValues analytics) {
        instance.configProvider = analytics;
    }

    public static void injectPreferences(GroupOwnerRequestsPresenter instance, GroupService preferences) {
        instance.groupsService = preferences;
    }
}
