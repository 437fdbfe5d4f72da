/*
 * Asks the credentials provider for a CredentialsStore built from the given Android context, and
 * rejects a null result with NullPointerException.
 */
package app.credentials;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageProvider {
    public static CredentialsStore provideStorage(CredentialsProvider instance, Context context) {
        return Preconditions.checkNotNull(instance.getCredentialsStore(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
