/*
 * Declares the navigation steps for groups (details, list and creation), each of which takes a
 * presenter from the group UI package.
 */
package app.di.location

import com.lordeza.android.ui.group.GroupPresenter
import com.lordeza.android.ui.group.GroupsSelectionPresenter
import com.lordeza.android.ui.group.create.GroupCreatePresenter

interface GroupNavigator {
    fun openGroupDetails(presenter: GroupsSelectionPresenter)
    fun openGroupList(presenter: GroupPresenter)
    fun openCreateScreen(presenter: GroupCreatePresenter)
}
