/* RecyclerView adapter over a list of T: keeps the items, replaces them on changeDataSet and binds through BaseViewHolder.bindItem. */
package com.orange.es.tv_core.base

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewAdapter<T, VH : BaseViewHolder<T>>(
    items: List<T> = mutableListOf()
) : RecyclerView.Adapter<VH>() {

    protected var _items: List<T> = items

    @SuppressLint("NotifyDataSetChanged")
    fun changeDataSet(newItems: List<T>) {
        _items = newItems.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = _items.size

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bindItem(_items[position], position)
}
