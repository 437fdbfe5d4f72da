package com.lordeza.android.ui.subject

/**
 * The search text is one or two characters long: too short to search.
 */
class SubjectError : Exception()
