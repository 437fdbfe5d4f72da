/*
 * A debounced click handler that sends each click it accepts to the activity's
 * onNewSubjectButtonClick.
 */
package com.lordeza.android.ui.subject;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewSubjectClickListener extends DebouncingOnClickListener {
  final SubjectsActivity_ViewBinding binding;
  final SubjectsActivity activity;

  NewSubjectClickListener(SubjectsActivity_ViewBinding binding, SubjectsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // DebouncingOnClickListener calls doClick only for clicks that it does not filter out as rapid
    // repeats.
    activity.onNewSubjectButtonClick();
  }
}
