package com.lordeza.android.ui.group.user.owner.members.injection

import com.lordeza.android.ui.group.user.owner.injection.PresenterReadyListener

/**
 * What the Application hands out for the owner's "Requests" tab: OwnerComponent.
 */
interface OwnerUsersInjector : PresenterReadyListener
