package com.tornebex.office.util

/**
 * 中国大陆手机号: 1 开头的 11 位数字, 第二位 3-9
 */
fun isValidMobile(mobile: String): Boolean = Regex("^1[3-9]\\d{9}$").matches(mobile)
