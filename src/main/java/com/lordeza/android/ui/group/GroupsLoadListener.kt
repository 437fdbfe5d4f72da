/*
 * Callback that is told which GroupListPresenter has its groups ready.
 */
package com.lordeza.android.ui.group

interface GroupsLoadListener {

    fun onGroupsReady(presenter: GroupListPresenter)
}
