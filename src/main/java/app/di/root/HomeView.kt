/*
 * Screen contract driven by HomePresenter: display setters taking nullable values, plus navigation
 * calls. openSignInView and openScreen accept a Destination, which the presenter passes for
 * friends or profile.
 */
package app.di.root

import android.net.Uri

interface HomeView {
    fun showError(error: Throwable)

    fun setUserSubtitle(subtitle: String?)

    fun setAvatar(avatarUrl: Uri?)

    fun setFriendBadge(badge: String?)

    fun openGroups()

    fun openFriends()

    fun openProfile()

    fun openSettings()

    fun openMore()

    fun openSignInView(scheduledDestination: Destination? = null)

    fun setSignOutVisible(visible: Boolean)

    fun showSignedInView()

    fun resetUserView()

    fun openScreen(destination: Destination)

    enum class Destination {
        OPEN_FRIENDS, OPEN_PROFILE, SIGN_OUT
    }
}
