/*
 * Extends a page result with the request's filter and whether the page was full; with pageSize 20,
 * 20 users give true and 12 give false.
 */
package com.lordeza.android.ui.group.user

import app.model.GroupUser
import com.lordeza.android.ui.common.Quadruple

internal class ResultWithFilterMapper(
    private val fetcher: GroupUserFetcher,
    private val filterValue: String?
) {

    fun toResultWithFilter(resultWithError: Pair<List<GroupUser>, Error?>) =
        Quadruple(
            resultWithError.first,
            resultWithError.second,
            filterValue,
            (resultWithError.first.size == fetcher.presenter.pageSize)
        )
}
