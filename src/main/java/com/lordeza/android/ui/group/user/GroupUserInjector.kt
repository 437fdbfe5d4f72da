package com.lordeza.android.ui.group.user

/**
 * What the Application hands out for the member list: UserGroupComponent.
 */
interface GroupUserInjector : PresenterReadyListener
