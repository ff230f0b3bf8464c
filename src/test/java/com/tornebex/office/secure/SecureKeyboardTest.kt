/*
 * Tests the secure keyboard under Robolectric by pressing its keys and reading back what reached
 * the bound field. setUp puts a PassGuardEdit on a fresh Activity and binds a SecureKeyboard to
 * it. Each test sets options and shows the keyboard, then taps or touches keys found by tag in the
 * keyboard's popup window. It then checks the edit's text, the keyboard's plain input and whether
 * the keyboard is showing. The last test takes the keyboard that a PayPsdInputView owns and
 * decrypts the PIN that view hands out.
 */
package com.tornebex.office.secure

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import cn.passguard.PassGuardEdit
import com.selveto.ui.views.PayPsdInputView
import com.tornebex.office.AppRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import secure.keyboard.KeyboardOption
import secure.keyboard.SecureKeyboard
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class SecureKeyboardTest {
    private lateinit var activity: Activity
    private lateinit var edit: PassGuardEdit
    private lateinit var keyboard: SecureKeyboard

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        edit = PassGuardEdit(activity)
        activity.setContentView(LinearLayout(activity).apply { addView(edit) })
        // The PIN test replaces this field, so the helpers reach the keyboard that view created.
        keyboard = SecureKeyboard(edit)
    }

    /**
     * Options are applied in the order given, all before show(). With no pairs the keyboard keeps
     * its defaults, which the masking and preview tests rely on. The idle afterwards runs work
     * queued by show() before any key is looked up.
     */
    private fun show(vararg options: Pair<KeyboardOption, Any>) {
        options.forEach { keyboard.setOption(it.first, it.second) }
        keyboard.show()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Keys are found by their tag anywhere in the popup window's content view.
     */
    private fun key(tag: String): View = keyboard.window.contentView.findViewWithTag(tag)

    private fun tap(vararg tags: String) = tags.forEach { key(it).performClick() }

    /**
     * Both the down time and the event time are the current uptime, and the point (1,1) lies
     * inside the view. The event goes straight to the view's dispatchTouchEvent, which is how
     * ACTION_OUTSIDE can be delivered by hand.
     */
    private fun touch(view: View, action: Int) = view.dispatchTouchEvent(
        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1f, 1f, 0))

    /**
     * The content's first child holds the rows, and the first four rows are walked, collecting
     * each Button's tag. The filter keeps one-character tags, which on the number pad are the ten
     * digits, as the reorder test's first assertion checks. Longer tags such as backspace drop
     * out.
     */
    private fun digitOrder() = (0 until 4).flatMap { row ->
        val line = (keyboard.window.contentView as LinearLayout).getChildAt(0) as LinearLayout
        val keys = line.getChildAt(row) as LinearLayout
        (0 until keys.childCount).map { (keys.getChildAt(it) as Button).tag as String }
    }.filter { it.length == 1 }

    @Test
    fun typesLettersWithShiftNumbersSymbolsAndDeletes() {
        show(KeyboardOption.IS_ENCRYPT to false, KeyboardOption.IS_NEED_TEXTVIEW to true)
        // Traced: a, b, then shift gives the key tagged C, and shift again returns to lower case
        // for d. changenumber gives 1, changespecial gives #, and backspace removes the #, leaving
        // abCd1.
        tap("a", "b", "shift", "C", "shift", "d", "changenumber", "1", "changespecial", "#", "backspace")
        assertEquals("abCd1", edit.text.toString())
        // With IS_NEED_TEXTVIEW on, the keyboard's own text view holds the same plain text as the
        // edit.
        assertEquals("abCd1", SecureKeyboard.getEditText(keyboard).text.toString())
        // Two left presses move the cursor from the end (position 5) to position 3, between C and
        // d. changeletter returns to letters, and x is inserted there: abCxd1.
        tap("left", "left", "changeletter", "x")
        assertEquals("abCxd1", SecureKeyboard.getEditText(keyboard).text.toString())
        tap("done")
        assertFalse(keyboard.isShowing)
    }

    @Test
    fun encryptedInputIsMaskedAndStopsAtMaxLength() {
        // Encryption is on by default here. The edit shows one asterisk per character while
        // keyboard.input holds the plain text. With MAX_LENGTH 4 the fifth key, t, is dropped.
        show(KeyboardOption.MAX_LENGTH to 4)
        tap("s", "e", "c", "r", "t")
        assertEquals("****", edit.text.toString())
        assertEquals("secr", keyboard.input)
        tap("backspace")
        assertEquals("***", edit.text.toString())
        assertEquals("sec", keyboard.input)
        // With IS_PASSWORD_NEED_SHOW the newest character first shows in clear and is masked
        // later; waitUntil polls up to 3000 ms for that.
        keyboard.setOption(KeyboardOption.IS_PASSWORD_NEED_SHOW, true)
        tap("z")
        assertEquals("***z", edit.text.toString())
        assertTrue(AppRun.waitUntil(3_000) { edit.text.toString() == "****" })
        assertEquals("secz", keyboard.input)
    }

    @Test
    fun numberPadIsReorderedAfterEachKey() {
        // Only the digit order is compared. The same ten digits must appear before and after, in a
        // different order after one key.
        show(KeyboardOption.IS_NUMPAD to true, KeyboardOption.IS_ENCRYPT to false, KeyboardOption.IS_REORDER to SecureKeyboard.REORDER_FLAG)
        val before = digitOrder()
        assertEquals((0..9).map { "$it" }, before.sorted())
        // Pressing 7 types it in clear, since encryption is off, and triggers the reorder.
        tap("7")
        assertEquals("7", edit.text.toString())
        val after = digitOrder()
        assertEquals(before.sorted(), after.sorted())
        assertNotEquals(before, after)
    }

    @Test
    fun longPressDeletesUntilReleased() {
        show(KeyboardOption.IS_ENCRYPT to false)
        // Eight characters are typed so repetition can be seen: reaching five or fewer needs at
        // least three deletions from one long press.
        tap("a", "b", "c", "d", "e", "f", "g", "h")
        val backspace = key("backspace")
        backspace.performLongClick()
        assertTrue(AppRun.waitUntil(3_000) { edit.text.length <= 5 })
        // Releasing must stop the repeat. After 300 ms of real time plus a looper idle, at most
        // one more character may go, and isRepeating must be false.
        touch(backspace, MotionEvent.ACTION_UP)
        val left = edit.text.length
        Thread.sleep(300)
        idle()
        assertTrue(edit.text.length >= left - 1)
        assertFalse(SecureKeyboard.isRepeating(keyboard))
    }

    @Test
    fun keyPreviewAndOutsideTouchHide() {
        show()
        // ACTION_DOWN on a key opens the preview popup labelled with that key, and ACTION_UP
        // closes it.
        touch(key("q"), MotionEvent.ACTION_DOWN)
        assertTrue(keyboard.preview.isShowing)
        assertEquals("q", (keyboard.preview.contentView as android.widget.TextView).text.toString())
        touch(key("q"), MotionEvent.ACTION_UP)
        assertFalse(keyboard.preview.isShowing)
        // An ACTION_OUTSIDE event on the window's root view dismisses the whole keyboard.
        touch(keyboard.window.contentView.rootView, MotionEvent.ACTION_OUTSIDE)
        assertFalse(keyboard.isShowing)
    }

    @Test
    fun pinFieldGivesLengthAndCiphertextThatOpensWithTheKey() {
        // setContentView replaces the layout from setUp, so the PIN view is the one on screen.
        val pin = PayPsdInputView(activity)
        activity.setContentView(LinearLayout(activity).apply { addView(pin) })
        val events = mutableListOf<String>()
        // The key is 16 ASCII characters, so its bytes form the 16-byte AES key that is used again
        // to decrypt below.
        pin.setCipherKey("0123456789abcdef")
        pin.setButtonPress(true)
        pin.useNumberPad(true)
        pin.StartPassGuardKeyBoard()
        pin.initPassGuardKeyBoard()
        pin.setComparePassword(object : PayPsdInputView.onPasswordListener {
            override fun onDifference(oldPsd: String, newPsd: String) { events += "different" }
            override fun onEqual(psd: String) { events += "equal" }
            override fun inputFinished(inputPsd: String) { events += "finished $inputPsd" }
        })
        idle()
        // The PIN view keeps its keyboard in a private field named keyboard. Reading it by
        // reflection lets tap and key reach that keyboard's window.
        keyboard = ReflectionHelpers.getField(pin, "keyboard")
        tap("1", "2", "3", "4", "5", "6")
        // Six digits finish the PIN: inputFinished fires once with the masked text, the view
        // reports length 6 and the keyboard closes.
        assertEquals(listOf("finished ******"), events)
        assertEquals(6, pin.length)
        assertFalse(keyboard.isShowing)
        // The Base64 text decodes to a 16-byte IV followed by AES/CBC/PKCS5 data. Decrypting the
        // rest with that IV and the key must give the typed digits.
        val sealed = Base64.decode(pin.aesCiphertext, Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec("0123456789abcdef".toByteArray(), "AES"), IvParameterSpec(sealed, 0, 16))
        assertEquals("123456", String(cipher.doFinal(sealed, 16, sealed.size - 16)))

        // A second round with the compare listener still set is compared with the first. 123457
        // differs from 123456, so onDifference fires before inputFinished.
        pin.initPassGuardKeyBoard()
        pin.StartPassGuardKeyBoard()
        idle()
        tap("1", "2", "3", "4", "5", "7")
        assertEquals(listOf("finished ******", "different", "finished ******"), events)
    }
}
