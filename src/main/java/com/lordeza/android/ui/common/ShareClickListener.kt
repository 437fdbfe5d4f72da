/*
 * On click, shows progress and downloads the image at uri off the main thread. The saved file goes
 * to the share consumer, and any failure goes to the error consumer.
 */
package com.lordeza.android.ui.common

import android.net.Uri
import android.view.View
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request

internal
class ShareClickListener
internal constructor(
    internal val activity: ImageViewerActivity,
    internal val uri: Uri
): View.OnClickListener {
    override
    fun onClick(v: View?) {
        activity.showProgressDialog()

        // if there is an outstanding disposable, dispose it
        val disposable = activity.disposable
        // Cancels any earlier download still running before a new one replaces the stored
        // disposable.
        disposable?.dispose()

        val client = OkHttpClient()
        val request : Request = Request.Builder()
            .url(uri.toString())
            .build()
        // Call execution and file writing run on the io scheduler, while both consumers run on the
        // main thread, where they update the UI.
        activity.disposable =
            Observable.just(client.newCall(request))
                .map(CallExecutor)
                .map(ResponseToFileMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ShareImageConsumer(this),
                    ShareErrorConsumer(this)
                )
    }
}
