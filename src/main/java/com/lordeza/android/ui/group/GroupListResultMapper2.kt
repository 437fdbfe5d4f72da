package com.lordeza.android.ui.group

import app.model.Group
import i.b.o

/**
 * Maps to groups, error pair.
 */
internal object GroupListResultMapper2: o<List<Group>, Pair<List<Group>, Error?>> {
    override fun a(t: List<Group>): Pair<List<Group>, Error?> {
        // Success path, so the error is always null.
        return Pair(t, null)
    }
}
