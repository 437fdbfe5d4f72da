/*
 * Keeps the group-type switch label in step with each emitted type, so the label reads public or
 * private as the type changes.
 */
package com.lordeza.android.ui.group.create

import androidx.appcompat.widget.SwitchCompat
import com.lordeza.android.app.R.id as ViewIds
import com.lordeza.android.app.R
import rx.functions.Action1

internal class GroupTypeLabelConsumer(private val fragment: GroupCreateFormFragment) : Action1<GroupCreateView.GroupType> {
    override fun call(groupType: GroupCreateView.GroupType) {
        // The switch is looked up on every emission, and requireView throws if the fragment's view
        // is gone.
        when (groupType) {
            GroupCreateView.GroupType.Public -> fragment.requireView().findViewById<SwitchCompat>(
                    ViewIds.group_create__switch__group_type)
                    .setText(R.string.group_create_label_public)
            GroupCreateView.GroupType.Private -> fragment.requireView().findViewById<SwitchCompat>(
                    ViewIds.group_create__switch__group_type)
                    .setText(R.string.group_create_label_private)
        }
    }
}
