package app.clock

import java.util.Calendar
import java.util.Date

/**
 * True when both dates fall on the same calendar day in the device's time zone.
 */
fun Date.isSameDay(other: Date): Boolean {
    val day = Calendar.getInstance().apply { time = this@isSameDay }
    val otherDay = Calendar.getInstance().apply { time = other }
    return day.get(Calendar.YEAR) == otherDay.get(Calendar.YEAR) &&
        day.get(Calendar.DAY_OF_YEAR) == otherDay.get(Calendar.DAY_OF_YEAR)
}

/**
 * True when other falls on the calendar day before this date.
 */
fun Date.isYesterday(other: Date): Boolean {
    val dayBefore = Calendar.getInstance().apply {
        time = this@isYesterday
        add(Calendar.DAY_OF_YEAR, -1)
    }
    return dayBefore.time.isSameDay(other)
}
