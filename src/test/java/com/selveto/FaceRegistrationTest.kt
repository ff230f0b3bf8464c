/*
 * Robolectric tests for the face-liveness registration flow. They cover the refused liveness
 * licence closing the prompt screen, the guide pager and its dots, and removal of destroyed
 * activities from FaceBaseActivity._stack. They also check how AuthenticationActivity's message
 * handler shows the loading dialog, hides it and opens the prompt screen. AuthenticationActivity
 * is launched fresh in each test, and its public fields (dots, loadingDialog, inputText,
 * registerButton) are read directly.
 */
package com.selveto

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import app.liveness.api.LivenessDetector
import app.liveness.api.ResultCode
import com.lanzhou.government.office.R
import com.selveto.third.AuthenticationActivity
import com.selveto.ui.activity.AlivePromptActivity
import com.selveto.ui.activity.base.FaceBaseActivity
import com.tornebex.office.AppRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FaceRegistrationTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun livenessLicenceRefusedAndPromptClosesWithIt() {
        // The licence check must fail here. Its code name is then expected both in the prompt's
        // error extra and in its toast.
        val code = LivenessDetector.checkLicense(app, AlivePromptActivity.LICENSE_FILE, AlivePromptActivity.MODEL_FILE)
        assertNotEquals(ResultCode.OK, code)
        // With the licence refused, the prompt finishes during launch, cancelled, before any
        // liveness step runs.
        val prompt = AppRun.launch(Intent(app, AlivePromptActivity::class.java).putExtra("id", "620102199001011234").putExtra("ALIVE_TYPE", 3))
        assertTrue(prompt.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(prompt).resultCode)
        assertEquals(code.name, shadowOf(prompt).resultIntent.getStringExtra(AlivePromptActivity.EXTRA_KEY_RESULT_ERROR))
        assertTrue(ShadowToast.getTextOfLatestToast().contains(code.name))
    }

    @Test
    fun guidePagesMoveTheCurrentPageAndShowTheDots() {
        val activity = AppRun.launch(AuthenticationActivity::class.java) as AuthenticationActivity
        val pager = activity.findViewById<ViewPager>(R.id.face_guide_pager)
        // Three guide pages: the third dot stays invisible until the last page is reached.
        assertEquals(3, pager.adapter!!.count)
        assertEquals(View.INVISIBLE, activity.thirdDot.visibility)
        // Setting the item fires the page listener, which updates currentPage and shows the third
        // dot while keeping the second one visible.
        pager.currentItem = 2
        assertEquals(2, activity.currentPage)
        assertEquals(View.VISIBLE, activity.thirdDot.visibility)
        assertEquals(View.VISIBLE, activity.secondDot.visibility)
    }

    @Test
    fun anActivityBelowTheTopLeavesTheStackWhenDestroyed() {
        // A second activity is placed on top, so the finished and destroyed one is below the top
        // when it leaves _stack.
        val lower = Robolectric.buildActivity(AuthenticationActivity::class.java).setup()
        Robolectric.buildActivity(AuthenticationActivity::class.java).setup()
        lower.get().finish()
        lower.pause().stop().destroy()
        assertFalse(lower.get() in FaceBaseActivity._stack)
    }

    @Test
    fun registerShowsLoadingThenInitFailureWhenLivenessIsRefused() {
        val activity = AppRun.launch(AuthenticationActivity::class.java) as AuthenticationActivity
        activity.findViewById<EditText>(R.id.face_id_input).setText("620102199001011234")
        // The click disables the button while liveness starts. After the refusal it is enabled
        // again, the init-failure toast is shown, the loading dialog is gone and the typed id is
        // kept, so the user can retry.
        activity.registerButton.performClick()
        assertFalse(activity.registerButton.isEnabled)
        assertTrue(AppRun.waitUntil { activity.registerButton.isEnabled })
        assertEquals("人脸活体初始化失败，请重试...", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.loadingDialog.isShowing)
        assertEquals("620102199001011234", activity.inputText)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun handlerShowsAndHidesLoadingAndOpensThePrompt() {
        val activity = AppRun.launch(AuthenticationActivity::class.java) as AuthenticationActivity
        // Message 4 shows the loading dialog with the initialising text, 3 hides it, and 2 starts
        // the prompt with inputText as the id and ALIVE_TYPE 3, then finishes this screen.
        val handler = AuthenticationActivity.getMessageHandler(activity)
        handler.sendEmptyMessage(4)
        // The wait's result is not checked; the assertion that follows does the checking.
        AppRun.waitUntil { activity.loadingDialog.isShowing }
        assertTrue(activity.loadingDialog.isShowing)
        assertTrue("人脸活体初始化中..." in AppRun.shownTexts())
        handler.sendEmptyMessage(3)
        AppRun.waitUntil { !activity.loadingDialog.isShowing }
        assertFalse(activity.loadingDialog.isShowing)

        activity.inputText = "620102199001011234"
        handler.sendEmptyMessage(2)
        val next = AppRun.nextStarted(activity)!!
        assertEquals(AlivePromptActivity::class.java.name, next.component!!.className)
        assertEquals("620102199001011234", next.getStringExtra("id"))
        assertEquals(3, next.getIntExtra("ALIVE_TYPE", 0))
        assertTrue(activity.isFinishing)
    }
}
