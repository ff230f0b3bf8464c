/*
 * Adapts a plain title to the tab layout's entity interface. Both icon getters return 0, so no
 * icon resource is named.
 */
package com.tornebex.office.bean

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * 只有标题的标签
 */
class TabEntity(private val title: String) : CustomTabEntity {

    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = 0

    override fun getTabUnselectedIcon(): Int = 0
}
