/*
 * Wraps an underlying throwable in an Error subtype, keeping it as the cause.
 */
package app.error

class ConnectionError(error: Throwable) : Error(error)
