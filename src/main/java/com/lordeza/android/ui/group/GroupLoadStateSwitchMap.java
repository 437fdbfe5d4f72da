package com.lordeza.android.ui.group;

import com.lordeza.android.ui.common.ListContent;

// Switch table mapping each list state to its case label.
public final class GroupLoadStateSwitchMap {
    /**
     * The table is indexed by ContentStatus ordinal. Loaded maps to 1, filtered to 2 and error
     * to 3. Every other state stays 0, which matches no case.
     */
    public static final int[] $SwitchMap$com$lordeza$android$ui$common$ListLoader$State = new int[ListContent.ContentStatus.values().length];

    static {
        // The size is fixed from values() when the class loads, so every state has a slot.
        $SwitchMap$com$lordeza$android$ui$common$ListLoader$State[ListContent.ContentStatus.loaded.ordinal()] = 1;
        $SwitchMap$com$lordeza$android$ui$common$ListLoader$State[ListContent.ContentStatus.filtered.ordinal()] = 2;
        $SwitchMap$com$lordeza$android$ui$common$ListLoader$State[ListContent.ContentStatus.error.ordinal()] = 3;
    }
}
