/*
 * Single-method callback that hands a GroupOwnerRequestsPresenter to its implementer.
 */
package com.lordeza.android.ui.group.user.owner.injection

interface PresenterReadyListener {

    fun onPresenterReady(presenter: GroupOwnerRequestsPresenter)
}
