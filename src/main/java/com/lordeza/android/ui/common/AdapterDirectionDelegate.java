package com.lordeza.android.ui.common;

import androidx.recyclerview.widget.RecyclerView;

// Delegates to the RecyclerView's adapter when it implements the same provider.
public class AdapterDirectionDelegate implements d.d.a.j.b_2 {

    @Override
    public int a(int position, RecyclerView recyclerView) {
        // instanceof is also false for a null adapter.
        if (recyclerView.getAdapter() instanceof d.d.a.j.b_2) {
            return ((d.d.a.j.b_2) recyclerView.getAdapter()).a(position, recyclerView);
        }
        // Returns 0 when there is no adapter or the adapter does not implement the interface.
        return 0;
    }

    @Override
    public int b(int position, RecyclerView recyclerView) {
        if (recyclerView.getAdapter() instanceof d.d.a.j.b_2) {
            return ((d.d.a.j.b_2) recyclerView.getAdapter()).b(position, recyclerView);
        }
        return 0;
    }
}
