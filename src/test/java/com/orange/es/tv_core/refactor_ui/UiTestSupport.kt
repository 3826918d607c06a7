/* Shared by the screen-part tests: the manifest's app started by Robolectric against the backend stand-in,
 * a RecyclerView shown in an activity, key presses and main-looper helpers. */
package com.orange.es.tv_core.refactor_ui

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.es.BackendTestBase
import com.orange.es.tv_core.refactor_ui.style.AppStyler
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

abstract class UiTest : BackendTestBase() {
    val styler: AppStyler get() = GlobalContext.get().get()

    fun show(adapter: RecyclerView.Adapter<*>): RecyclerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return RecyclerView(activity).also {
            it.layoutManager = LinearLayoutManager(activity)
            it.itemAnimator = null
            it.adapter = adapter
            activity.setContentView(it)
            idle()
        }
    }

    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs main-looper work until done() holds (bounded: background work such as Coil or diffs may lag). */
    fun waitFor(done: () -> Boolean) {
        repeat(500) { if (done()) return; idle(10); Thread.sleep(10) }
        check(done()) { "condition not reached" }
    }

    fun View.key(code: Int, action: Int = KeyEvent.ACTION_DOWN) = dispatchKeyEvent(KeyEvent(action, code))

    fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView
}

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun View.shown(id: Int): Boolean = findViewById<View>(id).isVisible
