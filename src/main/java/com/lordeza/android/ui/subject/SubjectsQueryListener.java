package com.lordeza.android.ui.subject;

import androidx.appcompat.widget.SearchView;

class SubjectsQueryListener
  implements SearchView.OnQueryTextListener
{
  final SubjectsActivity activity;
  
  SubjectsQueryListener(SubjectsActivity paramSubjectsActivity)
  {
    this.activity = paramSubjectsActivity;
  }
  
  /**
   * Every text change, including an empty query, goes to userIdSubject. Returning true marks the
   * event as handled.
   */
  @Override
  public boolean onQueryTextChange(String paramString)
  {
    this.activity.userIdSubject.onNext(paramString);
    return true;
  }
  
  /**
   * Submit is consumed and does nothing more, since changes already reach userIdSubject as they are
   * typed.
   */
  @Override
  public boolean onQueryTextSubmit(String paramString)
  {
    return true;
  }
}
