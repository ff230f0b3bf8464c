/*
 * Runs a two-step password recovery screen. Step 1 takes the mobile number and an SMS code;
 * tapping the code button sends an SMS, shows a 100-second countdown and stores the returned
 * token. Step 2 takes the new password twice and submits it with that token. The RecyclerView
 * always shows the shared `data` list, which refreshForm refills from step1Data or step2Data
 * according to `step`. Text watchers write each edit back into the same bean objects, so values
 * survive moving between steps. The bottom button moves forward through nextStep, the back key
 * moves back through preStep, and the selected user type is sent with both requests.
 */
package com.tornebex.office.ui

import android.os.Bundle
import android.text.InputFilter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.app.applib.component.PageBar
import com.app.applib.component.adapter.BaseRecyclerViewAdapter
import com.app.applib.util.addClear
import app.format.switchmap.asRadioGroup
import com.app.applib.util.inflate
import com.app.applib.util.removeClear
import app.applib.request.disposeRequest
import app.applib.request.doOnFailed
import app.applib.request.doOnSuccess
import app.lib.core.ext.rx.autoDispose
import com.app.applib.tools.lifecycle.lifecycleTransform
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.textfield.TextInputEditText
import com.tornebex.office.api.service.UserService
import com.tornebex.office.bean.RegisterFormBean
import app.constants.FormFieldKeys
import app.constants.InputType
import com.tornebex.office.http.RetrofitProvider
import app.account.AesEncryptor
import com.tornebex.office.util.isValidMobile
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.lanzhou.government.office.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import ui.widget.notice.toast
import java.util.concurrent.TimeUnit

/**
 * `step` is only ever 1 or 2. step1Data and step2Data own the beans and keep their values across
 * step changes, while `data` holds whichever list is on screen.
 */
class RecoverPasswordActivity : AppCompatActivity() {

    // 用户短信认证凭证
    private var tokenNo: String? = null

    // 步骤
    private var step = 1

    // 步骤1的数据
    private val step1Data = ArrayList<RegisterFormBean>()

    // 步骤2的数据
    private val step2Data = ArrayList<RegisterFormBean>()

    // 在输入的数据
    private val data = ArrayList<RegisterFormBean>()

    /**
     * 当前表单是否已全部填写
     */
    private fun isSubmitEnabled(): Boolean {
        // A field counts as filled once its bean value is non-empty. Calling `all` on an empty
        // list returns true.
        return data.all { !it.value.isNullOrEmpty() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recover_password)
        // Order matters here: nextStep, passwordModify and smsVerification read index 0 as the
        // mobile number and index 1 as the SMS code.
        step1Data.add(RegisterFormBean(FormFieldKeys.mobile, "手机号", "请输入您注册时填写的手机号", InputType.NORMAL))
        step1Data.add(RegisterFormBean(FormFieldKeys.smsVerification, "验证码", "请输入短信验证码", InputType.SMS_VERIFICATION))
        // Index 0 is the new password and index 1 its confirmation. Both use the password key, so
        // the binder gives them the same input type and no length cap.
        step2Data.add(RegisterFormBean(FormFieldKeys.password, "新密码", "8-16位字符（大小写字母+数字）", InputType.PASSWORD))
        step2Data.add(RegisterFormBean(FormFieldKeys.password, "新密码", "请再次输入新密码", InputType.PASSWORD))

        // Builds the adapter for step 1 without calling step1(), so the title and button text set
        // there are not applied until the first step change.
        refreshForm()

        // Selects the first user type by default. Index 0 is sent as "10" and any other index as
        // "20".
        findViewById<FlexboxLayout>(R.id.layout_user_type).asRadioGroup().check(0)

        // throttleFirst drops taps that come within one second of an accepted tap, so a double tap
        // cannot advance or submit twice.
        findViewById<TextView>(R.id.tv_step).clicks().throttleFirst(1000, TimeUnit.MILLISECONDS)
            .doOnNext { nextStep() }
            .autoDispose()
    }

