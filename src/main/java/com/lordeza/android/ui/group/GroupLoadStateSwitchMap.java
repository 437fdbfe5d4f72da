package com.lordeza.android.ui.group;

import com.lordeza.android.ui.common.ListLoader;

// Switch table mapping each list state to its case label.
public final class GroupLoadStateSwitchMap {
    /**
     * The table is indexed by ListLoader.State ordinal. Loaded maps to 1, filtered to 2 and error
     * to 3. Every other state stays 0, which matches no case.
     */
    public static final int[] $SwitchMap$com$lordeza$android$ui$common$ListLoader$State = new int[ListLoader.State.values().length];

    static {
        // The size is fixed from values() when the class loads, so every state has a slot.
        $SwitchMap$com$lordeza$android$ui$common$ListLoader$State[ListLoader.State.loaded.ordinal()] = 1;
        $SwitchMap$com$lordeza$android$ui$common$ListLoader$State[ListLoader.State.filtered.ordinal()] = 2;
        $SwitchMap$com$lordeza$android$ui$common$ListLoader$State[ListLoader.State.error.ordinal()] = 3;
    }
}
