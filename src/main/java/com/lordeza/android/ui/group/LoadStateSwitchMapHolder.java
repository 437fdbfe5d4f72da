/*
 * Maps ListContent.ContentStatus ordinals to switch case numbers, for instance loaded to 1 and
 * error to 3. Any status not set in the static block stays 0, because new int arrays start zeroed.
 */
package com.lordeza.android.ui.group;

import com.lordeza.android.ui.common.ListContent;

// Switch table mapping each list state to its case label.
public final class LoadStateSwitchMapHolder {
    /**
     * Sized from values().length when the class loads, so every status ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$lordeza$android$ui$common$ListLoader$State = new int[ListContent.ContentStatus.values().length];

    static {
        $SwitchMap$com$lordeza$android$ui$common$ListLoader$State[ListContent.ContentStatus.loaded.ordinal()] = 1;
        $SwitchMap$com$lordeza$android$ui$common$ListLoader$State[ListContent.ContentStatus.filtered.ordinal()] = 2;
        $SwitchMap$com$lordeza$android$ui$common$ListLoader$State[ListContent.ContentStatus.error.ordinal()] = 3;
    }
}
