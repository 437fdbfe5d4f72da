/*
 * Callback interface that receives an AvatarEditPresenter through onResult.
 */
package com.lordeza.android.ui.chat

interface PresenterCallback {
    fun onResult(presenter: AvatarEditPresenter)
}
