/*
 * Search-result row for one found message of a subject, with its optional highlight and formatted
 * date.
 */
package com.lordeza.android.ui.subject

import app.model.Subject
import com.lordeza.android.ui.common.TextHighlight

class FoundSubjectMessageViewItem(subject: Subject, val message: String, val messageHighlight: TextHighlight?,
                                  val date: String) : SubjectViewItem(subject)
