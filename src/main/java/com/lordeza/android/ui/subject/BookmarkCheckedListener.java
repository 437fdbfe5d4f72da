/*
 * Turns a checkbox event into an onBookmarkChanged call carrying the holder's subject and the
 * button's new checked state.
 */
package com.lordeza.android.ui.subject;

import android.widget.CompoundButton;

import rx.functions.Action1;

class BookmarkCheckedListener implements Action1<CompoundButton> {
  final SubjectsAdapter.SubjectViewHolder holder;
  final OnSubjectToggleListener bookmarkHandler;

  BookmarkCheckedListener(SubjectsAdapter.SubjectViewHolder holder, OnSubjectToggleListener bookmarkHandler) {
    this.holder = holder;
    this.bookmarkHandler = bookmarkHandler;
  }

  @Override
  public void call(CompoundButton view) {
    // holder.subject is read when the event fires rather than when the listener is built. After
    // recycling, the subject sent is the one the holder was last bound to.
    bookmarkHandler.onBookmarkChanged(holder.subject, view.isChecked());
  }
}
