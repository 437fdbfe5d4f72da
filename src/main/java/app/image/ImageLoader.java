/*
 * Loads images into ImageViews through Picasso, with variants for circular cropping, fixed-size
 * scaling with optional rounded corners, and a load that reports its outcome to a listener. Each
 * method builds one RequestCreator, sets fit or resize, crop mode and transformations, then calls
 * into, which starts the load. Both transformations mask the decoded bitmap with a shape drawn
 * under SRC_IN and recycle the input.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public class ImageLoader {

    private final Picasso picasso;

    public ImageLoader() {
        picasso = Picasso.get();
    }

    public void load(String url, ImageView imageView) {
        // Passing 0 means no placeholder is set, and an empty url sets resource 0 on the view.
        loadWithPlaceholder(url, imageView, 0);
    }

    public void loadCropped(Uri uri, ImageView imageView, int width, int height) {
        loadScaled(uri, imageView, width, height, ScaleType.CenterCrop, 0);
    }

    public void loadWithPlaceholder(String url, ImageView imageView, int defaultImageRes) {
        // TextUtils.isEmpty treats null and zero-length urls alike; no request is made and the
        // fallback resource is shown at once.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultImageRes);
            return;
        }

        RequestCreator request = picasso.load(Uri.parse(url));

        if (defaultImageRes != 0) {
            request.placeholder(defaultImageRes);
        }

        // fit waits until the view is measured and resizes to its bounds; centerCrop fills those
        // bounds before CircleTransform cuts the circle.
        request.fit();
        request.centerCrop();
        request.transform(CircleTransform.INSTANCE);
        request.into(imageView);
    }

    public void loadResized(Uri uri, ImageView imageView, int width, int height) {
        if (uri != null) {
            RequestCreator request = picasso.load(uri);
            request.resize(width, height);
            request.centerCrop();
            request.transform(CircleTransform.INSTANCE);
            request.into(imageView);
            return;
        }
        // A null uri clears the view instead of leaving whatever image it showed before.
        imageView.setImageDrawable(null);
    }

    public void loadScaled(Uri uri, ImageView imageView, int width, int height, ScaleType scaleType, int cornerRadius) {
        RequestCreator request = picasso.load(uri);
        request.resize(width, height);

        // Zero or negative radii skip rounding; loadCropped relies on this by passing 0.
        if (cornerRadius > 0) {
            request.transform(new RoundRectTransform(cornerRadius));
        }

        // A null scaleType throws NullPointerException at the switch, as with any switch on an
        // enum.
        switch (scaleType) {
            case CenterCrop: {
                request.centerCrop();
                break;
            }
            case CenterInside: {
                request.centerInside();
                break;
            }
        }

        request.into(imageView);
    }

    public void loadWithListener(Uri uri, ImageView imageView, ImageLoadListener imageLoadListener) {
        picasso.load(uri)
               .into(imageView,
                     new ImageLoadCallback(this, imageLoadListener));
    }

    public interface ImageLoadListener {
        void onError();

        void onSuccess();
    }

    public enum ScaleType {CenterCrop, CenterInside}

    private static class CircleTransform implements Transformation {

        static final Transformation INSTANCE = new CircleTransform();

        @Override
        public Bitmap transform(Bitmap bitmap) {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                                                bitmap.getHeight(),
                                                Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            // The circle is centred with a radius of half the width, so a 100x60 bitmap gets
            // centre (50,30), radius 50, clipped top and bottom by the height.
            canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                              bitmap.getWidth() / 2, paint);

            // SRC_IN keeps bitmap pixels only where the circle was drawn; the rest of the
            // ARGB_8888 output stays transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            // Picasso expects a transformation that returns a new bitmap to recycle the input
            // itself.
            bitmap.recycle();

            return output;
        }

        @Override
        public String key() {
            // Picasso includes this key in its cache key, so it must differ from every other
            // transformation's key.
            return "circle()";
        }
    }

    private static class RoundRectTransform implements Transformation {

        private final int radius;

        RoundRectTransform(int radius) {
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap bitmap) {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                                                bitmap.getHeight(),
                                                Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

            paint.setAntiAlias(true);
            // The rectangle is drawn with zero corner radii; CornerPathEffect is what rounds its
            // corners by radius pixels.
            paint.setPathEffect(new CornerPathEffect(radius));
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(new RectF(rect), 0.0f, 0.0f, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            bitmap.recycle();

            return output;
        }

        @Override
        public String key() {
            // Including the radius keeps results rounded with different radii apart in the cache.
            return "roundRect(radius=" + radius + ")";
        }
    }
}
