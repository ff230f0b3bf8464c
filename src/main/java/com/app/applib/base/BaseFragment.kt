package com.app.applib.base

import app.base.fragment.BaseSupportFragment

/**
 * 懒加载: 首次对用户可见时回调 onLazyInitView
 */
open class BaseFragment : BaseSupportFragment()
