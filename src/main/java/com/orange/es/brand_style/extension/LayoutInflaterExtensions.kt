/* The layout inflater of a context, in the three forms the adapters call it
 * (JVM names set apart where the forms share a signature). */
package com.orange.es.brand_style.extension

import android.content.Context
import android.view.LayoutInflater

fun Context.getThemedLayoutInflater(): LayoutInflater = LayoutInflater.from(this)

@JvmName("themedLayoutInflaterOf")
fun getThemedLayoutInflater(context: Context): LayoutInflater = context.getThemedLayoutInflater()

val Context.themedLayoutInflater: LayoutInflater
    @JvmName("themedLayoutInflater") get() = getThemedLayoutInflater()
