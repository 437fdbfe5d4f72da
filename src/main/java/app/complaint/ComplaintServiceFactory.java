/*
 * Binds ComplaintServiceImpl as this package's ComplaintService, not the app.api one, and throws
 * if the module returns null.
 */
package app.complaint;

import dagger.internal.Preconditions;

public final class ComplaintServiceFactory {

  public static ComplaintService provideComplaintService(ComplaintModule instance, ComplaintServiceImpl impl) {
    return Preconditions.checkNotNull(instance.provideComplaintService(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
