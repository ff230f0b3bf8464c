package com.tornebex.office.bean

import app.constants.InputType

/**
 * 表单项: 字段名, 标题, 提示, 输入类型; value 为用户输入
 */
class RegisterFormBean(val key: String, val title: String, val hint: String, val type: InputType) {
    /**
     * Null until typed or chosen; for a select field it holds the option code, not its name.
     */
    var value: String? = null
    var visiblePassword: Boolean = false
}
