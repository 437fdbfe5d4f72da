package com.lordeza.android.ui.subject

import app.model.Subject

/**
 * A row of the search results: a found subject or one of its found messages. Both open the subject.
 */
abstract class SubjectViewItem(val subject: Subject)
