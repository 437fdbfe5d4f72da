/*
 * Package-private callback with one method that receives a SubjectItem.
 */
package com.lordeza.android.ui.subject;

interface OnSubjectActionListener {
    void onSubjectClicked(SubjectItem item);
}
