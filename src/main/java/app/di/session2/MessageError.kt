/*
 * Error subclass that carries a message text and its cause throwable.
 */
package app.di.session2

class MessageError(message: String, th: Throwable) : Error(message, th)
