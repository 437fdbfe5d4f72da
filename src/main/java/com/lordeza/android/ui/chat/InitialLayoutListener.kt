/*
 * On a layout change, asks the activity's presenter to load the image, then removes
 * activity.layoutChangeListener from the decor view. Loading therefore runs once when that field
 * holds this listener.
 */
package com.lordeza.android.ui.chat

import android.view.View

class InitialLayoutListener(private val activity: MessageWithAttachmentActivity): View.OnLayoutChangeListener{
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        MessageWithAttachmentActivity.presenterOf(activity).loadImage()
        val window = activity.window
        window.decorView.removeOnLayoutChangeListener(activity.layoutChangeListener)
    }
}
