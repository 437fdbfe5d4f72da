/*
 * Adds the request's filter and a has-more flag to a load result. The flag is true only when
 * exactly a full page came back: with a page size of 20, 20 groups give true and 7 give false.
 */
package com.lordeza.android.ui.group

import app.model.Group
import com.lordeza.android.ui.common.Quadruple
import rx.functions.Func1

/**
 * Maps to loaded groups, error, filter value, has more items.
 */
internal class LoadResultMapper(private val loader: GroupLoadFunction, private val filterValue: String?): Func1<Pair<List<Group>, Error?>, Quadruple<List<Group>, Error?, String?, Boolean>> {
    override fun call(t: Pair<List<Group>, Error?>): Quadruple<List<Group>, Error?, String?, Boolean> {
        val groups = t.first
        val error = t.second
        return Quadruple(groups, error, filterValue, groups.size == loader.presenter.pageSize)
    }
}