    /**
     * 下一步
     */
    private fun nextStep() {
        when (step) {
            1 -> {
                // 验证手机号是否有效
                val mobile = step1Data[0].value
                // A null mobile passes this check; only a non-null value that fails isValidMobile
                // stops the step. passwordModify rejects a null number later.
                if (mobile != null && !isValidMobile(mobile)) {
                    toast(this, "手机号格式不正确，请重新输入").show()
                    return
                }

                // 验证验证码是否有效
                if (step1Data[1].value.isNullOrBlank()) {
                    toast(this, "验证码格式不正确，请重新输入").show()
                    return
                }

                // 验证是否获取到验证码
                if (tokenNo == null) {
                    // tokenNo is set only when sendSms succeeds, so the user must have requested a
                    // code before leaving step 1.
                    toast(this, "请获取验证码").show()
                    return
                }

                // Moves to step 2; refreshViews then swaps the form to step2Data.
                step++
                refreshViews()
            }
            else -> passwordModify()
        }
    }

    /**
     * 修改密码
     */
    private fun passwordModify() {
        // 验证码
        val smsCode = step1Data[1].value
        // 验证验证码是否有效
        if (smsCode.isNullOrBlank()) {
            toast(this, "验证码格式不正确，请重新输入").show()
            return
        }

        // 密码
        val password = step2Data[0].value
        // 验证密码是否有效
        if (password.isNullOrBlank()) {
            toast(this, "密码格式不正确，请重新输入").show()
            return
        }

        // 重复密码
        val password2 = step2Data[1].value
        // 验证两次密码是否一致
        if (password != password2) {
            // password is known to be non-blank at this point, so a null or different confirmation
            // fails this equality check.
            toast(this, "两次密码不一致，请重新输入").show()
            return
        }

        // 如果验证码获取失败
        val token = tokenNo
        // onBackPressed runs with step at 2, so preStep consumes it and returns the user to step 1
        // instead of closing the screen.
        if (token == null) {
            toast(this, "短信验证码错误").show()
            // 退出页面
            onBackPressed()
            return
        }

        val phone = step1Data[0].value

        // 再次验证手机号是否是有效手机号
        if (phone == null || !isValidMobile(phone)) {
            toast(this, "手机号格式不正确，请重新输入").show()
            return
        }
        // 获取用户类别
        val userType =
            if (findViewById<FlexboxLayout>(R.id.layout_user_type).asRadioGroup().checkedIndex() == 0) "10" else "20"
        // The phone is passed as both username and account. password2 is sent, and the check above
        // made it equal to password.
        RetrofitProvider.getInstance().apiHttp(UserService::class.java)
            .passwordModify(
                username = phone,
                userType = userType,
                smsCode = smsCode,
                password = password2,
                tokenNo = token,
                account = phone
            )
            .disposeRequest(this)
            .doOnSuccess {
                // On success the activity closes.
                toast(this@RecoverPasswordActivity, "修改密码成功").show()
                // 退出页面
                finish()
            }
            .doOnFailed {
                // On failure the user stays on step 2 with the server message shown.
                toast(this@RecoverPasswordActivity, it.errorMessage).show()
            }.autoDispose()
    }

    /**
     * 上一步
     */
    private fun preStep(): Boolean {
        // Returns true when it handled the back press. At step 1 it returns false, so
        // onBackPressed lets the activity close.
        if (step > 1) {
            step--
            refreshViews()
            return true
        }
        return false
    }

