/*
 * Activity extensions that open BrowseActivity in three ways. Article pages are built as HTML from
 * news or bulletin fields and passed together with the Retrofit base URL. Service links get
 * account values appended as query parameters. Server-named pages have their URL fetched first.
 */
package com.tornebex.office.navigation

import android.app.Activity
import app.account.manager.AccountManager
import app.format.switchmap.rx.simpleSubscribe
import com.tornebex.office.http.retrofit
import com.tornebex.office.ui.browse.BrowseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import network.api.CommonService
import org.jetbrains.anko.startActivity
import retrofit2.create

/**
 * Builds an h3 title, then a paragraph of date and source joined by two spaces with nulls dropped,
 * then the content. For example, a null date and source "S" give <p>S</p>.
 */
private fun article(title: String?, date: String?, source: String?, content: String?) =
    "<h3>${title.orEmpty()}</h3><p>${listOfNotNull(date, source).joinToString("  ")}</p>${content.orEmpty()}"

/** 资讯详情 */
fun Activity.openNewsDetail(title: String?, date: String?, source: String?, content: String?) {
    startActivity<BrowseActivity>(
        BrowseActivity.KEY_TITLE to "资讯详情",
        BrowseActivity.KEY_BASE_URL to retrofit.baseUrl().toString(),
        BrowseActivity.KEY_DATA to article(title, date, source, content)
    )
}

/** 公告详情, 有附件时可下载 */
fun Activity.openBulletinDetail(title: String?, time: String?, source: String?, html: String?, attach: String?) {
    startActivity<BrowseActivity>(
        BrowseActivity.KEY_TITLE to "公告详情",
        BrowseActivity.KEY_BASE_URL to retrofit.baseUrl().toString(),
        BrowseActivity.KEY_DATA to article(title, time, source, html),
        BrowseActivity.DOWNLOAD_URL to attach
    )
}

/**
 * 打开服务页面; paramname 中列出的账号信息字段 (逗号分隔) 作为参数附加到链接上
 */
fun Activity.openH5(url: String, level: Int, paramname: String?) {
    val account = AccountManager.instance.getAccountInfo()
    // Each non-blank comma-separated name is trimmed and matched case-insensitively against the
    // account's public fields, giving name=value. A null account, no matching field or a null
    // value drops that name.
    val params = paramname.orEmpty().split(",").filter { it.isNotBlank() }.mapNotNull { name ->
        account?.javaClass?.fields?.firstOrNull { it.name.equals(name.trim(), true) }?.get(account)?.let { "${name.trim()}=$it" }
    }
    // Joins with & when the url already has a query and with ? otherwise; "a?x=1" with the name id
    // gives "a?x=1&id=…".
    val fullUrl = if (params.isEmpty()) url else url + (if (url.contains("?")) "&" else "?") + params.joinToString("&")
    startActivity<BrowseActivity>(BrowseActivity.KEY_URL to fullUrl)
}

fun Activity.openServerPage(code: String) {
    // Fetches the page URL for code off the main thread. The page opens on the main thread only
    // when the answer reports success.
    retrofit.create<CommonService>().h5url(code)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { if (it.isSuccess) startActivity<BrowseActivity>(BrowseActivity.KEY_URL to it.data) }
        .simpleSubscribe()
}

/** 服务大厅 */
fun Activity.openServiceHall() = openServerPage("serviceHall")

/** 服务搜索 */
fun openServiceSearch(activity: Activity) = activity.openServerPage("serviceSearch")
