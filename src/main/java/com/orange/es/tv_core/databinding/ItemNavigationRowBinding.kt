/* View binding for res/layout/item_navigation_row.xml (written by hand: AGP does not run here). */
package com.orange.es.tv_core.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.orange.es.tv_core.R

class ItemNavigationRowBinding private constructor(
    private val rootView: FrameLayout,
    val navigationItemTitle: TextView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemNavigationRowBinding {
            val root = inflater.inflate(R.layout.item_navigation_row, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = ItemNavigationRowBinding(root as FrameLayout, root.findViewById(R.id.navigation_item_title))
    }
}
