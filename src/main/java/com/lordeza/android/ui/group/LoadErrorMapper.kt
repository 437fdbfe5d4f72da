package com.lordeza.android.ui.group

import app.model.Group
import i.b.o
import i.h_2

/**
 * Handles load request error.
 */
internal class LoadErrorMapper(private val loader: GroupLoadFunction): o<Throwable, h_2<Pair<List<Group>, Error?>>> {
    override fun a(t: Throwable): h_2<Pair<List<Group>, Error?>> {
        // Delegates to the loader's onError, which chooses the replacement stream.
        return loader.onError(t)
    }
}
