/*
 * Hosts four bottom tabs as fragments that stay added in one container and are shown or hidden,
 * never replaced, as the radio group's checked button changes. Each fragment is tagged with the
 * string form of its radio button id, and showTab finds it again by that tag, also after the
 * activity is recreated. onCreate also starts an update check.
 */
package com.tornebex.office.ui.main

import android.os.Bundle
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.home.HomeFragment
import app.home.NewsTabFragment
import app.home.ServiceFragment
import app.home.UserFragment
import app.applib.request.doOnSuccess
import app.format.switchmap.rx.simpleSubscribe
import com.tornebex.office.http.retrofit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import network.api.CommonService
import retrofit2.create
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lanzhou.government.office.R

/**
 * 主页: 底部标签 首页 / 服务 / 资讯 / 我的.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Radio ids in the same order as the fragments created in onCreate; index i of this list tags
     * fragment i.
     */
    private val tabs = listOf(R.id.rb_tab_home, R.id.rb_tab_service, R.id.rb_tab_news, R.id.rb_tab_user)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // On recreation the fragment manager restores the tagged fragments itself, so adding them
        // again would create a second set.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            listOf(HomeFragment(), ServiceFragment(), NewsTabFragment(), UserFragment()).forEachIndexed { index, fragment ->
                transaction.add(R.id.fl_main_content, fragment, tabs[index].toString())
                // Only the home fragment at index 0 starts visible.
                if (index > 0) transaction.hide(fragment)
            }
            // commitNow attaches them at once, so a tab checked right after, for example by the
            // bus event below, already finds them by tag.
            transaction.commitNow()
        }
        val group = findViewById<RadioGroup>(R.id.rg_main_tabs)
        group.setOnCheckedChangeListener { _, checkedId -> showTab(checkedId) }
        // 首页点击服务分类: 切换到服务标签, 由服务页滚动到该分类
        LiveEventBus.get("HOME_SERVICE_TYPE_ID", String::class.java).observe(this) { group.check(R.id.rb_tab_service) }
        checkUpdate()
    }

    /** 服务器有更新的版本时提示升级 */
    @Suppress("DEPRECATION")
    private fun checkUpdate() {
        // The deprecated int versionCode is compared with the server's version: installed 12 and
        // server 13 shows the popup, while server 12 does not.
        val versionCode = packageManager.getPackageInfo(packageName, 0).versionCode
        retrofit.create<CommonService>().checkUpdate()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { if (it.version > versionCode && !isFinishing) UpdatePop(this, it).showPopupWindow() }
            .simpleSubscribe()
    }

    /**
     * Shows the fragment whose tag matches checkedId and hides the rest; a tag with no fragment is
     * skipped.
     */
    private fun showTab(checkedId: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        tabs.forEach { id ->
            val fragment: Fragment = supportFragmentManager.findFragmentByTag(id.toString()) ?: return@forEach
            if (id == checkedId) transaction.show(fragment) else transaction.hide(fragment)
        }
        transaction.commit()
    }
}
