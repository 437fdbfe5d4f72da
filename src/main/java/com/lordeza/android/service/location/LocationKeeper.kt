/*
 * Contract for storing and reading one last known location, which may be null.
 */
package com.lordeza.android.service.location

import app.model.Point

interface LocationKeeper {
    fun saveLocation(location: Point?)
    fun getLocation(): Point?
}
