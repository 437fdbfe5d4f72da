/*
 * Binds SharedPreferencesUserStorage as the UserStorage that the repository uses.
 */
package app.di.messaging

class UserStorageModule {

    fun provideUserStorage(impl: SharedPreferencesUserStorage): UserStorage = impl
}
