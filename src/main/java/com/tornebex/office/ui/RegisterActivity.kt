/*
 * Registration screen for natural or legal persons; the intent's type chooses which rows appear. A
 * RecyclerView binds each row as free text, password or dictionary choice, and a dictionary
 * request fills the choice lists. Picking a choice stores its code in the row's value and its name
 * for display. Submitting checks every row and posts all values keyed by field name.
 */
package com.tornebex.office.ui

import android.app.AlertDialog
import android.os.Bundle
import android.text.TextWatcher
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import app.applib.request.disposeRequest
import app.applib.request.doOnFailed
import app.applib.request.doOnSuccess
import app.constants.FormFieldKeys
import app.constants.InputType
import app.lib.core.ext.rx.autoDispose
import com.app.applib.component.PageBar
import com.app.applib.component.adapter.BaseRecyclerViewAdapter
import com.app.applib.util.addClear
import com.app.applib.util.inflate
import com.app.applib.util.removeClear
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding3.view.clicks
import com.lanzhou.government.office.R
import com.tornebex.office.api.service.UserService
import com.tornebex.office.bean.RegisterFormBean
import com.tornebex.office.http.RetrofitProvider
import com.tornebex.office.util.isValidMobile
import network.api.CommonService
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import ui.widget.notice.toast
import java.util.concurrent.TimeUnit

/**
 * 注册: type 0 自然人, 1 法人
 */
class RegisterActivity : AppCompatActivity() {

    /**
     * Rows in display order. The same list becomes the submitted form, so every row is sent and
     * must be filled.
     */
    private val data = ArrayList<RegisterFormBean>()

    // 下拉选择项: 字段名 -> (代码, 名称)
    private val options = HashMap<String, List<Pair<String, String>>>()

    // 已选择项的名称
    private val selectedNames = HashMap<String, String>()

