/*
 * Shows a cancelable dialog with the avatar-missing message once EmojiCompat has initialized. The
 * string first goes through EmojiCompat.process so any emoji in it render. SignUpActivity
 * registers one of these for each avatar error it reports.
 */
package com.lordeza.android.ui.signup

import androidx.appcompat.app.AlertDialog
import androidx.emoji.text.EmojiCompat
import com.lordeza.android.app.R

class AvatarNotSelectedAction(private val activity: SignUpActivity) : EmojiCompat.InitCallback() {

    override fun onInitialized() {
        val message = EmojiCompat.get().process(activity.getString(R.string.sign_up__error__avatar_not_selected_dialog))

        val builder = AlertDialog.Builder(activity)
        builder.setMessage(message)
        builder.setCancelable(true)

        val dialog = builder.create()
        dialog.show()
    }
}
