/*
 * Adapts one channel's schedule into focusable EPG program cells. update stores the channel and
 * the placeholder title, then replaces the list, and each bind hands both to the view holder. A
 * cell may stand for a group of programs (its children). For such a cell the holder keeps the
 * focused child's index in scheduleFocusedIdx, moves it with left/right keys, and resolves the
 * program used for clicks and selection callbacks through findByDirection. Every other remote key
 * goes straight to the listeners passed to the constructor, and recycling clears the holder's
 * listener, values and focus index.
 */
package com.orange.es.tv_core.refactor_ui.feature.epg.adapter

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import com.orange.es.brand_style.extension.getThemedLayoutInflater
import com.orange.es.tv_core.R
import com.orange.es.tv_core.base.BaseRecyclerViewAdapter
import com.orange.es.tv_core.base.BaseViewHolder
import com.orange.es.tv_core.databinding.EpgProgramItemBinding
import com.orange.es.tv_core.refactor_ui.feature.epg.model.IEpgChannelVo
import com.orange.es.tv_core.refactor_ui.feature.epg.model.ScheduleVo
import com.orange.es.tv_core.tools.common.equalsIgnoreCase
import com.orange.es.tv_core.tools.common.OnKeyChannelDownListener
import com.orange.es.tv_core.tools.common.OnKeyChannelUpListener
import com.orange.es.tv_core.tools.common.OnKeyDownListener
import com.orange.es.tv_core.tools.common.OnKeyForwardListener
import com.orange.es.tv_core.tools.common.OnKeyGreenListener
import com.orange.es.tv_core.tools.common.OnKeyLeftListener
import com.orange.es.tv_core.tools.common.OnKeyPlayPauseListener
import com.orange.es.tv_core.tools.common.OnKeyRewindListener
import com.orange.es.tv_core.tools.common.OnKeyRightListener
import com.orange.es.tv_core.tools.common.OnKeyUpListener
import com.orange.es.tv_core.tools.common.OnNumberPressListener
import com.orange.es.tv_core.tools.common.OnYellowPressListener
import com.orange.es.tv_core.tools.common.setCustomKeyListener
import com.orange.es.wasabi.WasABI

import kotlin.math.abs

/**
 * onSelectionChanged receives the resolved program plus whether its cell has focus, and
 * onProgramClick receives the channel plus the resolved program; each nullable key listener is
 * simply skipped when null.
 */
