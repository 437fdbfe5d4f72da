/*
 * Callback for a DialogFragment being added or removed at a given position.
 */
package com.lordeza.android.ui.common;

import androidx.fragment.app.DialogFragment;

public interface FragmentStateListener {

    void onFragmentAdded(int position, DialogFragment fragment);

    void onFragmentRemoved(int position, DialogFragment fragment);

}
