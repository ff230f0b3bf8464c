/*
 * Tests fingerprint and biometric-prompt authentication on a plain activity with a Robolectric
 * fingerprint sensor, recording every FingerprintCallback event as a string in events. setUp
 * installs AndroidKeyStoreStandIn, starts the activity and reports hardware with one enrolled
 * finger. FingerprintPromptAuthenticator shows a BiometricDialog fragment that is found by its
 * TAG. BiometricPromptAuthenticator is driven through ShadowBiometricPrompt, and FingerprintHelper
 * is checked for sensor support and for opening a prompt. Every authenticate and simulated result
 * is followed by idle(), so work posted to the main looper runs before the assertions.
 */
package com.tornebex.office.secure

import android.app.Activity
import android.hardware.biometrics.BiometricPrompt
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.selveto.biometric.BiometricDialog
import com.selveto.biometric.BiometricPromptAuthenticator
import com.selveto.biometric.FingerprintPromptAuthenticator
import keystore.AndroidKeyStoreStandIn
import lib.core.fingerprint.FingerprintCallback
import lib.core.fingerprint.FingerprintHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class BiometricTest {
    private lateinit var activity: Activity
    /**
     * A test's authenticators all share this list, so it shows the order of callbacks across
     * several sessions.
     */
    private val events = mutableListOf<String>()
    private val callback = object : FingerprintCallback {
        override fun onSucceeded() { events += "succeeded" }
        override fun onFailed() { events += "failed" }
        // Errors are recorded with their code and reason, so a test can tell which codes reached
        // the caller.
        override fun onError(code: Int, reason: String) { events += "error $code $reason" }
        override fun onCancel() { events += "cancel" }
        override fun onUsePassword() { events += "usePassword" }
    }

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Default sensor state: hardware detected and one enrolled fingerprint.
        sensor(true, 1)
    }

    /**
     * Extracts the shadow of the activity's FingerprintManager on each call, so settings and
     * simulated results apply to the service the authenticators use.
     */
    private fun sensor(): ShadowFingerprintManager = Shadow.extract(activity.getSystemService(FingerprintManager::class.java))

    private fun sensor(hardware: Boolean, fingers: Int) = sensor().run {
        setIsHardwareDetected(hardware)
        setDefaultFingerprints(fingers)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * idle() after authenticate lets the dialog fragment be added before a test looks for it.
     */
    private fun fingerprint(): FingerprintPromptAuthenticator =
        FingerprintPromptAuthenticator(activity).also { it.authenticate(null, callback); idle() }

    /**
     * Looked up by TAG in the activity's fragment manager; null after idle() means the dialog was
     * removed.
     */
    private fun dialogOf(auth: FingerprintPromptAuthenticator): BiometricDialog? =
        activity.fragmentManager.findFragmentByTag(FingerprintPromptAuthenticator.TAG) as BiometricDialog?

    private fun button(auth: FingerprintPromptAuthenticator, text: String): View {
        val root = dialogOf(auth)!!.dialog.window!!.decorView
        val found = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case;
        // single() fails unless exactly one matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.single()
    }

    @Test
    fun fingerprintSuccessClosesTheDialog() {
        val auth = fingerprint()
        assertTrue(dialogOf(auth)!!.dialog.isShowing)
        // The shadow reports success to whatever authentication is currently running on the
        // sensor.
        sensor().authenticationSucceeds()
        idle()
        assertEquals(listOf("succeeded"), events)
        // Success also cancels the authenticator's signal, which ends the sensor session.
        assertTrue(auth.cancellationSignal.isCanceled)
        assertEquals(null, dialogOf(auth))
    }

    @Test
    fun fingerprintFailureKeepsTheDialogUntilCancelled() {
        val auth = fingerprint()
        sensor().authenticationFails()
        idle()
        assertEquals(listOf("failed"), events)
        // A failure only updates the status text: the dialog stays open and the signal stays
        // uncancelled until the user cancels.
        assertEquals("指纹不匹配，请重试", dialogOf(auth)!!.statusView.text.toString())
        assertFalse(auth.cancellationSignal.isCanceled)
        button(auth, "取消").performClick()
        idle()
        assertEquals(listOf("failed", "cancel"), events)
        assertTrue(auth.cancellationSignal.isCanceled)
        assertEquals(null, dialogOf(auth))
    }

    @Test
    fun fingerprintUsePasswordAndSensorErrorReachTheCaller() {
        val auth = fingerprint()
        button(auth, "使用密码").performClick()
        idle()
        assertTrue(auth.cancellationSignal.isCanceled)
        val second = fingerprint()
        // Errors are fed straight into authCallback. Lockout must reach the caller as error 7,
        // while the canceled error must not produce an event, as the expected list shows.
        second.authCallback.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "locked")
        second.authCallback.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_CANCELED, "cancelled")
        idle()
        // The use-password tap produced only usePassword, with no cancel or error event.
        assertEquals(listOf("usePassword", "error 7 locked"), events)
        assertEquals(null, dialogOf(second))
    }

    private fun prompt(): BiometricPromptAuthenticator =
        BiometricPromptAuthenticator(activity).also { it.authenticate(null, callback); idle() }

    @Test
    fun biometricPromptSignsWithAKeystoreKeyAndReportsSuccess() {
        val auth = prompt()
        assertNotNull(auth.signature)
        // The public key info must end with this suffix and contain no newline, so it arrives as a
        // single line.
        assertTrue(auth.publicKeyInfo.endsWith(":BiometricPromptApi28:12345"))
        assertFalse(auth.publicKeyInfo.contains('\n'))
        // The shadow answers whichever prompt was shown most recently.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
        assertEquals(listOf("succeeded"), events)
        assertTrue(auth.cancellationSignal.isCanceled)
    }

    @Test
    fun biometricPromptFailureCancelErrorAndUsePassword() {
        // Three prompts in a row share events. The first fails once and is then cancelled by the
        // user, the second hits lockout, and the third takes the negative button.
        prompt()
        ShadowBiometricPrompt.failCurrentSessionOnce()
        // A user cancel must arrive as cancel, not as an error event.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "back")
        prompt()
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "locked")
        val auth = prompt()
        // The negative button's executor and listener are read from the prompt's private fields
        // and run the way the prompt would run them on a tap.
        val button = ReflectionHelpers.getField<Any>(auth.biometricPrompt, "mNegativeButtonInfo")
        ReflectionHelpers.getField<Executor>(button, "executor").execute {
            ReflectionHelpers.getField<android.content.DialogInterface.OnClickListener>(button, "listener").onClick(null, 0)
        }
        idle()
        assertEquals(listOf("failed", "cancel", "error 7 locked", "usePassword"), events)
        assertTrue(auth.cancellationSignal.isCanceled)
        // The prompt's negative button carries the same use-password label as the fingerprint
        // dialog.
        assertEquals("使用密码", auth.biometricPrompt.negativeButtonText.toString())
    }

    @Test
    fun helperNeedsAnEnrolledSensorAndUsesThePromptOnApi28Up() {
        // isSupported is read again after each sensor change, so it must reflect the current
        // hardware and enrolment rather than a value cached at creation.
        val helper = FingerprintHelper.getInstance(activity)
        assertTrue(helper.isSupported)
        // No enrolled finger, and then no hardware: either one makes the helper unsupported.
        sensor(true, 0)
        assertFalse(helper.isSupported)
        sensor(false, 1)
        assertFalse(helper.isSupported)
        // authenticate is called while the sensor reports no hardware, and a biometric prompt is
        // still expected to appear and succeed.
        helper.authenticate(callback)
        idle()
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt())
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
        assertEquals(listOf("succeeded"), events)
    }
}
