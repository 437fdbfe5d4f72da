/*
 * Static setters for a SubjectCreatePresenter's three collaborators: the SubjectRepository goes
 * into subjectService, the Validator into validationService and the Logger into log. Each one
 * overwrites its field directly.
 */
package com.lordeza.android.ui.subject;

import app.di.account.SubjectRepository;
import app.di.config.Logger;
import app.di.phone.Validator;

import dagger.MembersInjector;

public final class SubjectsMembersInjector
{
    public static void injectSubjectService(SubjectCreatePresenter instance,
            SubjectRepository subjectServiceParam)
    {
        instance.subjectService = subjectServiceParam;
    }

    public static void injectPreferences(SubjectCreatePresenter instance,
            Validator preferencesParam)
    {
        instance.validationService = preferencesParam;
    }

    public static void injectAnalytics(SubjectCreatePresenter instance, Logger analyticsParam)
    {
        instance.log = analyticsParam;
    }
}
