/*
 * Returns the given notification event handler as the EventListener it implements, unchanged.
 */
package app.di.providers

class NotificationListenerFactory {

    fun provideListener(impl: NotificationEventHandler): EventListener {
        return impl
    }
}
