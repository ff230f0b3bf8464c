/*
 * Shows a splash screen that cycles through ad images while a progress bar fills, then opens
 * either the main screen or the guide screen. The images come from a start-page list cached as
 * JSON in the "StartPage" preferences file, or from two bundled images when there is no usable
 * cache. At the same time the start-page list is fetched from the network, its images are
 * preloaded with Glide, and the list is saved to that cache, so a new list only affects the next
 * launch. The skip button and the end of the timer both call toNextPage.
 */
package com.tornebex.office.ui

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import app.format.switchmap.loadImageDrawable
import app.format.switchmap.loadImageResDrawable
import app.applib.request.doOnSuccess
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import app.format.switchmap.rx.simpleSubscribe
import app.format.switchmap.serialize
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.tornebex.office.bean.StartPageBean
import com.tornebex.office.http.retrofit
import network.api.CommonService
import com.tornebex.office.ui.guide.GuideActivity
import com.tornebex.office.ui.main.MainActivity
import com.jakewharton.rxbinding3.view.clicks
import com.lanzhou.government.office.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_splash.*
import org.jetbrains.anko.startActivity
import retrofit2.create
import java.util.concurrent.TimeUnit

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing 0 for both animations turns off the transition into this screen.
        overridePendingTransition(0, 0)

        com.gyf.immersionbar.ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .init()

        setContentView(R.layout.activity_splash)
        val defaultAdList = arrayListOf(R.mipmap.ad1, R.mipmap.ad2)
        val sharedPreferences = getSharedPreferences("StartPage", Context.MODE_PRIVATE)
        val imageList: List<StartPageBean>? = sharedPreferences.getString("StartPage", null)?.let {
            // runCatching turns malformed cached JSON into null, which makes the splash use the
            // bundled images.
            runCatching { Gson().fromJson<List<StartPageBean>>(it, StartPageListToken().type) }.getOrNull()
        }
        // 25 ticks of 100 ms per ad image
        val interval = (imageList ?: defaultAdList).size * 25

        // Each tick is mapped to a percentage of interval. With two images, interval is 50, so
        // tick 25 gives 50% and picks index (0.5 × 2) = 1. The last tick, 49, gives 98%, which
        // still picks index 1, so the index stays below the list size. A cached list that is empty
        // gives an interval of 0, so the stream completes at once and toNextPage runs.
        Observable.interval(100, TimeUnit.MILLISECONDS)
                .takeWhile { it < interval }
                .map { ((it.toFloat() / interval) * 100).toInt() }
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycle(this)
                .doOnNext {
                    progress.progress = it
                    val image = defaultAdList[((it / 100f) * defaultAdList.size).toInt()]
                    val item: StartPageBean? = if (imageList.isNullOrEmpty()) {
                        null
                    } else {
                        imageList[((it / 100f) * imageList.size).toInt()]
                    }
                    if (item != null) {
                        // The current drawable is passed as the placeholder, so the old image
                        // stays on screen while the next one loads.
                        iv_ad.loadImageDrawable(item.imageUrl, placeholderDrawable = iv_ad.drawable)
                    } else {
                        iv_ad.loadImageResDrawable(image, placeholderDrawable = iv_ad.drawable)
                    }
                }
                .doOnComplete {
                    toNextPage()
                }
                .simpleSubscribe()
        layout_skip.clicks()
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .doOnNext {
                    toNextPage()
                }
                .simpleSubscribe()

        retrofit.create<CommonService>().getStartPage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    // Preloading puts the images in Glide's cache, ready for the next launch that
                    // reads this list.
                    it.forEach { startPage ->
                        Glide.with(applicationContext).load(startPage.imageUrl).preload()
                    }
                    // This is stored under the same key that is read at the start of onCreate on
                    // the next launch.
                    sharedPreferences.edit(action = {
                        putString("StartPage", it.serialize())
                    })

                }
                .simpleSubscribe()
    }


    private fun toNextPage() {
        // If the "DISPLAYED_GUIDE" flag in the default preferences is missing or false, the guide
        // screen opens.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("DISPLAYED_GUIDE", false)) {
            startActivity<MainActivity>()
        } else {
            startActivity<GuideActivity>()
        }
        // Finishing removes the splash, so Back from the next screen does not return to it.
        finish()
    }
}
