package com.lordeza.android.ui.subject;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh handler that leaves all the work to the activity's subject presenter.
 */
class SubjectsRefreshListener
  implements SwipeRefreshLayout.OnRefreshListener
{
  final SubjectsActivity activity;
  
  SubjectsRefreshListener(SubjectsActivity paramSubjectsActivity)
  {
    this.activity = paramSubjectsActivity;
  }
  
  @Override
  public void onRefresh()
  {
    this.activity.presenter2.refresh();
  }
}
