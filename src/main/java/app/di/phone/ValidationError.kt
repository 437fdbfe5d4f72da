/*
 * Extends Error, not Exception, so catch (e: Exception) misses it.
 */
package app.di.phone

open class ValidationError(message: String) : Error(message)
