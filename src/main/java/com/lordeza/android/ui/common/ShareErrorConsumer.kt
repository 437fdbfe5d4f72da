/*
 * On any download or write failure, shows an error dialog keyed by saveRequestCode, deletes
 * whatever image file exists, and hides the progress dialog.
 */
package com.lordeza.android.ui.common

import com.lordeza.android.app.R
import io.reactivex.functions.Consumer

internal
class ShareErrorConsumer
internal constructor(
    private val owner: ShareClickListener
): Consumer<Throwable> {
    override
    fun accept(e: Throwable) {
        ErrorDialogFragment.show(
            owner.activity.supportFragmentManager,
            owner.activity.saveRequestCode,
            R.string.image_viewer__error__fail_to_share_image,
            R.string.common__label__ok
        )

        val imageFile = owner.activity.imageFile
        imageFile?.delete()

        owner.activity.hideProgressDialog()
    }
}
