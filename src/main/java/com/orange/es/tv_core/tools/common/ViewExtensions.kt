/* View, drawable and key helpers of the screens: text or gone, icons and strokes, channel logos
 * (bundled drawables named logo_<id>, or a URL through Coil), key codes to digits. */
package com.orange.es.tv_core.tools.common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import coil.load
import com.orange.es.tv_core.R
import com.orange.es.tv_core.refactor_ui.feature.webSocket.model.PrLevelVO
import com.orange.es.tv_core.tools.text

/** Sets the text; the view and its separator show only when the text is not blank. */
fun TextView.setTextOrGone(value: String?, separator: View?) {
    text(value)
    separator?.isVisible = isVisible
}

fun TextView.setParental(prLevel: PrLevelVO?) = text(prLevel?.text)

fun ImageView.changeAddIconColor(context: Context, color: Int) {
    setImageDrawable(ContextCompat.getDrawable(context, android.R.drawable.ic_input_add)?.mutate()?.apply { setTint(color) })
}

/** A round background: focusColor while focused, a translucent white otherwise. */
fun ImageView.createCircleDrawableWithFocusColor(focusColor: Int) {
    fun circle(color: Int) = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(color) }
    background = StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_focused), circle(focusColor))
        addState(intArrayOf(), circle(0x33FFFFFF))
    }
}

/** Restrokes the view's GradientDrawable background and fills it with color, its alpha scaled by alpha (0..255). */
fun View.applyGradientDrawableStroke(strokeWidth: Int, strokeColor: Int, color: Int, alpha: Int) {
    (background as? GradientDrawable)?.run {
        setStroke(resources.getDimensionPixelSize(strokeWidth), ContextCompat.getColor(context, strokeColor))
        setColor(ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255))
    }
}

fun getDimension(view: View, id: Int): Float = view.resources.getDimension(id)

fun String?.equalsIgnoreCase(other: String?): Boolean = equals(other, ignoreCase = true)

private fun Context.channelLogoId(channelId: String?): Int = channelId?.takeIf { it.isNotBlank() }?.let {
    resources.getIdentifier("logo_" + it.lowercase().replace(Regex("[^a-z0-9_]"), "_"), "drawable", packageName)
} ?: 0

fun Context.hasChannelLogoDrawable(externalId: String?): Boolean = channelLogoId(externalId) != 0

/** Shows the bundled logo of the channel, or clears the image when there is none. */
fun ImageView.loadChannelLogoFromDrawable(channelId: String?) {
    val id = context.channelLogoId(channelId)
    if (id != 0) setImageResource(id) else setImageDrawable(null)
}

fun ImageView.loadUrl(url: String?, callbackError: () -> Unit) {
    load(url) { listener(onError = { _, _ -> callbackError() }) }
}

fun ImageView.loadUrl(string: String, placeHolder: Drawable?) {
    load(string) {
        placeholder(placeHolder)
        error(placeHolder)
    }
}

fun Drawable.removeStroke(context: Context) {
    (this as? GradientDrawable)?.setStroke(0, ContextCompat.getColor(context, R.color.transparent))
}

/** The digit of a number key (top row or keypad), or null for any other key. */
fun Int.keyToNumber(): Int? = when (this) {
    in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> this - KeyEvent.KEYCODE_0
    in KeyEvent.KEYCODE_NUMPAD_0..KeyEvent.KEYCODE_NUMPAD_9 -> this - KeyEvent.KEYCODE_NUMPAD_0
    else -> null
}
