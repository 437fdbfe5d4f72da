/*
 * Four-level logging contract where tag defaults to "TAG" and throwable to null, so a call that
 * omits tag must pass message by name.
 */
package app.di.config

interface Logger {

    fun warn(tag: String = "TAG", message: String, throwable: Throwable? = null)

    fun error(tag: String = "TAG", message: String, throwable: Throwable? = null)

    fun debug(tag: String = "TAG", message: String, throwable: Throwable? = null)

    fun info(tag: String = "TAG", message: String, throwable: Throwable? = null)
}
