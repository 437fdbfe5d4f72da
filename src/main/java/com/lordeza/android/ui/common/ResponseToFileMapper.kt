/*
 * Writes an HTTP response body into a new image file held by the activity, after deleting the
 * previous one, and returns that file.
 */
package com.lordeza.android.ui.common

import io.reactivex.functions.Function
import java.io.File
import okhttp3.Response
import okio.BufferedSink
import okio.BufferedSource
import okio.Okio

internal
class ResponseToFileMapper
internal constructor(
    private val owner: ShareClickListener
): Function<Response, File?> {
    override
    fun apply(res: Response): File? {
        return writeResponseToFile(res)
    }

    fun writeResponseToFile(res: Response): File? {
        val src: BufferedSource? = res.body()?.source()
        // With no body, no file is touched, and the method returns the activity's current
        // imageFile, which may be null or an earlier file.
        src?.let { okio ->
            var imageFile = owner.activity.imageFile
            if (imageFile != null) {
                imageFile.delete()
            }
            imageFile = owner.activity.createImageFile()
            owner.activity.imageFile = imageFile

            // use closes both the source and the sink, even if writeAll throws.
            okio.use {
                val sink: BufferedSink = Okio.buffer(Okio.sink(owner.activity.imageFile!!))
                sink.use { it.writeAll(okio) }
            }
        }

        return owner.activity.imageFile
    }
}
