/*
 * Writes a UserRepository straight into the presenter's userService field; SettingsComponent calls
 * it when injecting a NotificationSettingsPresenter.
 */
package com.lordeza.android.ui.settings;

import dagger.MembersInjector;

import app.di.messaging.UserRepository;

public final class SettingsActivityMembersInjector {
    
    public static void injectSettingsPresenter(NotificationSettingsPresenter instance,
            UserRepository userService) {
        instance.userService=userService;
    }
}
