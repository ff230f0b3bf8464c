/*
 * Builds a form screen from a JSON definition and drives it as a user would. FormHostActivity
 * reads the "form" extra and adds a TitleBar, a SearchBar and one field view per entry in
 * "fields". The field class is picked by its "type" string, and any unknown type becomes a
 * HiddenItemView. FormExample launches the host with a bank-card definition, picks entries in both
 * selector popups, types into the inputs and prints each field's value, ending with the back tap
 * that finishes the host.
 */
package app.ui.form

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Host screen: builds the title bar, the search bar and the form rows from the JSON definition in its intent. */
class FormHostActivity : Activity() {
    lateinit var titleBar: TitleBar
    lateinit var searchBar: SearchBar
    /**
     * Rows are kept in definition order, so callers can reach a field by its index in "fields".
     */
    val fields = mutableListOf<FormFieldBase>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "form" extra throws here, as do missing "search" or "fields" keys below.
        // Missing title, lang, tip or hint only give empty strings from optString.
        val form = JSONObject(intent.getStringExtra("form")!!)
        val lang = form.optString("lang")
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // The title bar's back action finishes the host.
        titleBar = TitleBar(this, form.optString("title"), TitleBar.TitleBarListener { finish() })
        page.addView(titleBar)
        searchBar = SearchBar(this)
        searchBar.showTip(form.getJSONObject("search").optString("tip"))
        searchBar.setHintText(form.getJSONObject("search").optString("hint"))
        // Width -1 is MATCH_PARENT; the height comes from UiConstants.INPUT_HEIGHT.
        page.addView(searchBar, LinearLayout.LayoutParams(-1, app.ui.config.UiConstants.INPUT_HEIGHT))
        val defs = form.getJSONArray("fields")
        for (i in 0 until defs.length()) {
            val def = defs.getJSONObject(i)
            val field = when (def.getString("type")) {
                "_select_areacode" -> AreaCodeField(this, def, def.getJSONArray("values"), lang)
                "_select_certtype" -> CertTypeField(this, def, lang)
                "_input_certId" -> CertIdInputField(this, 1, def, lang)
                "_input_cardNo" -> CardNumberEditor(this, 2, def, lang)
                "_input_cvn2" -> CvnInputField(this, 2, def, lang)
                else -> HiddenItemView(this, def, lang)
            }
            fields += field
            page.addView(field)
        }
        // A ScrollView holds a single child, so all rows go into one vertical page that scrolls as
        // a whole.
        setContentView(ScrollView(this).apply { addView(page) })
    }
}

/** The README's form example: fills the host screen's form as a user would and prints the values it gives. */
@RunWith(RobolectricTestRunner::class)
class FormExample {
    /**
     * There are six fields, and the last one's "channel" type falls through to HiddenItemView with
     * its fixed value.
     */
    private val definition = """{"title":"绑定银行卡","lang":"zh",
        "search":{"tip":"银行","hint":"输入银行名称"},
        "fields":[
          {"type":"_select_areacode","values":[["86","中国大陆"],["852","中国香港"],["853","中国澳门"],["886","中国台湾"]]},
          {"type":"_select_certtype"},
          {"type":"_input_certId","label":"证件号","hint":"请输入证件号码"},
          {"type":"_input_cardNo","label":"卡号","hint":"请输入银行卡号"},
          {"type":"_input_cvn2","label":"CVN2","hint":"卡背面后三位"},
          {"type":"channel","value":"APP"}]}"""

    /**
     * Builds the row view from the adapter and passes it to performItemClick, which reaches the
     * list's item listener without the list being laid out.
     */
    private fun choose(list: android.widget.ListView, position: Int) =
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())

    @Test
    fun run() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FormHostActivity::class.java).putExtra("form", definition)
        val host = Robolectric.buildActivity(FormHostActivity::class.java, intent).setup().get()
        val area = host.fields[0] as AreaCodeField
        area.container.performClick()
        // The popup's position 2 is chosen for the area code, and position 3 below for the
        // certificate type.
        choose(area.popupContent.listView, 2)
        val cert = host.fields[1] as CertTypeField
        cert.container.performClick()
        choose(cert.popupView.listView, 3)
        (host.fields[2] as CardInputField).searchBar.editText.type("E12345678")
        (host.fields[3] as CardInputField).searchBar.editText.type("6225880123456789")
        (host.fields[4] as CardInputField).searchBar.editText.type("123")
        // Text typed into the host's own search bar is read back through textString in the
        // printout.
        host.searchBar.editText.type("招商")
        println("title: ${host.titleBar.titleView.text}, search: ${host.searchBar.textString}")
        println("area code shown: ${area.valueView.text}, certificate type shown: ${cert.valueText.text}, " +
            "card number shown: ${(host.fields[3] as CardInputField).searchBar.textString}")
        // isSelectable is printed as whether a field counts as complete.
        host.fields.forEach { println("${it.typeName} = ${it.value}  (complete: ${it.isSelectable})") }
        host.titleBar.leftContainer.performClick()
        println("back tapped, host finishing: ${host.isFinishing}")
        assertTrue(host.isFinishing)
    }
}
