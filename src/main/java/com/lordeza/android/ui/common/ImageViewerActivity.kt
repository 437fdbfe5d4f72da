/*
 * Shows the image named by the launching intent's data URI in a PhotoView. A loading view stays up
 * until ImageLoader reports through ImageLoadCallback. The share button gets a ShareClickListener
 * for the same URI. Views, imageFile, disposable, request codes and the progress-dialog helpers
 * are internal so other classes in the module can drive the screen. onDestroy disposes any held
 * subscription.
 */
package com.lordeza.android.ui.common

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import app.image.ImageLoader
import app.image.ViewFinder
import app.io.streams.FileUtils
import com.github.chrisbanes.photoview.PhotoView
import com.lordeza.android.app.R
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.IOException

class ImageViewerActivity : AppCompatActivity() {

    internal var imageFile: File? = null

    internal val loadingView: View by ViewFinder.bindView(this, R.id.image_viewer__loading_view)
    /**
     * Internal so ImageLoadCallback can hide loadingView and reveal imageView once loading
     * succeeds.
     */
    internal val imageView: PhotoView by ViewFinder.bindView(this, R.id.image_viewer__image)

    private val shareButton: ImageButton by ViewFinder.bindView(this, R.id.image_viewer__button__share)

    /**
     * Whatever subscription is stored here is disposed in onDestroy, before super.
     */
    internal var disposable: Disposable? = null

    private val progressRequestCode = 100

    internal val saveRequestCode = 110

    internal val deleteRequestCode = 100

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            deleteRequestCode -> imageFile?.delete()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_viewer)

        // Without intent data nothing loads, and the share button gets no listener, so the loading
        // view stays visible.
        intent.data?.let { path ->
            shareButton.setOnClickListener(ShareClickListener(this, path))
            ImageLoader().loadWithListener(path, imageView, ImageLoadCallback(this))
        }
    }

    override fun onDestroy() {
        disposable?.dispose()

        super.onDestroy()
    }

    /**
     * Delegates to FileUtils.createImageFile and lets its IOException propagate to the caller.
     */
    @Throws(IOException::class)
    internal fun createImageFile(): File? {
        return FileUtils.createImageFile(this)
    }

    /**
     * The show and dismiss calls pair up through progressRequestCode.
     */
    internal fun showProgressDialog() {
        CommonProcessDialogFragment.show(getSupportFragmentManager(), progressRequestCode)
    }

    internal fun hideProgressDialog() {
        CommonProcessDialogFragment.dismiss(getSupportFragmentManager(), progressRequestCode)
    }
}
