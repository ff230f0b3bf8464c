/*
 * Collects a six-digit PIN through a secure keyboard instead of the system keyboard. A text
 * watcher calls checkFinished on every edit; once both the keyboard's input and the field's text
 * reach six characters, it notifies the listener once. The first finished entry becomes the
 * reference for comparing later ones. For comparison and encryption, the PIN is read from the
 * keyboard, and getAESCiphertext encrypts it under the key set through setCipherKey.
 */
package com.selveto.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import cn.passguard.PassGuardEdit;
import secure.keyboard.KeyboardOption;
import secure.keyboard.SecureKeyboard;

/**
 * 支付密码输入框：安全键盘输入6位数字密码，只显示“*”，密码以密钥加密后取出。
 * Ciphertext: Base64 of IV (16 bytes) followed by AES/CBC/PKCS5Padding of the PIN's UTF-8 bytes, the key being
 * the cipher key's UTF-8 bytes (16, 24 or 32 characters).
 */
public class PayPsdInputView extends PassGuardEdit {

    /**
     * Also given to the keyboard as its maximum input length.
     */
    public static final int PASSWORD_LENGTH = 6;

    /**
     * onEqual and onDifference receive the field's text, not the keyboard's PIN, and onDifference
     * gets that same text twice.
     */
    public interface onPasswordListener {
        void onDifference(String oldPsd, String newPsd);

        void onEqual(String psd);

        void inputFinished(String inputPsd);
    }

    /**
     * Bound to this view in the constructor; it holds the entered characters that getLength and
     * getAESCiphertext read.
     */
    private final SecureKeyboard keyboard;
    private String cipherKey;
    private onPasswordListener listener;
    /**
     * Prevents repeat notifications while the entry stays at full length; it is reset when the
     * length drops below six or when initPassGuardKeyBoard runs.
     */
    private boolean finished;
    /**
     * Reference PIN taken from the first finished entry. Nothing in this class clears it, so it
     * persists across initPassGuardKeyBoard.
     */
    private String firstInput;

    public PayPsdInputView(Context context) {
        this(context, null);
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system soft keyboard is suppressed, so only the secure keyboard takes input.
        setShowSoftInputOnFocus(false);
        setCursorVisible(false);
        this.keyboard = new SecureKeyboard(this);
        this.keyboard.setOption(KeyboardOption.MAX_LENGTH, Integer.valueOf(PASSWORD_LENGTH));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFinished();
            }
        });
    }

    public void setCipherKey(String cipherKey) {
        this.cipherKey = cipherKey;
    }

    public void setButtonPress(boolean press) {
        this.keyboard.setOption(KeyboardOption.IS_BUTTON_NEED_PRESS_ANIM, Boolean.valueOf(press));
    }

    public void useNumberPad(boolean numberPad) {
        this.keyboard.setOption(KeyboardOption.IS_NUMPAD, Boolean.valueOf(numberPad));
    }

    /**
     * Shows the keyboard once the field is on screen.
     */
    public void StartPassGuardKeyBoard() {
        post(new Runnable() {
            @Override
            public void run() {
                keyboard.show();
            }
        });
    }

    /**
     * Starts a new entry: the field and the stored PIN are cleared.
     */
    public void initPassGuardKeyBoard() {
        this.keyboard.clearInput();
        this.finished = false;
    }

    /**
     * The first finished entry is kept; each later one is compared with it, then reported as finished.
     */
    public void setComparePassword(onPasswordListener listener) {
        this.listener = listener;
    }

    public int getLength() {
        return this.keyboard.getInputLength();
    }

    public String getAESCiphertext() {
        if (this.cipherKey == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            // A fresh random IV on every call means repeated calls on the same PIN give different
            // ciphertexts.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // A key of any other length fails in init and, like any cipher error, ends in the null
            // return below.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(this.cipherKey.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(this.keyboard.getInput().getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            // For a 6-byte PIN, padding gives 16 bytes, and the 16-byte IV brings the total to 32,
            // which Base64 encodes as 44 characters.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private void checkFinished() {
        // Below six characters the flag resets, so deleting and retyping notifies again.
        if (getLength() < PASSWORD_LENGTH) {
            this.finished = false;
            return;
        }
        // Both the keyboard input and the field text must be full. With no listener the flag stays
        // false, so an edit after setComparePassword can still notify.
        if (this.finished || this.listener == null || length() < PASSWORD_LENGTH) {
            return;
        }
        this.finished = true;
        String input = getText().toString();
        String pin = this.keyboard.getInput();
        // The first finished entry only becomes the reference: neither onEqual nor onDifference
        // fires for it, but inputFinished still does.
        if (this.firstInput == null) {
            this.firstInput = pin;
        } else if (this.firstInput.equals(pin)) {
            this.listener.onEqual(input);
        } else {
            this.listener.onDifference(input, input);
        }
        // The keyboard is hidden before inputFinished is reported.
        this.keyboard.hide();
        this.listener.inputFinished(input);
    }
}
