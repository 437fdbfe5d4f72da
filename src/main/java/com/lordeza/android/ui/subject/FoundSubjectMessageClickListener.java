/*
 * Forwards clicks for the message view holder in the same way, reading holder.item on each click.
 * The constructor accepts a null listener or holder, which then fails with NullPointerException
 * only when clicked.
 */
package com.lordeza.android.ui.subject;

import android.view.View;

class FoundSubjectMessageClickListener implements View.OnClickListener {

    final OnSubjectClickListener listener;
    final FoundSubjectsAdapter.FoundSubjectMessageViewHolder holder;

    FoundSubjectMessageClickListener(FoundSubjectsAdapter.FoundSubjectMessageViewHolder holder,
                                     OnSubjectClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onSubjectClick(holder.item);
    }

}
