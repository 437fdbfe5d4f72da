/*
 * Binds UnsentMessageStoreImpl as the UnsentMessageStore implementation.
 */
package app.di.session.context

class UnsentMessageStoreModule {
    fun provideStore(impl: UnsentMessageStoreImpl): UnsentMessageStore {
        return impl
    }
}
