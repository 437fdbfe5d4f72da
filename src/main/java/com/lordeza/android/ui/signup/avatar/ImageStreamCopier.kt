/*
 * Second step of the picked-image chain: it creates a new image file on the presenter and copies
 * the opened stream into it. The stream is closed even when creating or copying throws.
 */
package com.lordeza.android.ui.signup.avatar

import app.io.streams.FileUtils
import app.io.streams.Streams as StreamUtils
import rx.functions.Func1
import java.io.InputStream

internal class ImageStreamCopier(private val presenter: UserAvatarEditPresenter) : Func1<InputStream, Unit> {

    override fun call(inputStream: InputStream) {
        try {
            presenter.imageFile = FileUtils.createImageFile(presenter.context)
            StreamUtils.copy(inputStream, presenter.imageFile)
        } finally {
            inputStream.close()
        }
    }
}
