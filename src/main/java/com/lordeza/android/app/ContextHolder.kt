/*
 * Holds one Android Context, exposed read-only through its context property.
 */
package com.lordeza.android.app

import android.content.Context

class ContextHolder(val context: Context)
