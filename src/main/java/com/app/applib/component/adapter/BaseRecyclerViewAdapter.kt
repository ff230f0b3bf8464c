/*
 * RecyclerView adapter set up by a builder block that runs once in the constructor and may replace
 * the view factory, the binder and the item count. The adapter callbacks invoke whatever those
 * three hold. Any part left unset falls back to a blank View, a binder that does nothing, or the
 * list's size.
 */
package com.app.applib.component.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表适配器 DSL: 创建条目视图, 绑定条目 (接收者为条目视图), 条目数 (默认列表长度)
 */
class BaseRecyclerViewAdapter<T>(
    private val list: List<T>,
    init: BaseRecyclerViewAdapter<T>.() -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The default factory yields a bare View, so an adapter without a create block still produces
     * blank items.
     */
    private var createItem: (parent: ViewGroup, viewType: Int) -> View = { parent, _ -> View(parent.context) }
    private var bindItem: View.(holder: RecyclerView.ViewHolder, position: Int) -> Unit = { _, _ -> }
    /**
     * This is evaluated on each getItemCount call rather than stored once, so it reports the
     * list's size at that moment.
     */
    private var count: () -> Int = { list.size }

    /**
     * This runs after the three defaults above are assigned, because Kotlin initializes properties
     * and init blocks in source order. If it were moved above them, the defaults would overwrite
     * whatever the caller set.
     */
    init {
        init()
    }

    fun setCreateItem(create: (parent: ViewGroup, viewType: Int) -> View) {
        createItem = create
    }

    fun onCreateItem(create: (parent: ViewGroup, viewType: Int) -> View) = setCreateItem(create)

    fun setBindItem(bind: View.(holder: RecyclerView.ViewHolder, position: Int) -> Unit) {
        bindItem = bind
    }

    fun onBindItem(bind: View.(holder: RecyclerView.ViewHolder, position: Int) -> Unit) = setBindItem(bind)

    fun itemCount(itemCount: () -> Int) {
        count = itemCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(createItem(parent, viewType)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.bindItem(holder, position)
    }

    override fun getItemCount(): Int = count()
}
