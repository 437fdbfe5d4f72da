/*
 * Tags a page result with the filter it was loaded for and a flag that is true only when the page
 * holds exactly pageSize users, for example 20 of 20. A shorter page or an empty error page gives
 * false.
 */
package com.lordeza.android.ui.group.user.owner.added

import app.model.GroupUser
import com.lordeza.android.ui.common.Quadruple
import rx.functions.Func1

internal class ViewStateMapper(
    private val loader: UserLoader,
    private val filter: String?
) : Func1<Pair<List<GroupUser>, Error?>,
        Quadruple<List<GroupUser>, Error?, String?, Boolean>> {

    override fun call(p: Pair<List<GroupUser>, Error?>): Quadruple<List<GroupUser>, Error?, String?, Boolean> =
        Quadruple(
            p.first,
            p.second,
            filter,
            p.first.size == loader.presenter.pageSize
        )
}
