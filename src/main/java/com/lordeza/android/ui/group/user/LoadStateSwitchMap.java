package com.lordeza.android.ui.group.user;

import com.lordeza.android.ui.common.ListContent;

/** Maps list load states to switch case numbers. */
public final class LoadStateSwitchMap {
  /**
   * One slot per ContentStatus ordinal. loaded, filtered and error map to cases 1, 2 and 3;
   * any other state keeps 0 and matches no case.
   */
  public static final int[] $SwitchMap$com$lordeza$android$ui$common$ListLoadResult$State =
      new int[ListContent.ContentStatus.values().length];

  static {
    $SwitchMap$com$lordeza$android$ui$common$ListLoadResult$State[
        ListContent.ContentStatus.loaded.ordinal()] = 1;
    $SwitchMap$com$lordeza$android$ui$common$ListLoadResult$State[
        ListContent.ContentStatus.filtered.ordinal()] = 2;
    $SwitchMap$com$lordeza$android$ui$common$ListLoadResult$State[
        ListContent.ContentStatus.error.ordinal()] = 3;
  }
}
