package com.lordeza.android.ui.chat;

import com.lordeza.android.app.AppContextFactory;
import com.lordeza.android.app.ContextHolder;
import dagger.internal.Preconditions;
import app.di.config.AndroidLogger;
import app.di.config.ConfigFactory;
import app.di.config.Logger;
import app.di.config.LoggerFactory;

/**
 * <p>Component that injects the dependencies of an {@link AvatarEditPresenter}.</p>
 *
 * @see ChatComponentBuilder
 */
public final class ChatComponent implements PresenterCallback {
  /**
   * Every context handed to a presenter by this component is taken from this holder.
   */
  private final ContextHolder appComponent;

  private final LoggerFactory module;

  private ChatComponent(LoggerFactory module, ContextHolder appComponent) {
    this.appComponent = appComponent;
    this.module = module;
  }

  public static ChatComponentBuilder builder() {
    return new ChatComponentBuilder();
  }

  /**
   * Builds a new logger on every call, so no logger is kept between injections.
   */
  private Logger createHelper() {
    return ConfigFactory.provideConfig(module, new AndroidLogger());
  }

  /**
   * Fills the fields of the given presenter in place and returns that same object. It never
   * creates a presenter.
   */
  private AvatarEditPresenter injectMembers(AvatarEditPresenter instance) {
    ChatViewMembersInjector.injectContext(instance, AppContextFactory.provideContext(appComponent));
    ChatViewMembersInjector.injectLogger(instance, createHelper());
    return instance;
  }

  @Override
  public void onResult(AvatarEditPresenter instance) {
    injectMembers(instance);
  }

  /**
   * <p>Component builder to fulfill the dependencies requirement to obtain a {@link PresenterCallback}.</p>
   */
  public static final class ChatComponentBuilder {
    /**
     * No setter exists for this field, so build always falls back to a fresh default.
     */
    private LoggerFactory module;

    private ContextHolder appComponent;

    private ChatComponentBuilder() {
    }

    /**
     * <p>Configure the app component.</p>
     *
     * @param appComponent the dependency to inject.
     * @return the current builder, to chain calls.
     */
    public ChatComponentBuilder setContextHolder(ContextHolder appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * <p>Build the component and set up dependencies.</p>
     */
    public PresenterCallback build() {
      if (module == null) {
        module = new LoggerFactory();
      }
      // Throws IllegalStateException if appComponent was never set. The setter already rejects
      // null.
      Preconditions.checkBuilderRequirement(appComponent, ContextHolder.class);
      return new ChatComponent(module, appComponent);
    }
  }
}
