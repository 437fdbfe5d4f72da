/*
 * First step of the picked-image chain: it opens the picked Uri as a stream. A null stream throws
 * at once, which fails the subscription.
 */
package com.lordeza.android.ui.signup.avatar

import android.net.Uri
import app.io.streams.UriStreams
import rx.functions.Func1
import java.io.InputStream

internal class ImageStreamOpener(private val presenter: UserAvatarEditPresenter) : Func1<Uri, InputStream> {

    override fun call(uri: Uri): InputStream {
        return UriStreams.openInputStream(presenter.context, uri)!!
    }
}
