/*
 * Opens a content URI read-only through the ContentResolver and wraps the descriptor so that
 * closing the returned stream also closes the descriptor.
 */
package app.io.streams;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public final class UriStreams {

    public static InputStream openInputStream(Context context, Uri uri)
            throws IOException {

        ParcelFileDescriptor parcelFileDescriptor =
                context.getContentResolver()
                       .openFileDescriptor(uri, "r");

        return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor);
    }
}
