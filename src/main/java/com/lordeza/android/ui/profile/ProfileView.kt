/*
 * Declares what a profile screen gives its presenter and accepts from it. Back, photo, save and
 * name events arrive as Observable streams of ProcessDialogArgs. In return, the screen takes
 * commands to show messages, errors, warnings, text, progress, images and ReasonedError entries,
 * and to close.
 */
package com.lordeza.android.ui.profile

import android.net.Uri
import com.lordeza.android.ui.common.ProcessDialogArgs
import com.lordeza.android.ui.common.ReasonedError
import rx.Observable

interface ProfileView {

    val backClicks: Observable<ProcessDialogArgs>

    val photoClicks: Observable<ProcessDialogArgs>

    val saveClicks: Observable<ProcessDialogArgs>

    val nameChanges: Observable<ProcessDialogArgs>

    fun showMessage(message: String)

    fun showError(error: Throwable)

    fun showWarning(message: String)

    fun showName(name: String)

    fun showSubtitle(subtitle: String)

    fun showTitle(title: String)

    fun showProgress()

    fun hideProgress()

    fun showImage(image: Uri?)

    fun showPhoto(photo: Uri?)

    fun close()

    fun showEntry(entry: ReasonedError?)

    fun hideEntry(entry: ReasonedError?)

    fun deleteEntry(entry: ReasonedError?)

    fun selectEntry(entry: ReasonedError?)
}
