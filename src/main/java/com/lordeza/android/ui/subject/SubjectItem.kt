/*
 * Serializable row model for a subject. isSelected is its only mutable field, and serializing an
 * item also writes the wrapped Subject.
 */
package com.lordeza.android.ui.subject

import app.model.Subject
import java.io.Serializable

class SubjectItem(val id: String, val name: String, private val code: String?,
                  val seenCount: String, val title: String?, val groups: String,
                  var isSelected: Boolean, val isArchived: Boolean,
                  val subject: Subject, val isEnabled: Boolean, private val locked: Boolean) : Serializable
