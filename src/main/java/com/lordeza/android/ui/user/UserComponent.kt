/*
 * Dagger subcomponent that injects fields into UserProfilePresenter.
 */
package com.lordeza.android.ui.user

import dagger.Subcomponent

@Subcomponent
interface UserComponent {
    fun inject(presenter: UserProfilePresenter)
}
