/* View holder over a view binding: bindItem wires focus to onFocusChange, then binds. The focus listener of a
 * strokable holder draws a primary-colour stroke (corner radius from the strokeRadius dimen) on its strokable view
 * while focused, before onFocusChange. */
package com.orange.es.tv_core.base

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.orange.es.tv_core.R
import com.orange.es.tv_core.refactor_ui.style.AppStyler
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class BaseViewHolder<T>(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    protected val appStyler: AppStyler by inject()

    open val strokeRadius: Int = R.dimen.dimen_4

    abstract fun bind(item: T, position: Int)

    fun bindItem(item: T, position: Int) {
        itemView.setOnFocusChangeListener { _, hasFocus ->
            if (isStrokable()) drawStroke(hasFocus)
            onFocusChange(hasFocus, item)
        }
        bind(item, position)
    }

    open fun onFocusChange(hasFocus: Boolean, item: T) {}

    private fun drawStroke(hasFocus: Boolean) {
        val res = itemView.resources
        getStrokableView().foreground = if (hasFocus) GradientDrawable().apply {
            cornerRadius = res.getDimension(strokeRadius)
            setStroke(res.getDimensionPixelSize(R.dimen.dimen_2), appStyler.primaryColor.value)
        } else null
    }

    open fun isStrokable(): Boolean = true

    open fun getStrokableView(): View = itemView
}
