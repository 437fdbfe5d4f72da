/*
 * Toggles the clicked row's selection through the presenter, then sets the row's checkbox to the
 * item's new selected value so that view and model agree.
 */
package com.lordeza.android.ui.group

import android.view.View

internal class ItemClickHandler(
    private val adapter: GroupsSelectionActivity.GroupsAdapter,
    private val holder: GroupsSelectionActivity.GroupViewHolder
) : (View) -> Unit {

    override fun invoke(unused: View) = adapter.run {
        val item = items[holder.adapterPosition]
        activity.presenter.toggleGroup(item)
        holder.selectedCheckbox.isChecked = item.selected
    }
}
