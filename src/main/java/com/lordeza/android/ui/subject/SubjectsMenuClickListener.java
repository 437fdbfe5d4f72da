/*
 * Click handler that closes every open drawer in SubjectsActivity and then asks its router to
 * handle a profile click.
 */
package com.lordeza.android.ui.subject;

import android.view.View;

class SubjectsMenuClickListener
  implements View.OnClickListener
{
  final SubjectsActivity activity;
  
  SubjectsMenuClickListener(SubjectsActivity paramSubjectsActivity)
  {
    this.activity = paramSubjectsActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.mDrawerLayout.closeDrawers();
    this.activity.router.onProfileClick();
  }
}
