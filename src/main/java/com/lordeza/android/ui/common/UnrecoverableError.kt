/*
 * An Error subtype with no message or fields, recognised only by its type.
 */
package com.lordeza.android.ui.common

class UnrecoverableError : Error()
