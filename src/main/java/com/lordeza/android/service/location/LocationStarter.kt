/*
 * Single-method hook for starting location work without exposing how it is launched.
 */
package com.lordeza.android.service.location

interface LocationStarter {
    fun start()
}
