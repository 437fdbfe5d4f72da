package com.lordeza.android.ui.group

import i.b.o

internal object FilterToPairMapper: o<String, Pair<String?, Int>> {
    override fun a(t: String): Pair<String?, Int> {
        // An empty filter becomes null, meaning no filter. A new filter always starts at offset 0.
        return Pair(if (t.isNotEmpty()) t else null, 0)
    }
}
