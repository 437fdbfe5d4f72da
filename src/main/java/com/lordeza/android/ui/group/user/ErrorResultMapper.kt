/*
 * Turns a fetch failure into a result through the fetcher's errorHandler.
 */
package com.lordeza.android.ui.group.user

internal class ErrorResultMapper(private val fetcher: GroupUserFetcher) {

    fun toErrorResult(e: Throwable) = fetcher.errorHandler(e)
}
