/*
 * Opens ChatActivity for a clicked search-result item, putting the item's subject under the
 * arg.subject extra and starting it from the owning SubjectsActivity.
 */
package com.lordeza.android.ui.subject;

import android.content.Intent;

import com.lordeza.android.ui.chat.ChatActivity;

class SubjectItemClickListener
  implements OnSubjectClickListener
{
  final SubjectsActivity activity;
  
  SubjectItemClickListener(SubjectsActivity paramSubjectsActivity)
  {
    this.activity = paramSubjectsActivity;
  }
  
  @Override
  public void onSubjectClick(SubjectViewItem paramSubjectViewItem)
  {
    Intent localIntent = new Intent(this.activity, ChatActivity.class);
    localIntent.putExtra("arg.subject", paramSubjectViewItem.getSubject());
    this.activity.startActivity(localIntent);
  }
}
