/*
 * The contract between the user profile presenter and its screen. It covers loading, content and
 * error states, a modal progress indicator, and filling the name, email and avatar fields. It also
 * covers opening the avatar and complaint screens, and one call per friendship state that replaces
 * the actions shown.
 */
package com.lordeza.android.ui.user

import android.net.Uri
import app.model.User

interface UserProfileView {

    fun showLoading()

    fun showContent()

    fun showProgress()

    fun hideProgress()

    fun showError(error: Throwable)

    fun setFirstName(firstName: String?)

    fun setLastName(lastName: String?)

    fun setEmail(email: String?)

    fun setAvatar(uri: Uri?)

    fun openUserAvatar(uri: Uri?)

    fun openComplaint(user: User, subjectId: String?, messageId: String?)

    fun showBlockedByYou()

    fun showYouBlockedByUser()

    fun showAnswerFriendshipActions()

    fun showStartFriendshipActions()

    fun showStopFriendshipActions()

    fun showSentFriendshipRequest()

}
