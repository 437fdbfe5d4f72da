/*
 * Adapts a Picasso Callback to an ImageLoadListener: success is forwarded as is, and on error the
 * exception is dropped and only onError is called.
 */
package app.image;

import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {

    final ImageLoader imageLoader;
    final ImageLoader.ImageLoadListener listener;

    ImageLoadCallback(ImageLoader imageLoader, ImageLoader.ImageLoadListener listener) {
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.onSuccess();
    }

    @Override
    public void onError(Exception e) {
        listener.onError();
    }
}
