// Stand-in for PhotoView 2's PhotoView (com.github.chrisbanes:PhotoView, which no registry serves
// here): an image view usable from a layout, without pinch zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
