/*
 * Second lookup table with the same slots and values as VisibilitySwitchMapA, filled once when the
 * class loads.
 */
package com.lordeza.android.ui.group.create;

/** Maps group visibility values to switch case numbers. */
public final class VisibilitySwitchMapB {
  /**
   * Sized by GroupType.values().length, so adding a constant adds a slot that reads 0 until it is
   * given a case number.
   */
  public static final int[] $SwitchMap$com$lordeza$android$ui$group$create$GroupSettings$Visibility =
      new int[GroupCreateView.GroupType.values().length];

  static {
    $SwitchMap$com$lordeza$android$ui$group$create$GroupSettings$Visibility[
        GroupCreateView.GroupType.Public.ordinal()] = 1;
    $SwitchMap$com$lordeza$android$ui$group$create$GroupSettings$Visibility[
        GroupCreateView.GroupType.Private.ordinal()] = 2;
  }
}
