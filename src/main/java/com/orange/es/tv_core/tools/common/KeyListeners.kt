/* Remote-key listeners, one per key group, and setCustomKeyListener, which hands each key event to the listener of its key. */
package com.orange.es.tv_core.tools.common

import android.view.KeyEvent
import android.view.View

/**
 * Each listener has the signature of View.OnKeyListener.onKey, and its Boolean becomes the
 * dispatcher's answer, so true consumes the event. The separate fun interfaces give each parameter
 * of setCustomKeyListener a lambda type of its own.
 */
fun interface OnKeyUpListener { fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean }
fun interface OnKeyDownListener { fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean }
fun interface OnKeyLeftListener { fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean }
fun interface OnKeyRightListener { fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean }
fun interface OnKeyPlayPauseListener { fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean }
fun interface OnKeyForwardListener { fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean }
fun interface OnKeyRewindListener { fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean }
fun interface OnKeyChannelUpListener { fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean }
fun interface OnKeyChannelDownListener { fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean }
/**
 * The number listener gets the raw keyCode, not the digit. Call keyToNumber on it to get 0-9: for
 * example, KEYCODE_7 and KEYCODE_NUMPAD_7 both give 7.
 */
fun interface OnNumberPressListener { fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean }
fun interface OnYellowPressListener { fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean }
fun interface OnKeyGreenListener { fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean }

/** Keys without a listener (or not listed) are left unconsumed. */
fun View.setCustomKeyListener(
    onKeyUpListener: OnKeyUpListener? = null,
    onKeyDownListener: OnKeyDownListener? = null,
    onKeyLeftListener: OnKeyLeftListener? = null,
    onKeyRightListener: OnKeyRightListener? = null,
    onPlayPauseListener: OnKeyPlayPauseListener? = null,
    onForwardListener: OnKeyForwardListener? = null,
    onRewindListener: OnKeyRewindListener? = null,
    onKeyChannelUpListener: OnKeyChannelUpListener? = null,
    onKeyChannelDownListener: OnKeyChannelDownListener? = null,
    onNumberPressListener: OnNumberPressListener? = null,
    onYellowKeyPressListener: OnYellowPressListener? = null,
    onGreenKeyPressListener: OnKeyGreenListener? = null
) = setOnKeyListener { v, keyCode, event ->
    when (keyCode) {
        // There is no filter on event.action, so listeners see both ACTION_DOWN and ACTION_UP and
        // must check it to act once per press. A branch whose listener is null yields null, and
        // the final ?: false turns that into unconsumed, so default focus navigation still runs.
        KeyEvent.KEYCODE_DPAD_UP -> onKeyUpListener?.onKey(v, keyCode, event)
        KeyEvent.KEYCODE_DPAD_DOWN -> onKeyDownListener?.onKey(v, keyCode, event)
        KeyEvent.KEYCODE_DPAD_LEFT -> onKeyLeftListener?.onKey(v, keyCode, event)
        KeyEvent.KEYCODE_DPAD_RIGHT -> onKeyRightListener?.onKey(v, keyCode, event)
        // Play, pause and play/pause all reach one listener, which tells them apart by keyCode.
        KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE ->
            onPlayPauseListener?.onKey(v, keyCode, event)
        KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> onForwardListener?.onKey(v, keyCode, event)
        KeyEvent.KEYCODE_MEDIA_REWIND -> onRewindListener?.onKey(v, keyCode, event)
        // The channel keys have their own listeners, separate from D-pad up and down.
        KeyEvent.KEYCODE_CHANNEL_UP -> onKeyChannelUpListener?.onKey(v, keyCode, event)
        KeyEvent.KEYCODE_CHANNEL_DOWN -> onKeyChannelDownListener?.onKey(v, keyCode, event)
        KeyEvent.KEYCODE_PROG_YELLOW -> onYellowKeyPressListener?.onKey(v, keyCode, event)
        KeyEvent.KEYCODE_PROG_GREEN -> onGreenKeyPressListener?.onKey(v, keyCode, event)
        else -> keyCode.keyToNumber()?.let { onNumberPressListener?.onKey(v, keyCode, event) }
    } ?: false
}
