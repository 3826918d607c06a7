/*
 * Date helpers shared by the layers: the current time, and the label of an EPG day.
 */
package com.orange.es.top

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun getCurrentDateInMillis(): Long = System.currentTimeMillis()

/**
 * The today label for a date that falls on the current day, else the date as day/month.
 */
fun toEpgDate(dateMillis: Long, todayLabel: String): String {
    val date = Calendar.getInstance().apply { timeInMillis = dateMillis }
    val today = Calendar.getInstance()
    return if (date.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
        date.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
    ) {
        todayLabel
    } else {
        SimpleDateFormat("dd/MM", Locale.getDefault()).format(date.time)
    }
}
