package com.lordeza.android.ui.group.user

/**
 * The name AppComponent gives the member list's injector.
 */
typealias PresenterReadyListener2 = PresenterReadyListener
