/*
 * Builds the api-level ComplaintService through ComplaintModule, which gets it from ApiClient, and
 * throws if the module returns null.
 */
package app.complaint;

import app.api.ApiClient;
import app.api.ComplaintService;
import dagger.internal.Preconditions;

public final class ComplaintApiFactory {

  public static ComplaintService provideComplaintApi(ComplaintModule instance, ApiClient client) {
    return Preconditions.checkNotNull(instance.provideComplaintApi(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