    /**
     * 刷新表单
     */
    private fun refreshForm() {
        // 设置输入框适配器
        data.clear()
        // The beans are added, not copied, so edits on screen reach step1Data or step2Data
        // directly.
        if (step == 1) {
            data.addAll(step1Data)
        } else {
            data.addAll(step2Data)
        }
        // The adapter is created once and holds `data`. Later calls only refill that same list and
        // notify.
        var adapter: RecyclerView.Adapter<*>? = findViewById<RecyclerView>(R.id.rv).adapter
        if (adapter == null) {
            adapter = BaseRecyclerViewAdapter(data) {
                // 创建item
                setCreateItem { parent, _ -> parent.inflate(R.layout.item_recover_password) }
                // 显示item
                setBindItem { _, position ->
                    val itemView = this
                    // Reads by position from `data`, so a row's bean changes whenever refreshForm
                    // swaps lists and notifies.
                    val bean = data[position]
                    // 显示日期图标
                    itemView.findViewById<ImageView>(R.id.iv_date).isVisible = bean.type == InputType.DATE

                    // 显示选择图标
                    itemView.findViewById<ImageView>(R.id.iv_select).isVisible = bean.type == InputType.SELECT

                    // 短信验证码
                    itemView.findViewById<TextView>(R.id.tv_verification)
                        .isVisible = bean.type == InputType.SMS_VERIFICATION

                    // 密码可显
                    itemView.findViewById<CheckBox>(R.id.cb_password_visible_switch)
                        .isVisible = bean.type == InputType.PASSWORD

                    // 监听密码可显
                    itemView.findViewById<CheckBox>(R.id.cb_password_visible_switch)
                        .onCheckedChange { _, isChecked ->
                            itemView.findViewById<TextInputEditText>(R.id.et_value)
                                .setInputType(if (isChecked) 0x00000091 else 0x00000081)
                            // Changing the input type can move the caret, so it is put back at the
                            // end of the text.
                            itemView.findViewById<TextInputEditText>(R.id.et_value)
                                .setSelection(itemView.findViewById<TextInputEditText>(R.id.et_value).text?.length ?: 0)
                            bean.visiblePassword = isChecked
                        }
                    itemView.findViewById<CheckBox>(R.id.cb_password_visible_switch).isChecked = bean.visiblePassword

                    // 设置文本类型
                    itemView.findViewById<TextInputEditText>(R.id.et_value)
                        .setInputType(
                            when (bean.key) {
                                // The mobile field gets a phone keypad.
                                FormFieldKeys.mobile -> // 手机号
                                    // 输入类型：电话号码
                                    android.text.InputType.TYPE_CLASS_PHONE

                                // Password rows start masked.
                                FormFieldKeys.password -> // 密码
                                    // 输入类型：文本型、密码
                                    android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD

                                else ->
                                    // 输入类型：文本型
                                    android.text.InputType.TYPE_CLASS_TEXT
                            }
                        )

                    // 设置文本长度
                    itemView.findViewById<TextInputEditText>(R.id.et_value)
                        .setFilters(
                            when (bean.key) {
                                // Mobile input is capped at 11 characters. Other fields get
                                // Int.MAX_VALUE, which replaces any cap left on a recycled view.
                                FormFieldKeys.mobile -> // 手机号
                                    // 长度设置为11位
                                    arrayOf(InputFilter.LengthFilter(11))
                                else ->
                                    // 长度设置为 int 型最大值
                                    arrayOf(InputFilter.LengthFilter(Int.MAX_VALUE))
                            }
                        )

                    // Date and select rows are read-only. This screen's beans use only NORMAL,
                    // SMS_VERIFICATION and PASSWORD, so every row here is editable.
                    itemView.findViewById<TextInputEditText>(R.id.et_value)
                        .isEnabled = when (bean.type) {
                        InputType.DATE ->
                            // 日期输入不可修改
                            false
                        InputType.SELECT ->
                            // 选择类型输入不可修改
                            false
                        else ->
                            true
                    }

                    // value变化监听
                    (itemView.findViewById<TextInputEditText>(R.id.et_value)
                        .getTag("textChangesDisposable".hashCode()) as? Disposable)?.dispose()
                    // The previous textChanges subscription is kept in a view tag keyed by a fixed
                    // string hash. Disposing it before subscribing again stops a recycled row from
                    // writing into the bean it showed before.
                    itemView.findViewById<TextInputEditText>(R.id.et_value)
                        .setTag(
                            "textChangesDisposable".hashCode(),
                            itemView.findViewById<TextInputEditText>(R.id.et_value).textChanges()
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { bean.value = itemView.findViewById<AppCompatEditText>(R.id.et_value).text.toString() }
                                .subscribe()
                        )

                    // 根据类型设置清除按钮
                    if (bean.type == InputType.NORMAL ||
                        bean.type == InputType.SMS_VERIFICATION ||
                        bean.type == InputType.PASSWORD
                    ) {
                        // All three input types used on this screen get the clear icon wired to
                        // the field.
                        itemView.findViewById<TextInputEditText>(R.id.et_value)
                            .addClear(itemView.findViewById<ImageView>(R.id.iv_clear))
                    } else {
                        itemView.findViewById<TextInputEditText>(R.id.et_value)
                            .removeClear()
                    }
                    itemView.findViewById<TextInputEditText>(R.id.et_value).hint = bean.hint
                    // setText fires the new watcher, which writes the shown text back into the
                    // bean. A null value therefore becomes an empty string.
                    itemView.findViewById<TextInputEditText>(R.id.et_value).setText(bean.value)
                    // 移动到最后
                    itemView.findViewById<TextInputEditText>(R.id.et_value).setSelection(
                        itemView.findViewById<TextInputEditText>(R.id.et_value).text?.length ?: 0
                    )

                    // A click hands this row's verification view to smsVerification, which uses it
                    // as the countdown label.
                    itemView.findViewById<TextView>(R.id.tv_verification)
                        .clicks().throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .doOnNext {
                            smsVerification(itemView.findViewById(R.id.tv_verification))
                        }.autoDispose()
                }
            }
        }
        // The adapter is attached on the first call. Later calls refresh the rows for the list
        // that was just swapped in.
        if (findViewById<RecyclerView>(R.id.rv).adapter == null) {
            findViewById<RecyclerView>(R.id.rv).adapter = adapter
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    // 刷新页面
    private fun refreshViews() {
        // Maps the step to its screen setup. Both branches end in refreshForm.
        when (step) {
            1 -> step1()
            2 -> step2()
        }
    }

    /**
     * 显示第一步
     */
    private fun step1() {
        // Step 1 shows the description and the user type choice, and labels the button as next.
        findViewById<PageBar>(R.id.page_bar).setTitle("找回密码")
        findViewById<TextView>(R.id.tv_description).isVisible = true
        findViewById<FlexboxLayout>(R.id.layout_user_type).isVisible = true
        findViewById<TextView>(R.id.tv_step).text = "下一步"
        refreshForm()
    }

    /**
     * 显示第二步
     */
    private fun step2() {
        // Step 2 hides the user type choice, so the value sent on submit is the one picked in step
        // 1.
        findViewById<PageBar>(R.id.page_bar).setTitle("重置密码")
        findViewById<TextView>(R.id.tv_description).isVisible = false
        findViewById<FlexboxLayout>(R.id.layout_user_type).isVisible = false
        findViewById<TextView>(R.id.tv_step).text = "提交"
        refreshForm()
    }

    override fun onBackPressed() {
        // Back steps from 2 to 1. Only at step 1 does the activity handle it normally.
        if (!preStep()) {
            super.onBackPressed()
        }
    }

    /**
     * 短信验证
     */
    private fun smsVerification(smsTextView: TextView) {
        // 获取输入的手机号
        val phoneStr = step1Data[0].value

        // 验证手机号是否有效
        if (phoneStr == null || !isValidMobile(phoneStr)) {
            // Nothing is sent and no countdown starts until the number passes isValidMobile.
            toast(this, "手机号格式不正确，请重新输入").show()
            return
        }

        // 倒计时
        val countDownDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .take(101)
            .lifecycleTransform(this)
            .doOnNext {
                // interval emits 0 to 100 starting immediately, so the label runs from "100s" down
                // to "0s" over 101 ticks, then doOnComplete re-enables it.
                smsTextView.text = "${100 - it}s"
                smsTextView.isEnabled = false
            }
            .doOnComplete {
                smsTextView.text = "发送验证码"
                smsTextView.isEnabled = true
            }
            .doOnDispose {
                // Restores the label when the countdown is disposed early, for example by a failed
                // send.
                smsTextView.text = "发送验证码"
                smsTextView.isEnabled = true
            }
            .autoDispose()

        // 获取用户类别
        val userType =
            if (findViewById<FlexboxLayout>(R.id.layout_user_type).asRadioGroup().checkedIndex() == 0) "10" else "20"
        // 获取短信验证码
        RetrofitProvider.getInstance().apiHttp(UserService::class.java)
            .sendSms(AesEncryptor.encrypt(phoneStr)!!, userType)
            .disposeRequest(this)
            .doOnSuccess { tokenNo = it.token }
            .doOnFailed {
                // Stops the countdown, whose doOnDispose re-enables the button at once so the user
                // can retry.
                countDownDisposable?.dispose()
                toast(this@RecoverPasswordActivity, it.errorMessage).show()
            }.autoDispose()
    }

}
