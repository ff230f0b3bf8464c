/*
 * Shows a popup that slides in from the right, with two linked lists: one picks a region in a city
 * and one picks a neighborhood in that region. The lists are filled from WorkService.getRegions,
 * called with the city's code. When the request succeeds, each list gets a leading entry copied
 * from its parent, and both selections start from the region and neighborhood passed in. Tapping a
 * region rebuilds the neighborhood list, and tapping a neighborhood closes the popup. onDismiss
 * then hands the current pair to the listener given to setConfirmListener, but only if the
 * neighborhood code differs from the one passed in.
 */
package com.tornebex.office.ui.main

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.applib.component.adapter.BaseRecyclerViewAdapter
import com.app.applib.util.inflate
import app.applib.request.LoadType
import app.applib.request.normal
import app.applib.request.bindStatusView
import app.applib.request.doOnSuccess
import app.lib.core.ext.rx.subscribeSafely
import com.classic.common.MultipleStatusView
import com.tornebex.office.bean.NeighborhoodBean
import com.tornebex.office.bean.RegionBean
import com.tornebex.office.bean.condition.AreaBean
import com.tornebex.office.http.api.WorkService
import com.tornebex.office.http.RetrofitProvider
import com.lanzhou.government.office.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk27.coroutines.onClick
import razerdp.basepopup.BasePopupWindow
import kotlin.math.max

/**
 * region and neighborhood are used only to preselect items, and neighborhood is also the baseline
 * that onDismiss compares against.
 */
