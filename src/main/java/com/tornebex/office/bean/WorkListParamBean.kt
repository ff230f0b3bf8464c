/*
 * Converts page and rows (default 20) to strings and wraps the pattern and person type in % on
 * both sides, so a null person type gives %%.
 */
package com.tornebex.office.bean

//工作通知参数
class WorkListParamBean(
    page: Int,
    private val orgCode: String?, //机构代码
    pattern: String, //申请人或申请事项名称
    personType: String?, //申请人类型
    private val regionCode: String,
    rows: Int = 20
) {
    private val page = page.toString()
    private val rows = rows.toString()
    private val name = "%$pattern%"
    private val serviceObject = "%${personType.orEmpty()}%"
}
