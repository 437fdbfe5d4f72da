/*
 * Single callback contract that receives an event of any type for handling.
 */
package app.di.providers

interface EventListener {
    fun onEvent(event: Any)
}
