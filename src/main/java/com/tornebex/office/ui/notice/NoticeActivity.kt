/*
 * Hosts a two-tab pager screen whose pages are two NoticeFragment instances created with arguments
 * 0 and 1, titled by the labels in the same order.
 */
package com.tornebex.office.ui.notice

import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import com.app.applib.base.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.lanzhou.government.office.R

import app.ui.pager.FragmentPageAdapter
import ui.notice.NoticeFragment

class NoticeActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notice)

        val tabTitle = findViewById<TabLayout>(R.id.tab_title)
        val vpContent = findViewById<ViewPager>(R.id.vp_content)

        // Linked before the adapter is set; TabLayout follows the pager's adapter changes, so the
        // tabs are built from the titles once the adapter arrives.
        tabTitle.setupWithViewPager(vpContent)

        val fragments = arrayListOf<androidx.fragment.app.Fragment>(
            NoticeFragment(0), NoticeFragment(1))
        val titles = arrayListOf("最新公告", "最新发布")
        vpContent.adapter = FragmentPageAdapter(supportFragmentManager, fragments, titles)

    }
}
