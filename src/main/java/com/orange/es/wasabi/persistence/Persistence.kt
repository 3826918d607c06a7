/*
 * Small key-value store on SharedPreferences, one preferences file per group; keeps the app
 * context it was initialized with.
 */
package com.orange.es.wasabi.persistence

import android.content.Context
import android.content.SharedPreferences

object Persistence {
    lateinit var context: Context
        private set

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    private fun prefs(group: String): SharedPreferences =
        context.getSharedPreferences(group, Context.MODE_PRIVATE)

    fun putString(group: String, key: String, value: String) {
        prefs(group).edit().putString(key, value).apply()
    }
}
