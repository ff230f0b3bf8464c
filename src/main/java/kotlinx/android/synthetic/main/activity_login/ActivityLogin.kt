/*
 * Typed lookups of the login screen's views as Activity extension properties named after their
 * view ids. Every access searches the content view again, so nothing is cached, and the layout
 * must be set before the first read.
 */
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.flyco.tablayout.CommonTabLayout
import com.lanzhou.government.office.R

/**
 * The identity tab strip comes from the flyco tab library, not the material TabLayout.
 */
val Activity.tab_identity: CommonTabLayout get() = findViewById(R.id.tab_identity)
/**
 * Each read of the account or password field looks the view up again rather than holding it.
 */
val Activity.et_account: EditText get() = findViewById(R.id.et_account)
val Activity.et_password: EditText get() = findViewById(R.id.et_password)
val Activity.iv_clear_account: ImageView get() = findViewById(R.id.iv_clear_account)
val Activity.iv_clear_password: ImageView get() = findViewById(R.id.iv_clear_password)
val Activity.cb_password_visible_switch: CheckBox get() = findViewById(R.id.cb_password_visible_switch)
val Activity.tv_login: TextView get() = findViewById(R.id.tv_login)
val Activity.tv_common_problem: TextView get() = findViewById(R.id.tv_common_problem)
val Activity.tv_forget_password: TextView get() = findViewById(R.id.tv_forget_password)
val Activity.tv_register: TextView get() = findViewById(R.id.tv_register)
val Activity.tv_contact_customer_service: TextView get() = findViewById(R.id.tv_contact_customer_service)
val Activity.layout_other_login: ViewGroup get() = findViewById(R.id.layout_other_login)
val Activity.iv_finger_login: ImageView get() = findViewById(R.id.iv_finger_login)
