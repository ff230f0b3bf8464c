/*
 * Runnable that holds the arguments for one license fetch and, when run on a background thread,
 * hands them to BankCardAuthorizer.runFetchAuthInfo.
 */
package app.crypto.desede;

import android.content.Context;
import android.content.SharedPreferences;

public final class AuthInfoTask implements Runnable {

    public BankCardAuthorizer owner;
    public final Context appContext;
    /**
     * Built by startAuthThread, which passes the package name here and the auth code as appKey.
     */
    public final String appId;
    public final String appKey;
    public final String signature;
    public final SharedPreferences prefs;

    public AuthInfoTask(BankCardAuthorizer owner, Context context, String appId, String appKey, String signature, SharedPreferences prefs) {
        this.owner = owner;
        this.appContext = context;
        this.appId = appId;
        this.appKey = appKey;
        this.signature = signature;
        this.prefs = prefs;
    }

    @Override
    public final void run() {
        // The returned code is dropped; the fetch's lasting effects are the AUTHINFO response it
        // caches and the secret it sets on the owner.
        BankCardAuthorizer.runFetchAuthInfo(owner, appContext, appId, appKey, signature, prefs);
    }

}
