package com.lordeza.android.ui.group.user.owner.added.view

/**
 * The name AppComponent gives the injector of the owner's "Requests" tab.
 */
typealias AddedUsersComponent = com.lordeza.android.ui.group.user.owner.injection.PresenterReadyListener
