/*
 * Handles a click on a SubjectItem by starting ChatActivity from the owning SubjectsActivity, with
 * the item's subject under arg.subject, the same extra key SubjectItemClickListener uses.
 */
package com.lordeza.android.ui.subject;

import android.content.Intent;

import com.lordeza.android.ui.chat.ChatActivity;

class SubjectOpenListener
  implements OnSubjectActionListener
{
  final SubjectsActivity activity;
  
  SubjectOpenListener(SubjectsActivity paramSubjectsActivity)
  {
    this.activity = paramSubjectsActivity;
  }
  
  @Override
  public void onSubjectClicked(SubjectItem paramSubjectItem)
  {
    Intent localIntent = new Intent(this.activity, ChatActivity.class);
    localIntent.putExtra("arg.subject", paramSubjectItem.getSubject());
    this.activity.startActivity(localIntent);
  }
}
