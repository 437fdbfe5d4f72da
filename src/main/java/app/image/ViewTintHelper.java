/*
 * Tints a view's existing background with a colour resource, resolved against the view's theme,
 * and sets the wrapped drawable back as the background.
 */
package app.image;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class ViewTintHelper {

    public static void applyTint(View view, int colorRes) {
        int color =
                ResourcesCompat.getColor(view.getContext().getResources(), colorRes, view.getContext().getTheme());
        Drawable wrappedDrawable = DrawableCompat.wrap(view.getBackground());
        DrawableCompat.setTint(wrappedDrawable, color);

        // setBackground exists only from API 16; older versions need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(wrappedDrawable);
        } else {
            view.setBackgroundDrawable(wrappedDrawable);
        }
    }
}
