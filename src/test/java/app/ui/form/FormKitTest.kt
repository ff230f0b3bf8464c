/*
 * Unit tests for the form widgets: the area-code and certificate-type selectors with their popups,
 * card-number grouping, input limits, hidden fields, and the SearchBar, TitleBar, ActionSheet and
 * phone editor. Every test adds its widget to a vertical LinearLayout that is the content of a
 * bare Activity, so the views are attached and can take focus. The type and backspace helpers edit
 * at the cursor, so text watchers see the same one-character changes a keyboard would make.
 */
package app.ui.form

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import app.ui.listener.ActionSheet
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Types [text] one character at a time at the cursor, as the soft keyboard does. */
fun EditText.type(text: String) = text.forEach { getText().insert(selectionEnd, it.toString()) }

/**
 * Deletes the character before the cursor, so the cursor must be past 0; otherwise the range
 * starts at -1.
 */
fun EditText.backspace() = getText().delete(selectionEnd - 1, selectionEnd)

@RunWith(RobolectricTestRunner::class)
class FormKitTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // JUnit makes a new test instance for each test, so every test gets its own activity and form.
    private val form = LinearLayout(activity).also { it.orientation = LinearLayout.VERTICAL; activity.setContentView(it) }

    private fun <T : View> add(view: T): T = view.also { form.addView(it) }
    private fun def(json: String) = JSONObject(json)
    private val areas = JSONArray("""[["86","中国大陆"],["852","中国香港"],["886","中国台湾"]]""")

    @Test
    fun areaCodePopupGivesTheChosenCode() {
        // With no value given, the field starts on the first area entry.
        val field = add(AreaCodeField(activity, def("""{"type":"_select_areacode"}"""), areas, "zh"))
        assertEquals("86", field.value)
        assertEquals("中国大陆", field.valueView.text.toString())
        // Position 0 is a disabled row (checked below), so each entry sits at its index plus one:
        // position 3 is the third entry, position 1 the first.
        for ((position, code, label) in listOf(Triple(3, "886", "中国台湾"), Triple(1, "86", "中国大陆"))) {
            field.container.performClick()
            assertTrue(field.popup.isShowing)
            val list = field.popupContent.listView
            list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
            assertFalse(field.popup.isShowing)
            assertEquals(code, field.value)
            assertEquals(label, field.valueView.text.toString())
        }
        assertFalse(field.popupContent.listView.adapter.isEnabled(0))
        // 1 + 3 = 4 is one past the last entry's position, and there the value is empty.
        field.selectedIndex = 1 + areas.length()
        assertEquals("", field.value)
    }

    @Test
    fun certTypePopupGivesTheChosenCodeAndCancelKeepsIt() {
        val field = add(CertTypeField(activity, def("""{"type":"_select_certtype"}"""), "zh"))
        assertEquals("01", field.value)
        // Positions 8, 1 and 3 give codes 99, 01 and 03. Cancel keeps the last choice, and index 9
        // is beyond the list, giving an empty value.
        for ((position, code) in listOf(8 to "99", 1 to "01", 3 to "03")) {
            field.container.performClick()
            val list = field.popupView.listView
            list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
            assertFalse(field.popup.isShowing)
            assertEquals(code, field.value)
        }
        assertEquals("护照", field.valueText.text.toString())
        field.container.performClick()
        field.popupView.cancelButton.performClick()
        assertFalse(field.popup.isShowing)
        assertEquals("03", field.value)
        field.selectedIndex = 9
        assertEquals("", field.value)
        assertEquals("_select_certtype", field.typeName)
    }

    @Test
    fun readOnlySelectorsShowAndReportTheFixedValue() {
        // A read-only selector shows the label matching its fixed value and does not take clicks.
        val area = add(AreaCodeField(activity, def("""{"readonly":true,"value":"852"}"""), areas, "zh"))
        assertEquals("中国香港", area.valueView.text.toString())
        assertEquals("852", area.value)
        assertFalse(area.container.isClickable)
        val cert = add(CertTypeField(activity, def("""{"readonly":true,"value":"05"}"""), "zh"))
        assertEquals("台胞证", cert.valueText.text.toString())
        assertEquals("05", cert.value)
    }

    @Test
    fun cardNumberIsGroupedWhileTypingAndDeleting() {
        val field = add(CardNumberEditor(activity, 2, def("""{"type":"_input_cardNo"}"""), "zh"))
        val edit = field.searchBar.editText
        edit.requestFocus()
        // Eleven digits are grouped in fours, giving "6225 8801 234" with the cursor at the end,
        // 13.
        edit.type("62258801234")
        assertEquals("6225 8801 234", edit.text.toString())
        assertEquals(13, edit.selectionEnd)
        edit.setSelection(9)
        // The cursor at 9 follows the second group's last digit. Deleting it shifts the later
        // digits left, and the cursor lands at 8.
        edit.backspace()
        assertEquals("6225 8802 34", edit.text.toString())
        assertEquals(8, edit.selectionEnd)
        edit.setSelection(5)
        // The cursor at 5 sits just after a space. Backspace there also removes the digit before
        // the space, 5, leaving nine digits and the cursor at 3.
        edit.backspace()
        assertEquals("6228 8023 4", edit.text.toString())
        assertEquals(3, edit.selectionEnd)
        edit.setSelection(edit.text.length)
        // Nine digits plus eleven more would be twenty, but the value keeps nineteen, so the
        // number is capped at 19 digits.
        edit.type("45678901234")
        assertEquals("6228 8023 4456 7890 123", edit.text.toString())
        assertEquals(23, edit.selectionEnd)
        assertEquals("6228802344567890123", field.value)
    }

    @Test
    fun certIdAndCvnKeepTheirLimits() {
        val certId = add(CertIdInputField(activity, 1, def("""{"type":"_input_certId","label":"证件号"}"""), "zh"))
        // An empty certificate id is not complete. Forty typed characters are cut to 32.
        assertFalse(certId.isSelectable)
        certId.searchBar.editText.type("1".repeat(40))
        assertEquals(32, certId.value.length)
        assertTrue(certId.isSelectable)
        assertEquals("_input_certId", certId.typeName)
        val cvn = add(CvnInputField(activity, 2, def("""{"type":"_input_cvn2"}"""), "zh"))
        // 18 is TYPE_CLASS_NUMBER (2) with TYPE_NUMBER_VARIATION_PASSWORD (16), a hidden numeric
        // input.
        assertEquals(18, cvn.searchBar.editText.inputType)
        // Two digits are not complete. Typing three more stops at three digits, "123", which is
        // complete.
        cvn.searchBar.editText.type("12")
        assertFalse(cvn.isSelectable)
        cvn.searchBar.editText.type("345")
        assertEquals("123", cvn.value)
        assertTrue(cvn.isSelectable)
        val fixed = add(CvnInputField(activity, 2, def("""{"readonly":true,"value":"999"}"""), "zh"))
        // A read-only field ignores typing and keeps its fixed value.
        fixed.searchBar.editText.type("1")
        assertEquals("999", fixed.value)
    }

    @Test
    fun hiddenFieldSubmitsItsFixedValue() {
        val field = add(HiddenItemView(activity, def("""{"type":"channel","value":"APP01"}"""), "zh"))
        // The hidden row takes no space, yet reports its value and its def's type as typeName, and
        // counts as complete.
        assertEquals(View.GONE, field.visibility)
        assertEquals("APP01", field.value)
        assertEquals("channel", field.typeName)
        assertTrue(field.isSelectable)
    }

    @Test
    fun searchBarClearButtonEmptiesTheInput() {
        val bar = add(SearchBar(activity))
        var cleared = 0
        bar.setSearchListener(object : SearchBar.SearchActionListener {
            override fun onEditClick() {}
            override fun onClear() { cleared++ }
            override fun onFocusChanged(enable: Boolean) {}
        })
        // The clear button starts hidden and appears once the focused input has text. Clearing
        // empties the text, calls onClear once and hides the button again. disableInput hides it
        // even while text is present.
        assertEquals(View.GONE, bar.clearButton.visibility)
        bar.editText.requestFocus()
        bar.editText.type("银行")
        assertEquals(View.VISIBLE, bar.clearButton.visibility)
        bar.clearButton.performClick()
        assertEquals("", bar.textString)
        assertEquals(1, cleared)
        assertEquals(View.GONE, bar.clearButton.visibility)
        bar.editText.type("a")
        bar.disableInput()
        assertEquals(View.GONE, bar.clearButton.visibility)
    }

    @Test
    fun titleBarBackClickReachesItsListener() {
        var actions = 0
        val bar = add(TitleBar(activity, "标题", object : TitleBar.TitleBarListener {
            override fun onAction() { actions++ }
        }))
        bar.leftContainer.performClick()
        assertEquals(1, actions)
        // VISIBLE shows the action icon and hides the arrow, while INVISIBLE brings the arrow
        // back.
        bar.setIconVisibility(View.VISIBLE)
        assertEquals(View.GONE, bar.arrowIcon.visibility)
        assertEquals(View.VISIBLE, bar.actionIcon.visibility)
        bar.setIconVisibility(View.INVISIBLE)
        assertEquals(View.VISIBLE, bar.arrowIcon.visibility)
        // With a null listener, the back click must not throw.
        add(TitleBar(activity, "标题", null)).leftContainer.performClick()
    }

    @Test
    fun actionSheetButtonClosesTheSheetThenNotifies() {
        var showingWhenNotified: Boolean? = null
        // The listener records isShowing when it is called, so false shows the sheet was dismissed
        // before the callback ran.
        val sheet = ActionSheet(activity, "确定") { showingWhenNotified = it.isShowing }
        sheet.show()
        sheet.button.performClick()
        assertEquals(false, showingWhenNotified)
        assertFalse(sheet.isShowing)
    }

    @Test
    fun phoneChangeHandsTheNumberToTheListener() {
        val field = add(PhoneNumberEditor(activity, 3, def("""{"type":"_input_phone"}"""), "zh"))
        field.searchBar.editText.type("13800000000")
        var changed: String? = null
        // The listener is set after typing, and the extra container's first child hands it the
        // number already in the field.
        field.listener = PhoneNumberEditor.PhoneChangeListener { changed = it }
        field.searchBar.extraContainer.getChildAt(0).performClick()
        assertEquals("13800000000", changed)
    }
}
