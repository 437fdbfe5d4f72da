/*
 * Fills FCMTokenUpdateWorker's credential store, token source and logger by assigning its fields
 * directly. injectMembers draws each value from a Provider. FcmServiceComponent calls the static
 * methods itself with freshly built objects.
 */
package com.lordeza.android.service.fcm;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.credentials.CredentialsStore;
import app.di.config.Logger;

public final class TokenUpdateWorkerInjector implements MembersInjector<FCMTokenUpdateWorker> {
  private final Provider<CredentialsStore> credentialServiceProvider;

  private final Provider<FcmTokenSource> fcmServiceProvider;

  private final Provider<Logger> logProvider;

  public TokenUpdateWorkerInjector(Provider<CredentialsStore> credentialServiceProvider,
      Provider<FcmTokenSource> fcmServiceProvider, Provider<Logger> logProvider) {
    this.credentialServiceProvider = credentialServiceProvider;
    this.fcmServiceProvider = fcmServiceProvider;
    this.logProvider = logProvider;
  }

  @Override
  public void injectMembers(FCMTokenUpdateWorker instance) {
    // Each provider is asked once per call, in the order credentials, token source, logger, and
    // values are assigned without null checks.
    injectCredentialService(instance, credentialServiceProvider.get());
    injectFcmService(instance, fcmServiceProvider.get());
    injectLog(instance, logProvider.get());
  }

  public static void injectCredentialService(FCMTokenUpdateWorker instance,
      CredentialsStore credentialService) {
    instance.credentialService = credentialService;
  }

  public static void injectFcmService(FCMTokenUpdateWorker instance, FcmTokenSource fcmService) {
    instance.fcmService = fcmService;
  }

  public static void injectLog(FCMTokenUpdateWorker instance, Logger log) {
    instance.log = log;
  }
}
