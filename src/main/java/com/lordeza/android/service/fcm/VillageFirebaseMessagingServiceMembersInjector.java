/*
 * Fills VillageFirebaseMessagingService's message handler and logger by direct field assignment.
 * injectMembers draws one value from each Provider, while the static methods assign values passed
 * in.
 */
package com.lordeza.android.service.fcm;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.di.config.Logger;

public final class VillageFirebaseMessagingServiceMembersInjector implements MembersInjector<VillageFirebaseMessagingService> {
  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<Logger> logProvider;

  public VillageFirebaseMessagingServiceMembersInjector(
      Provider<MessageHandler> messageHandlerProvider, Provider<Logger> logProvider) {
    this.messageHandlerProvider = messageHandlerProvider;
    this.logProvider = logProvider;
  }

  @Override
  public void injectMembers(VillageFirebaseMessagingService instance) {
    injectMessageHandler(instance, messageHandlerProvider.get());
    injectLog(instance, logProvider.get());
  }

  public static void injectMessageHandler(VillageFirebaseMessagingService instance,
      MessageHandler messageHandler) {
    // Writes the service's mMessageHandler field, so that field must be visible within this
    // package.
    instance.mMessageHandler = messageHandler;
  }

  public static void injectLog(VillageFirebaseMessagingService instance, Logger log) {
    instance.log = log;
  }
}