class EpgProgramListAdapter(
    private val fromUtcMillis: Long,
    private val toUtcMillis: Long,
    private val onSelectionChanged: (ScheduleVo, Boolean) -> Unit,
    private val onProgramClick: (IEpgChannelVo, ScheduleVo) -> Unit,
    private val onKeyUpListener: OnKeyUpListener?,
    private val onKeyDownListener: OnKeyDownListener?,
    private val onKeyLeftListener: OnKeyLeftListener?,
    private val onKeyRightListener: OnKeyRightListener?,
    private val onKeyPlayPauseListener: OnKeyPlayPauseListener?,
    private val onKeyGreenListener: OnKeyGreenListener?,
    private val onYellowPressListener: OnYellowPressListener?,
    private val onKeyRewindListener: OnKeyRewindListener?,
    private val onKeyForwardListener: OnKeyForwardListener?,
    private val onKeyChannelUpListener: OnKeyChannelUpListener?,
    private val onNumberPressListener: OnNumberPressListener?,
    private val onKeyChannelDownListener: OnKeyChannelDownListener?
) : BaseRecyclerViewAdapter<ScheduleVo, EpgProgramListAdapter.EpgProgramItemViewHolder>() {

    /**
     * Stays null until update runs, and while it is null onBindViewHolder binds nothing.
     */
    private var channel: IEpgChannelVo? = null

    /**
     * Title shown by cells whose program has no data; update picks it once per channel.
     */
    private var noInfoProgramTitle: String = ""

    override fun getItemViewType(position: Int): Int = R.layout.epg_program_item

    /**
     * Ids come from each schedule entry's own id, not from its position.
     */
    override fun getItemId(position: Int): Long = _items[position].id

    fun update(channel: IEpgChannelVo, schedule: List<ScheduleVo>) {
        // The wording key is "epg.netflix" only when the channel id equals netflixConfig.id
        // ignoring case, otherwise "common.noInfo".
        noInfoProgramTitle = WasABI.getWordingString(
            if (channel.id.equalsIgnoreCase(WasABI.wamConfig.netflixConfig.id)) "epg.netflix" else "common.noInfo"
        )
        // Channel and title are stored before changeDataSet so that any bind of the new list
        // already sees them.
        this.channel = channel
        changeDataSet(schedule)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EpgProgramItemViewHolder = EpgProgramItemBinding
        .inflate(getThemedLayoutInflater(parent.context), parent, false)
        .let { EpgProgramItemViewHolder(it) }

    override fun onViewRecycled(holder: EpgProgramItemViewHolder) {
        // Unbinding first drops the click listener, cell values and focus index, so a reused
        // holder carries nothing from its previous program.
        holder.onUnbind()
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(
        holder: EpgProgramItemViewHolder,
        position: Int
    ) {
        // The holder gets the whole list and picks its own entry by position.
        channel
            ?.run { holder.onBind(position, this, _items, noInfoProgramTitle) }
    }

    inner class EpgProgramItemViewHolder(private val binding: EpgProgramItemBinding) :
        BaseViewHolder<ScheduleVo>(binding), OnKeyRightListener, OnKeyLeftListener {

        private var channel: IEpgChannelVo? = null
        private var gapTitle: String = ""
        /**
         * Index into the bound cell's children of the focused program; INVALID_INDEX means no
         * child is focused yet.
         */
        private var scheduleFocusedIdx: Int = INVALID_INDEX
        private val schedule: ScheduleVo? get() = binding.root.schedule

        /**
         * An index already in range wins; otherwise entering from the left edge (FOCUS_RIGHT)
         * picks child 0, from the right edge the last child, and any other direction the live or
         * average child, and the chosen index is stored. A cell without children resolves to
         * itself.
         */
        private fun findByDirection(schedule: ScheduleVo, direction: Int): ScheduleVo {
            val items = schedule.children
            return when {
                items.isEmpty() -> schedule
                scheduleFocusedIdx in items.indices -> items[scheduleFocusedIdx]
                else -> when (direction) {
                    View.FOCUS_RIGHT -> 0 to items.first()
                    View.FOCUS_LEFT -> items.size - 1 to items.last()
                    else -> findLiveOrAverageWithIndex(items)
                }.also { (index, _) -> scheduleFocusedIdx = index }.second
            }
        }

        // Returns the live program, or else the one whose start is nearest to the average start time
        private fun findLiveOrAverageWithIndex(children: List<ScheduleVo>): Pair<Int, ScheduleVo> {
            children.withIndex()
                .firstOrNull { (_, child) -> child.isCurrentProgram }
                ?.let { (index, child) -> return index to child }

            if (children.isEmpty()) return 0 to children.first()

            // Example: starts at 1000, 2000 and 6000 average 3000, with distances 2000, 1000 and
            // 3000, so index 1 is returned.
            val average = children.sumOf { it.startsAtMillis } / children.size
            var nearest = children.first()
            var nearestIndex = 0
            var minDiff = abs(nearest.startsAtMillis - average)

            children.forEachIndexed { index, child ->
                val diff = abs(child.startsAtMillis - average)
                // Strict comparison keeps the earliest child when two distances tie.
                if (diff < minDiff) {
                    minDiff = diff
                    nearest = child
                    nearestIndex = index
                }
            }

            return nearestIndex to nearest
        }

        private fun onSelectionChanged(
            item: ScheduleVo,
            hasFocus: Boolean
        ) {
            this@EpgProgramListAdapter.onSelectionChanged(item, hasFocus)
            // Record and notification indicators follow whichever program the selection now points
            // at.
            binding.root.updateIndicators(item.hasRecordEnabled, item.hasNotificationEnabled)
        }

        private fun onUpdateScheduleSelectedByPosition(newPosition: Int): Boolean {
            // Returns true only for a group cell that has a focused child and a child at
            // newPosition; the caller treats false as "let the outer listener handle the key".
            return schedule
                ?.takeIf { it.children.isNotEmpty() && scheduleFocusedIdx != INVALID_INDEX }
                ?.children
                ?.let { children ->
                    children
                        .getOrNull(newPosition)
                        ?.run {
                            onSelectionChanged(this, true)
                            // The title index is one-based, so child 2 is shown as 3.
                            binding.root.updateTitleAtPosition(newPosition + 1)
                            true
                        }
                } ?: false
        }

        override fun onKey(
            v: View,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            // Only key-down events are handled; key-up returns false and passes on.
            if (event.action != KeyEvent.ACTION_DOWN) return false

            return when (event.keyCode) {
                // The index moves before the check and stays moved even when it fails. Example
                // with 3 children at index 2: RIGHT makes it 3, no child exists, and the key goes
                // to onKeyRightListener. At index 0, LEFT makes it -1, which equals INVALID_INDEX
                // and likewise falls through.
                KeyEvent.KEYCODE_DPAD_RIGHT -> onUpdateScheduleSelectedByPosition(++scheduleFocusedIdx) ||
                    (onKeyRightListener?.onKey(v, keyCode, event) ?: false)
                KeyEvent.KEYCODE_DPAD_LEFT -> onUpdateScheduleSelectedByPosition(--scheduleFocusedIdx) ||
                    (onKeyLeftListener?.onKey(v, keyCode, event) ?: false)
                else -> false
            }
        }

        override fun isStrokable(): Boolean = true

        fun onBind(position: Int, channel: IEpgChannelVo, schedule: List<ScheduleVo>, gapTitle: String) {
            this.channel = channel
            this.gapTitle = gapTitle
            // bindItem is the base holder's entry point and ends in bind below.
            bindItem(schedule[position], position)
        }

        /**
         * Call this method when the ViewHolder is about to be unbound
         */
        fun onUnbind() {
            binding.root.run {
                setOnClickListener(null)
                clearValues()
            }
            channel = null
            gapTitle = ""
            scheduleFocusedIdx = INVALID_INDEX
        }

        /**
         * @param groupIndex - Represents the item index when the item is a group of programs.
         *                   The title will show the index of the focused item
         */
        fun setGroupIndex(groupIndex: Int) {
            // With no schedule the upper bound becomes INVALID_INDEX, so no index passes and
            // nothing changes.
            if (groupIndex >= 0 && groupIndex < (schedule?.children?.size ?: INVALID_INDEX)) {
                scheduleFocusedIdx = groupIndex

                onUpdateScheduleSelectedByPosition(groupIndex)
            }
        }

        override fun bind(item: ScheduleVo, position: Int) {
            binding.root.run {
                setValues(
                    item,
                    noInfoProgramTitle,
                    channel?.isSubscribed ?: false,
                    channel?.isLocked ?: false,
                    channel?.isInteractive ?: false,
                    channel?.isDttChannel ?: false
                )
                setOnClickListener {
                    // With bumper video enabled on the channel, only programs that are neither
                    // retro nor future are clickable; otherwise every program is.
                    channel?.takeIf { !it.isBumperVideoEnabled || (!item.isRetroEPG && !item.isFuture) }?.run {
                        onProgramClick(this, findByDirection(item, fromDirection))
                    }
                }
                setCustomKeyListener(
                    onKeyUpListener = onKeyUpListener,
                    onKeyDownListener = onKeyDownListener,
                    onKeyLeftListener = this@EpgProgramItemViewHolder,
                    onKeyRightListener = this@EpgProgramItemViewHolder,
                    onPlayPauseListener = onKeyPlayPauseListener,
                    onForwardListener = onKeyForwardListener,
                    onRewindListener = onKeyRewindListener,
                    onKeyChannelUpListener = onKeyChannelUpListener,
                    onKeyChannelDownListener = onKeyChannelDownListener,
                    onNumberPressListener = onNumberPressListener,
                    onYellowKeyPressListener = onYellowPressListener,
                    onGreenKeyPressListener = onKeyGreenListener
                )
            }
        }

        override fun onFocusChange(hasFocus: Boolean, item: ScheduleVo) {
            super.onFocusChange(hasFocus, item)
            with(binding.root) {
                // Listeners get the resolved child, not the group cell itself.
                onSelectionChanged(findByDirection(item, fromDirection), hasFocus)
                isSelected = hasFocus
            }
            if (!hasFocus) {
                // Clearing the index on blur makes the next focus choose a child again from the
                // arrival direction.
                scheduleFocusedIdx = INVALID_INDEX
            }
            if (item.children.isNotEmpty()) {
                // A focused group shows the one-based focused index in its title; null is passed
                // on blur.
                binding.root.updateTitleAtPosition(if (hasFocus) scheduleFocusedIdx + 1 else null)
            }
        }
    }

    private companion object {
        const val INVALID_INDEX = -1
    }
}
