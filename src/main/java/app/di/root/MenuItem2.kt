/*
 * Home menu entries; HomePresenter.onMenuItemSelected maps each to navigation or sign-out.
 */
package app.di.root

enum class MenuItem2 {
    Groups, Friends, Profile, Settings, More, SignIn, SignOut
}
