/*
 * Injection entry points for the added-users screen: one for the presenter and one for its parent
 * component.
 */
package com.lordeza.android.ui.group.user.owner.added

import com.lordeza.android.ui.group.user.owner.GroupOwnerLifecycleComponent

interface AddedUsersRouter {

    fun injectPresenter(presenter: AddedUsersPresenter)

    fun injectParent(parent: GroupOwnerLifecycleComponent)
}
