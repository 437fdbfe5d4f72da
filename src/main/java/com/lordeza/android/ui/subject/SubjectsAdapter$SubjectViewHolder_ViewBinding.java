/*
 * Fills the five view fields of a SubjectViewHolder from its row view and clears them again in
 * unbind. Every lookup is required and typed, so a missing id or a view of another type fails
 * while the holder is being built. unbind works once: it nulls holder first, and a second call
 * throws IllegalStateException. The subject field is left alone here because onBindViewHolder sets
 * it.
 */
package com.lordeza.android.ui.subject;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordeza.android.app.R;

public class SubjectsAdapter$SubjectViewHolder_ViewBinding implements Unbinder {
  private SubjectsAdapter.SubjectViewHolder holder;

  public SubjectsAdapter$SubjectViewHolder_ViewBinding(SubjectsAdapter.SubjectViewHolder holder,
                                                          View source) {
    this.holder = holder;

    holder.mOwnerAvatarImage =
        Utils.findRequiredViewAsType(source, R.id.subject_item__image__owner_avatar, "field 'mOwnerAvatarImage'", ImageView.class);
    holder.mNameLabel = Utils.findRequiredViewAsType(source, R.id.subject_item__label__subject_name, "field 'mNameLabel'", TextView.class);
    holder.mSeenCount = Utils.findRequiredViewAsType(source, R.id.subject_item__label__seen_count, "field 'mSeenCount'", TextView.class);
    holder.mGroupsLabel =
        Utils.findRequiredViewAsType(source, R.id.subject_item__label__subject_groups, "field 'mGroupsLabel'", TextView.class);
    // Typed as CompoundButton, so any checkable view in the layout fits. SubjectViewHolder
    // attaches its change stream to it after binding.
    holder.mBookmarkCheckBox =
        Utils.findRequiredViewAsType(source, R.id.subject_item__checkbox__bookmark, "field 'mBookmarkCheckBox'", CompoundButton.class);
  }

  @Override
  public void unbind() {
    SubjectsAdapter.SubjectViewHolder target = holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;
    target.mOwnerAvatarImage = null;
    target.mNameLabel = null;
    target.mSeenCount = null;
    target.mGroupsLabel = null;
    target.mBookmarkCheckBox = null;
  }
}
