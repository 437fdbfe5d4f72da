/*
 * Static setters that assign a ComplaintService and a Validator straight into a
 * ComplaintPresenter's fields; DaggerComplaintComponent calls both from bindPresenter.
 */
package com.lordeza.android.ui.chat.complaint;

import app.complaint.ComplaintService;
import app.di.phone.Validator;

public final class ComplaintMembersInjector {

  public static void injectHelper(ComplaintPresenter instance, ComplaintService helper) {
    instance.complaintService = helper;
  }

  public static void injectRepository(ComplaintPresenter instance, Validator repository) {
    instance.validationService = repository;
  }
}
