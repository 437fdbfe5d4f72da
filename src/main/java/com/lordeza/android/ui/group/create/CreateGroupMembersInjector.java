/*
 * Assigns a GroupCreatePresenter's group service, validator, location service and logger straight
 * into its fields, one static method per field. Each call overwrites the current value and does no
 * null check.
 */
package com.lordeza.android.ui.group.create;

import com.lordeza.android.service.location.LocationService;
import app.di.config.Logger;
import app.di.location.GroupService;
import app.di.phone.Validator;
import dagger.MembersInjector;

/**
 * Holds only static methods, so it needs no instance; callers pass the presenter to fill in.
 */
public final class CreateGroupMembersInjector {
  public static void injectProvider(GroupCreatePresenter instance, GroupService groupsService) {
    instance.groupsService = groupsService;
  }

  public static void injectStore(GroupCreatePresenter instance, Validator validationService) {
    instance.validationService = validationService;
  }

  public static void injectLocation(GroupCreatePresenter instance, LocationService locationService) {
    instance.locationService = locationService;
  }

  public static void injectRepository(GroupCreatePresenter instance, Logger log) {
    instance.log = log;
  }
}
