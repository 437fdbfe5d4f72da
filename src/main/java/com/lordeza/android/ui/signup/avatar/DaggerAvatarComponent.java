/*
 * Wires a UserAvatarEditPresenter from a ContextHolder. The Builder takes the required holder,
 * adds a default LoggerFactory and builds the component. Each inject call then sets the
 * presenter's context through AppContextFactory and its log field to a Logger made from the
 * factory and a new AndroidLogger. Nothing is cached, so every inject call asks ConfigFactory
 * again.
 */
package com.lordeza.android.ui.signup.avatar;

import com.lordeza.android.app.AppContextFactory;
import com.lordeza.android.app.ContextHolder;

import app.di.config.AndroidLogger;
import app.di.config.ConfigFactory;
import app.di.config.Logger;
import app.di.config.LoggerFactory;

import dagger.internal.Preconditions;

public final class DaggerAvatarComponent
    implements PresenterComponent
{
    private final LoggerFactory imageModule;

    private final ContextHolder application;

    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * Runs once per inject call and passes a fresh AndroidLogger to ConfigFactory each time.
     */
    private Logger provideImageLoader()
    {
        return ConfigFactory.provideConfig(imageModule, new AndroidLogger());
    }

    private DaggerAvatarComponent(LoggerFactory imageModuleParam, ContextHolder applicationParam)
    {
        application = applicationParam;
        imageModule = imageModuleParam;
    }

    private UserAvatarEditPresenter injectAvatar(UserAvatarEditPresenter instance)
    {
        AvatarMembersInjector.injectContext(
            instance, AppContextFactory.provideContext(application));
        AvatarMembersInjector.injectImageLoader(instance, provideImageLoader());
        return instance;
    }

    @Override
    public void inject(UserAvatarEditPresenter avatarPresenter)
    {
        injectAvatar(avatarPresenter);
    }

    public static final class Builder
    {
        private LoggerFactory imageModule;

        private ContextHolder application;

        public Builder setApplication(ContextHolder builderParam)
        {
            // A null holder is rejected here, at the setter, instead of surfacing later in build.
            Preconditions.checkNotNull(builderParam);
            application = builderParam;
            return this;
        }

        private Builder() { }

        public PresenterComponent build()
        {
            // The Builder has no setter for this module, so build always creates the default
            // LoggerFactory here.
            if (imageModule == null)
            {
                this.imageModule = new LoggerFactory();
            }
            // Throws if setApplication was never called, so a caller must set the holder before
            // build.
            Preconditions.checkBuilderRequirement(application, ContextHolder.class);
            return new DaggerAvatarComponent(imageModule, application);
        }
    }
}
