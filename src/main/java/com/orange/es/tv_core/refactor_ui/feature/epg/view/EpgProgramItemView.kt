/* EPG program cell (root of epg_program_item.xml): the program's title, or "n/m title" for the focused
 * child of a group, plus record and notification indicators. Remembers the direction focus arrived from. */
package com.orange.es.tv_core.refactor_ui.feature.epg.view

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.orange.es.tv_core.R
import com.orange.es.tv_core.refactor_ui.feature.epg.model.ScheduleVo

class EpgProgramItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val title = TextView(context).apply {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        setTextColor(context.getColor(R.color.white))
    }
    private val recordIcon = icon(android.R.drawable.presence_busy)
    private val notificationIcon = icon(android.R.drawable.ic_popup_reminder)
    private var programTitle = ""

    var schedule: ScheduleVo? = null
        private set

    /** The View.FOCUS_* direction of the last focus arrival (0 when focus was requested directly). */
    var fromDirection: Int = 0
        private set

    init {
        isFocusable = true
        addView(title)
        addView(LinearLayout(context).apply { addView(recordIcon); addView(notificationIcon) },
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM))
        clearValues()
    }

    private fun icon(res: Int) = ImageView(context).apply { setImageResource(res) }

    /** Interactive (app) channels show noInfoTitle; programs of locked or unsubscribed pay channels are dimmed. */
    fun setValues(item: ScheduleVo, noInfoTitle: String, isSubscribed: Boolean, isLocked: Boolean, isInteractive: Boolean, isDttChannel: Boolean) {
        schedule = item
        programTitle = item.title?.takeUnless { isInteractive || it.isBlank() } ?: noInfoTitle
        title.text = programTitle
        alpha = if (isLocked || !(isSubscribed || isDttChannel)) 0.5f else 1f
        updateIndicators(item.hasRecordEnabled, item.hasNotificationEnabled)
    }

    fun clearValues() {
        schedule = null
        programTitle = ""
        title.text = ""
        alpha = 1f
        updateIndicators(false, false)
    }

    fun updateIndicators(hasRecordEnabled: Boolean, hasNotificationEnabled: Boolean) {
        recordIcon.isVisible = hasRecordEnabled
        notificationIcon.isVisible = hasNotificationEnabled
    }

    /** position is one-based in the group's children; null (or out of range) shows the cell's own title. */
    fun updateTitleAtPosition(position: Int?) {
        val children = schedule?.children.orEmpty()
        title.text = position?.let { children.getOrNull(it - 1) }
            ?.let { "$position/${children.size} ${it.title.orEmpty()}" } ?: programTitle
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (gainFocus) fromDirection = direction
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    }
}
