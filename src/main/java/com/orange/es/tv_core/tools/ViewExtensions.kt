/* View helpers of the screens: Coil image loading, text shown or gone, wording text, backgrounds, colours, scaling. */
package com.orange.es.tv_core.tools

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import coil.load
import com.orange.es.wasabi.WasABI

fun ImageView.loadImageUrl(url: String?) {
    load(url)
}

/** Sets the text; the view shows only when it is not blank. */
fun TextView.text(value: String?) {
    text = value
    isVisible = !value.isNullOrBlank()
}

@JvmName("textOf")
fun text(view: TextView, value: String) = view.text(value)

fun TextView.textWording(key: String) {
    text = WasABI.getWordingString(key)
}

/** Installs a rounded GradientDrawable background that strokes and fills are later applied to. */
fun createBackground(view: View, cornerRadius: Float) {
    view.background = GradientDrawable().apply { this.cornerRadius = cornerRadius }
}

fun View.getColor(id: Int): Int = ContextCompat.getColor(context, id)

fun View.scale(scale: Float, duration: Long) {
    animate().scaleX(scale).scaleY(scale).setDuration(duration).start()
}
