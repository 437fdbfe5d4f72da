package com.lordeza.android.ui.chat

/**
 * Fills the services of a ChatPresenter.
 */
interface ChatComponent2 {
    fun inject(instance: ChatPresenter)
}
