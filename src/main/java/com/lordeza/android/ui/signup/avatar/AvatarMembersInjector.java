/*
 * Static setters that write a UserAvatarEditPresenter's context and log fields directly;
 * DaggerAvatarComponent calls both, context first, each time it injects a presenter.
 */
package com.lordeza.android.ui.signup.avatar;

import android.content.Context;

import app.di.config.Logger;

import dagger.MembersInjector;

public final class AvatarMembersInjector
{
    public static void injectContext(UserAvatarEditPresenter instance, Context contextParam)
    {
        instance.context = contextParam;
    }

    public static void injectImageLoader(UserAvatarEditPresenter instance, Logger imageLoaderParam)
    {
        instance.log = imageLoaderParam;
    }
}
