/*
 * Serializable event carrying a Point, posted on the EventBus for new locations.
 */
package com.lordeza.android.service.location

import app.model.Point
import java.io.Serializable

class LocationEvent(private val point: Point) : Serializable
