/*
 * Binds the five views of a subject row into FoundSubjectViewHolder fields when ButterKnife.bind
 * runs in the holder's constructor: the owner avatar, name, seen count, groups and bookmark
 * toggle. Each lookup throws if its id is missing from the inflated row or the view has another
 * type, so the item layout must keep all five ids. unbind nulls every field and the stored target
 * once, and later calls do nothing.
 */
package com.lordeza.android.ui.subject;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordeza.android.app.R;

public class FoundSubjectsAdapter$FoundSubjectViewHolder_ViewBinding
    implements Unbinder
{
    private FoundSubjectsAdapter.FoundSubjectViewHolder target;

    public FoundSubjectsAdapter$FoundSubjectViewHolder_ViewBinding(
            FoundSubjectsAdapter.FoundSubjectViewHolder targetParam, View source)
    {
        target = targetParam;
        targetParam.mOwnerAvatarImage = Utils.findRequiredViewAsType(
            source, R.id.subject_item__image__owner_avatar,
            "field 'mOwnerAvatarImage'",
            ImageView.class);
        targetParam.mNameLabel = Utils.findRequiredViewAsType(
            source, R.id.subject_item__label__subject_name,
            "field 'mNameLabel'", TextView.class);
        targetParam.mSeenCount = Utils.findRequiredViewAsType(
            source, R.id.subject_item__label__seen_count,
            "field 'mSeenCount'",
            TextView.class);
        targetParam.mGroupsLabel = Utils.findRequiredViewAsType(
            source, R.id.subject_item__label__subject_groups,
            "field 'mGroupsLabel'",
            TextView.class);
        // Bound even though FoundSubjectsAdapter hides this view right after creating the holder,
        // so the layout must still contain it.
        targetParam.mBookmarkCheckBox = Utils.findRequiredViewAsType(
            source, R.id.subject_item__checkbox__bookmark,
            "field 'mBookmarkCheckBox'",
            CompoundButton.class);
    }

    public void unbind()
    {
        FoundSubjectsAdapter.FoundSubjectViewHolder t = target;
        if (t != null)
        {
            target = null;
            t.mOwnerAvatarImage = null;
            t.mNameLabel = null;
            t.mSeenCount = null;
            t.mGroupsLabel = null;
            t.mBookmarkCheckBox = null;
        }
    }
}
