/*
 * Callback that both found-subject click listeners forward their holder's SubjectViewItem to.
 */
package com.lordeza.android.ui.subject;

interface OnSubjectClickListener {
    void onSubjectClick(SubjectViewItem item);
}