    /**
     * Any value other than 1, including a missing extra, gives the natural-person form.
     */
    private val isLegal by lazy { intent.getIntExtra("type", 0) == 1 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        findViewById<PageBar>(R.id.page_bar).setTitle(if (isLegal) "法人注册" else "自然人注册")
        data.add(RegisterFormBean(FormFieldKeys.account, "账号", "请输入账号", InputType.NORMAL))
        data.add(RegisterFormBean(FormFieldKeys.mobile, "手机号", "请输入手机号", InputType.NORMAL))
        data.add(RegisterFormBean(FormFieldKeys.password, "密码", "8-16位字符（大小写字母+数字）", InputType.PASSWORD))
        if (isLegal) {
            data.add(RegisterFormBean(FormFieldKeys.companyName, "单位名称", "请输入单位名称", InputType.NORMAL))
            data.add(RegisterFormBean(FormFieldKeys.legalCertType, "证照类型", "请选择证照类型", InputType.SELECT))
            data.add(RegisterFormBean(FormFieldKeys.creditCode, "证照号码", "请输入统一社会信用代码", InputType.NORMAL))
            data.add(RegisterFormBean(FormFieldKeys.legalPerson, "法人姓名", "请输入法人姓名", InputType.NORMAL))
            data.add(RegisterFormBean(FormFieldKeys.legalPersonId, "法人身份证号", "请输入法人身份证号", InputType.NORMAL))
        } else {
            data.add(RegisterFormBean(FormFieldKeys.name, "姓名", "请输入姓名", InputType.NORMAL))
            data.add(RegisterFormBean(FormFieldKeys.natureCertType, "证件类型", "请选择证件类型", InputType.SELECT))
            data.add(RegisterFormBean(FormFieldKeys.idNumber, "证件号码", "请输入证件号码", InputType.NORMAL))
            data.add(RegisterFormBean(FormFieldKeys.nation, "民族", "请选择民族", InputType.SELECT))
        }

        findViewById<RecyclerView>(R.id.rv).adapter = BaseRecyclerViewAdapter(data) {
            setCreateItem { parent, _ -> parent.inflate(R.layout.item_recover_password) }
            setBindItem { _, position ->
                val bean = data[position]
                val input = findViewById<TextInputEditText>(R.id.et_value)
                // Item views are recycled, so each bind resets visibility, listeners and text from
                // this row's bean, not from what the view showed before.
                findViewById<ImageView>(R.id.iv_date).isVisible = false
                findViewById<TextView>(R.id.tv_verification).isVisible = false
                findViewById<ImageView>(R.id.iv_select).isVisible = bean.type == InputType.SELECT
                findViewById<CheckBox>(R.id.cb_password_visible_switch).isVisible = bean.type == InputType.PASSWORD
                // The toggle switches the input between visible and hidden password and records
                // the choice in the bean. The isChecked assignment that follows then restores it
                // after recycling.
                findViewById<CheckBox>(R.id.cb_password_visible_switch).onCheckedChange { _, isChecked ->
                    input.inputType = android.text.InputType.TYPE_CLASS_TEXT or
                            if (isChecked) android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            else android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
                    bean.visiblePassword = isChecked
                }
                findViewById<CheckBox>(R.id.cb_password_visible_switch).isChecked = bean.visiblePassword
                input.hint = bean.hint
                // Choice rows cannot be typed into; tapping the row opens the list instead.
                input.isEnabled = bean.type != InputType.SELECT
                (input.getTag(R.id.et_value) as? TextWatcher)?.let { input.removeTextChangedListener(it) }
                // The old watcher has been removed, so setText below cannot write this row's text
                // into the bean of the row the view showed last.
                if (bean.type == InputType.SELECT) {
                    input.removeClear()
                    // Shows the chosen name, or nothing until a choice is made; the code itself is
                    // held in bean.value.
                    input.setText(selectedNames[bean.key])
                    setOnClickListener { select(bean) }
                } else {
                    input.addClear(findViewById(R.id.iv_clear))
                    input.setText(bean.value)
                    // The watcher is attached after setText, so restoring the value does not fire
                    // it. It is kept in the tag so the next bind can remove it.
                    input.setTag(R.id.et_value, input.doAfterTextChanged { bean.value = it?.toString() })
                    // Text rows clear any click listener that a recycled choice row left behind.
                    setOnClickListener(null)
                }
            }
        }

        // Dictionary names are requested as a comma-separated list. Legal users need certificate
        // types; natural users need paper types and nations.
        val keys = if (isLegal) "legalCertType" else "paperstype,nation"
        RetrofitProvider.getInstance().apiHttp(CommonService::class.java)
            .dict(keys)
            .disposeRequest(this)
            .doOnSuccess { dict ->
                options[FormFieldKeys.legalCertType] = dict.legalCertType.orEmpty().map { it.code to it.name }
                // Missing dictionaries become empty lists. Until this answer arrives no key has
                // options, and select does nothing.
                options[FormFieldKeys.natureCertType] = dict.paperstype.orEmpty().map { it.code to it.name }
                options[FormFieldKeys.nation] = dict.nation.orEmpty().map { it.code to it.name }
            }
            .doOnFailed { toast(this, it.errorMessage).show() }
            .autoDispose()

        // Taps within one second of an accepted tap are dropped.
        findViewById<TextView>(R.id.tv_submit).clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .doOnNext { register() }
            .autoDispose()
    }

    /**
     * 从字典中选择
     */
    private fun select(bean: RegisterFormBean) {
        // No dialog appears when the dictionary has not loaded or the request failed.
        val items = options[bean.key] ?: return
        AlertDialog.Builder(this)
            .setTitle(bean.title)
            .setItems(items.map { it.second }.toTypedArray()) { _, which ->
                bean.value = items[which].first
                // With items [("c1","n1"),("c2","n2")], tapping the second item stores "c2" as the
                // value and "n2" for display; the row is then rebound to show it.
                selectedNames[bean.key] = items[which].second
                findViewById<RecyclerView>(R.id.rv).adapter?.notifyItemChanged(data.indexOf(bean))
            }
            .show()
    }

    /**
     * 提交注册
     */
    private fun register() {
        // The first unfilled row, in display order, shows its own hint as the message and stops
        // submission.
        data.firstOrNull { it.value.isNullOrBlank() }?.let {
            toast(this, it.hint).show()
            return
        }
        // Past the check above every value is non-blank, so the non-null assertion holds; the
        // mobile number is still checked for format.
        if (!isValidMobile(data.first { it.key == FormFieldKeys.mobile }.value!!)) {
            toast(this, "手机号格式不正确，请重新输入").show()
            return
        }
        // Posts userType 20 for legal and 10 for natural persons, with each row's key mapped to
        // its value. Choice rows send codes, not names.
        RetrofitProvider.getInstance().apiHttp(UserService::class.java)
            .register(
                userType = if (isLegal) "20" else "10",
                form = data.associate { it.key to it.value!! }
            )
            .disposeRequest(this)
            .doOnSuccess {
                toast(this, "注册成功，请登录").show()
                finish()
            }
            .doOnFailed { toast(this, it.errorMessage).show() }
            .autoDispose()
    }
}
