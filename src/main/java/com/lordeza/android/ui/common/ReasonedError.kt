/*
 * Error that can carry a ValidationError. It takes that error's message, or a fixed fallback text
 * when the message is null.
 */
package com.lordeza.android.ui.common

import app.di.phone.ValidationError

class ReasonedError(message: String, val reason: ValidationError? = null) : Error(message) {

    constructor(reason: ValidationError) : this(reason.message ?: "Unknown error message", reason)
}
