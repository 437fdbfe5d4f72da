/*
 * First step of the copy chain: opens an input stream for the picked Uri with the presenter's
 * context; ImageCopier closes it.
 */
package com.lordeza.android.ui.chat

import android.net.Uri
import app.io.streams.UriStreams
import rx.functions.Func1
import java.io.InputStream

internal class ImageStreamOpener(private val presenter: AvatarEditPresenter) : Func1<Uri, InputStream> {

    override fun call(uri: Uri): InputStream {
        return UriStreams.openInputStream(this.presenter.context, uri)
    }
}
