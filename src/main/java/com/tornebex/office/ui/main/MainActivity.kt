package com.tornebex.office.ui.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lanzhou.government.office.R

/**
 * 主页: 底部标签 首页 / 服务 / 资讯 / 我的.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
