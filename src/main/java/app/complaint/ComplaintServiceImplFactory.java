/*
 * Makes a bare ComplaintServiceImpl whose fields the members injector sets afterwards.
 */
package app.complaint;

public final class ComplaintServiceImplFactory {

  public static ComplaintServiceImpl newComplaintServiceImpl() {
    return new ComplaintServiceImpl();
  }
}
