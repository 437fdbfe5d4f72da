/*
 * Listener for ImageLoader results on the image viewer: a failure shows a long toast and closes
 * the viewer, and a success swaps the loading view for the image.
 */
package com.lordeza.android.ui.common

import android.view.View
import android.widget.Toast
import app.image.ImageLoader
import com.lordeza.android.app.R

internal class ImageLoadCallback(private val activity: ImageViewerActivity) :
    ImageLoader.ImageLoadListener {

    override fun onError() {
        Toast.makeText(activity, R.string.image_viewer__error__fail_to_load_image,
                Toast.LENGTH_LONG)
                .show()
        activity.finish()
    }

    override fun onSuccess() {
        activity.loadingView.visibility = View.GONE
        activity.imageView.visibility = View.VISIBLE
    }
}
