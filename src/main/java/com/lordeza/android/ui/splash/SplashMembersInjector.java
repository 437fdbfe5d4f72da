/*
 * Static setters that fill a SplashPresenter's fields one at a time: the context, the
 * NotificationManager2, the GoogleApiAvailability, the LocationService and the Logger.
 * DaggerSplashComponent calls all five, in this order, on every attachPresenter, and each setter
 * overwrites its field.
 */
package com.lordeza.android.ui.splash;

import android.content.Context;

import com.lordeza.android.service.location.LocationService;

import app.di.config.Logger;
import app.di.providers.NotificationManager2;

import dagger.MembersInjector;

public final class SplashMembersInjector
{
    public static void injectContext(SplashPresenter instance, Context contextParam)
    {
        instance.context = contextParam;
    }

    public static void injectNotifier(SplashPresenter instance, NotificationManager2 sessionParam)
    {
        instance.notificationManager = sessionParam;
    }

    public static void injectPlayServices(SplashPresenter instance,
            com.google.android.gms.common.GoogleApiAvailability playServicesParam)
    {
        instance.apiAvailability = playServicesParam;
    }

    public static void injectLocationCallback(SplashPresenter instance,
            LocationService locationServiceParam)
    {
        instance.locationService = locationServiceParam;
    }

    /**
     * The Logger goes into the presenter's log field.
     */
    public static void injectImageLoader(SplashPresenter instance, Logger imageLoaderParam)
    {
        instance.log = imageLoaderParam;
    }
}
