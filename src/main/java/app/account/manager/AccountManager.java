/*
 * Keeps the logged-in account in the app's default SharedPreferences. The static methods store and
 * read the login account, password, fingerprint switch and account info. The account info is held
 * as Gson JSON under one key. The instance methods read that info and set the fingerprint switch.
 * Every call fetches the preferences again, and all writes use apply.
 */
package app.account.manager;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tornebex.office.bean.AccountInfoBean;

import app.constants.BroadcastActions;
import app.constants.PreferenceKeys;
import app.lifecycle.AppHolderKt;

/**
 * 当前登录账号: 账号信息, 登录账号和密码, 指纹登录开关, 保存在默认 SharedPreferences 中.
 */
public class AccountManager {

    /**
     * Shared instance for the two non-static methods; the class itself holds no fields.
     */
    public static final AccountManager instance = new AccountManager();

    private static final String ACCOUNT_INFO = "ACCOUNT_INFO";

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppHolderKt.getApp());
    }

    public static String getAccount() {
        return preferences().getString(PreferenceKeys.account, null);
    }

    public static String getPassword() {
        return preferences().getString(PreferenceKeys.password, null);
    }

    public static boolean getFingerLogin() {
        return preferences().getBoolean(PreferenceKeys.fingerLogin, false);
    }

    public static void updateAccount(String account, String password) {
        // Both values are written in one editor, so account and password are applied together.
        preferences().edit().putString(PreferenceKeys.account, account).putString(PreferenceKeys.password, password).apply();
    }

    /**
     * 保存 (null 为清除) 账号信息, 并通知账号信息变更
     */
    public static void setAccountInfo(AccountInfoBean accountInfo) {
        // Writing null removes the key, so getAccountInfo then returns null.
        preferences().edit().putString(ACCOUNT_INFO, accountInfo == null ? null : new Gson().toJson(accountInfo)).apply();
        // Posts after the preferences edit, and posts null on clear too. Because apply updates the
        // in-memory values at once, a listener that calls getAccountInfo sees the new value.
        LiveEventBus.get(BroadcastActions.ACCOUNT_INFO_CHANGED, AccountInfoBean.class).post(accountInfo);
    }

    public AccountInfoBean getAccountInfo() {
        String json = preferences().getString(ACCOUNT_INFO, null);
        // Parses a new object from JSON on each call; there is no cached instance.
        return json == null ? null : new Gson().fromJson(json, AccountInfoBean.class);
    }

    public void updateFingerLogin(boolean fingerLogin) {
        preferences().edit().putBoolean(PreferenceKeys.fingerLogin, fingerLogin).apply();
    }
}
