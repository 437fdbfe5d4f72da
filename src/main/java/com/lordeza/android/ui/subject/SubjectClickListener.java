/*
 * A click handler for a subject row that passes the holder's currently bound subject to
 * onSubjectClicked.
 */
package com.lordeza.android.ui.subject;

import android.view.View;

class SubjectClickListener implements View.OnClickListener {
  final SubjectsAdapter.SubjectViewHolder holder;
  final OnSubjectActionListener clickHandler;

  SubjectClickListener(SubjectsAdapter.SubjectViewHolder holder, OnSubjectActionListener clickHandler) {
    this.holder = holder;
    this.clickHandler = clickHandler;
  }

  @Override
  public void onClick(View v) {
    // holder.subject is read at click time, so a rebound holder sends its new subject. The field
    // stays null until onBindViewHolder sets it.
    clickHandler.onSubjectClicked(holder.subject);
  }
}
