package com.lordeza.android.ui.subject;

import kotlin.Pair;

class SubjectBookmarkListener
  implements OnSubjectToggleListener
{
  final SubjectsActivity activity;
  
  SubjectBookmarkListener(SubjectsActivity paramSubjectsActivity)
  {
    this.activity = paramSubjectsActivity;
  }
  
  /**
   * Emits the item and its new bookmark state as a Pair into the activity's selectedSubjectRelay.
   */
  @Override
  public void onBookmarkChanged(SubjectItem paramSubjectItem, boolean paramBoolean)
  {
    this.activity.selectedSubjectRelay.onNext(new Pair(paramSubjectItem, Boolean.valueOf(paramBoolean)));
  }
}
