/*
 * Hands Dagger the Gson that GsonProvider creates, throwing if it returns null.
 */
package app.json;

import com.google.gson.Gson;
import dagger.internal.Preconditions;

public final class GsonFactory {

  public static Gson provideGson(GsonProvider instance) {
    return Preconditions.checkNotNull(instance.createGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
