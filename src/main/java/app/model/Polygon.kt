/*
 * Holds the vertex list of an area. Unlike the other models, equality and hash follow the whole
 * ordered point list, so the same ring started at another vertex counts as unequal.
 */
package app.model

import java.io.Serializable

/**
 * points is a mutable list. Changing it after the polygon is stored in a hash set changes its
 * hash.
 */
class Polygon(val points: ArrayList<Point>) : Serializable {

    override fun toString(): String {
        return "Polygon(points=$points)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Polygon) return false
        if (points != other.points) return false
        return true
    }

    override fun hashCode(): Int {
        return points.hashCode()
    }
}
