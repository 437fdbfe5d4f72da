/*
 * Package-private callback that receives a SubjectItem and a boolean checked flag.
 */
package com.lordeza.android.ui.subject;

interface OnSubjectToggleListener {
    void onBookmarkChanged(SubjectItem item, boolean isChecked);
}
