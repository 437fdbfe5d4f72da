/*
 * Wraps a successfully loaded group list into a pair with a null error, the same shape that the
 * error path produces.
 */
package com.lordeza.android.ui.group

import app.model.Group
import rx.functions.Func1

/**
 * Maps to groups, error pair.
 */
internal object GroupListResultMapper2: Func1<List<Group>, Pair<List<Group>, Error?>> {
    override fun call(t: List<Group>): Pair<List<Group>, Error?> {
        return Pair(t, null)
    }
}
