/*
 * Second step of the copy chain, run on the IO scheduler: creates a new image file, stores it in
 * the presenter and copies the stream into it.
 */
package com.lordeza.android.ui.chat

import app.io.streams.FileUtils
import app.io.streams.Streams as StreamUtils
import rx.functions.Func1
import java.io.InputStream

internal class ImageCopier(private val presenter: AvatarEditPresenter) : Func1<InputStream, Unit> {

    override fun call(stream: InputStream): Unit {
        return this.copyStreamToFile(stream)
    }

    private fun copyStreamToFile(stream: InputStream) {
        // use closes the stream even when file creation or copying throws; that exception then
        // reaches ImageCopyErrorHandler.
        stream.use {
            // The file is assigned before copying, so the error handler can delete a partly
            // written file.
            this.presenter.attachmentFile = FileUtils.createImageFile(this.presenter.context)
            StreamUtils.copy(it, this@ImageCopier.presenter.attachmentFile)
        }
    }
}