class WorkAreaPop(
    context: Context,
    private val city: AreaBean,
    private val region: RegionBean? = null,
    private val neighborhood: NeighborhoodBean? = null
) : BasePopupWindow(context) {

    /**
     * Stays null until setConfirmListener is called, and while it is null nothing is reported on
     * dismiss.
     */
    private var mConfirmListener: ((RegionBean, NeighborhoodBean) -> Unit)? = null

    //一级标签
    private var mRegionSelectPosition = 0
    /**
     * Filled only in the success callback, so it stays empty if the request never succeeds.
     */
    private var mRegionList: ArrayList<RegionBean> = ArrayList()

    //二级标签
    private var mNeighborhoodsSelectPosition = 0
    private var mNeighborhoodsList: ArrayList<NeighborhoodBean> = ArrayList()

    init {
        // The content view must be set before onCreate reads it, and onCreate starts the region
        // request at construction rather than when the popup is shown.
        setContentView(onCreateContentView())
        this.setShowAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_right_in))
        this.setDismissAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_right_out))
        onCreate(contentView)

    }


    fun onCreateContentView(): View =
        createPopupById(R.layout.pop_work_area)

    override fun onDismiss() {
        super.onDismiss()
        // getOrNull returns null while the lists are still empty, so a popup closed before the
        // data arrives reports nothing.
        val curFirstLevelRegion = mRegionList.getOrNull(mRegionSelectPosition) ?: return
        val curSecondLevelRegion = mNeighborhoodsList.getOrNull(mNeighborhoodsSelectPosition) ?: return
        // With no neighborhood passed in, the baseline is null, so any selected item with a
        // non-null code is reported. Closing through the navigation icon also reaches this check.
        if (curSecondLevelRegion.regionCode != neighborhood?.regionCode) mConfirmListener?.invoke(
            curFirstLevelRegion,
            curSecondLevelRegion
        )
    }

    fun setConfirmListener(listener: (RegionBean, NeighborhoodBean) -> Unit) {
        mConfirmListener = listener
    }

    private fun onCreate(view: View) {

        view.findViewById<ImageView>(R.id.navigation_icon).setOnClickListener {
            dismiss()
        }

        // 1️⃣ 发起请求
        val regionRequest = RetrofitProvider
            .retrofit
            .create(WorkService::class.java)
            .getRegions(city.regioN_CODE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // 2️⃣ 绑定状态视图、成功回调
        regionRequest
            .bindStatusView(view.findViewById<MultipleStatusView>(R.id.status_view), LoadType.normal()) { false }
            .doOnSuccess { regions ->

                mRegionList.clear()
                // The leading entry carries the city's own code and name, so index 0 stands for
                // the whole city and is the fallback selection.
                mRegionList.add(RegionBean().apply {
                    regionCode = city.regioN_CODE
                    regionName = city.regioN_NAME
                })

                // A passed region found at index 3 gives position 3. If it is missing,
                // indexOfFirst yields -1 and max(-1, 0) falls back to the city entry.
                mRegionList.addAll(regions)

                //1.修正选择
                mRegionSelectPosition =
                    max(mRegionList.indexOfFirst { it.regionCode == region?.regionCode }, 0)

                //2.为二级列表赋值
                changeNeighborhoodsData()

                // This runs only after changeNeighborhoodsData has rebuilt the list. A
                // neighborhood that is absent from it gives -1, which becomes 0, so the leading
                // entry copied from the region is selected.
                mNeighborhoodsSelectPosition =
                    max(
                        mNeighborhoodsList.indexOfFirst
                        { it.regionCode == neighborhood?.regionCode }, 0
                    )

                // UI 更新必须在回调里（主线程）
                refreshViews(view)
            }
            .subscribeSafely()
    }

    /**
     * Reads the region at mRegionSelectPosition, so that position must be set first. A null or
     * empty neighborhoods list leaves only the leading entry copied from the region.
     */
    private fun changeNeighborhoodsData() {
        mNeighborhoodsList.clear()
        val cur = mRegionList[mRegionSelectPosition]
        mNeighborhoodsList.add(NeighborhoodBean().apply {
            regionCode = cur.regionCode
            regionName = cur.regionName
        })
        cur.neighborhoods?.let {
            if (it.isNotEmpty()) mNeighborhoodsList.addAll(it)
        }
    }

    private fun refreshViews(view: View) {

        view.findViewById<RecyclerView>(R.id.rv_level_1).apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = BaseRecyclerViewAdapter(mRegionList) {

                setCreateItem { parent, viewType ->
                    parent.inflate(R.layout.item_work_area)
                }

                setBindItem { viewHolder, position ->
                    val item = mRegionList[position]

                    // Selection is drawn from mRegionSelectPosition on each bind, so a change to
                    // that field shows only after notifyDataSetChanged.
                    findViewById<TextView>(R.id.tv_name).isSelected =
                        position == mRegionSelectPosition
                    findViewById<TextView>(R.id.tv_name).typeface =
                        if (findViewById<TextView>(R.id.tv_name).isSelected) Typeface.DEFAULT_BOLD
                        else Typeface.DEFAULT
                    findViewById<TextView>(R.id.tv_name).text = item.regionName

                    findViewById<TextView>(R.id.tv_name).onClick {
                        // Tapping the already selected region does nothing. Otherwise the region
                        // list is redrawn, the neighborhood list is rebuilt with its selection
                        // reset to the leading entry, and the second list is redrawn through
                        // contentView.
                        if (!findViewById<TextView>(R.id.tv_name).isSelected) {
                            mRegionSelectPosition = position
                            notifyDataSetChanged()

                            changeNeighborhoodsData()
                            mNeighborhoodsSelectPosition = 0
                            contentView.findViewById<RecyclerView>(R.id.rv_level_2).adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        }

        view.findViewById<RecyclerView>(R.id.rv_level_2).apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = BaseRecyclerViewAdapter(mNeighborhoodsList) {
                setCreateItem { parent, viewType ->
                    parent.inflate(R.layout.item_work_area)
                }

                setBindItem { viewHolder, position ->
                    val item = mNeighborhoodsList[position]

                    findViewById<TextView>(R.id.tv_name).isSelected =
                        position == mNeighborhoodsSelectPosition
                    findViewById<TextView>(R.id.tv_name).typeface =
                        if (findViewById<TextView>(R.id.tv_name).isSelected) Typeface.DEFAULT_BOLD
                        else Typeface.DEFAULT
                    findViewById<TextView>(R.id.tv_name).text = item.regionName

                    findViewById<TextView>(R.id.tv_name).onClick {
                        // A tap on a different neighborhood updates the selection, and every tap
                        // then dismisses. onDismiss decides whether the choice is reported.
                        if (!findViewById<TextView>(R.id.tv_name).isSelected) {
                            mNeighborhoodsSelectPosition = position
                            notifyDataSetChanged()
                        }
                        dismiss()
                    }
                }
            }
        }

    }
}
