/*
 * Adds the request filter and a full-page flag to a load result. The flag is true only when the
 * list size equals presenter.initialLimit: with a limit of 20, 20 rows gives true and 7 gives
 * false, and an error's empty list gives false unless the limit is 0.
 */
package com.lordeza.android.ui.group.user.owner.injection

import app.model.GroupRequest
import com.lordeza.android.ui.common.Quadruple
import rx.functions.Func1

class ResultToViewMapper(
    private val loader: GroupRequestLoader,
    private val filterValue: String?
) : Func1<Pair<List<GroupRequest>, Error?>, Quadruple<List<GroupRequest>, Error?, String?, Boolean>> {

    override fun call(t: Pair<List<GroupRequest>, Error?>):
        Quadruple<List<GroupRequest>, Error?, String?, Boolean> {
        return toViewState(t)
    }

    fun toViewState(
        result: Pair<List<GroupRequest>, Error?>
    ): Quadruple<List<GroupRequest>, Error?, String?, Boolean> {
        return Quadruple(result.first, result.second, filterValue,
            result.first.size == loader.presenter.initialLimit
        )
    }
}
