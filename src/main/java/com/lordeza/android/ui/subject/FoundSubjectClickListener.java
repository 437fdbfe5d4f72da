/*
 * Forwards a click to OnSubjectClickListener with the holder's item. holder.item is read at click
 * time, so a holder given a new item reports that new item.
 */
package com.lordeza.android.ui.subject;

import android.view.View;

class FoundSubjectClickListener implements View.OnClickListener {

    final OnSubjectClickListener listener;
    final FoundSubjectsAdapter.FoundSubjectViewHolder holder;

    FoundSubjectClickListener(FoundSubjectsAdapter.FoundSubjectViewHolder holder,
                              OnSubjectClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onSubjectClick(holder.item);
    }

}
