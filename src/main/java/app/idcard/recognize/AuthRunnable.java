/*
 * Carries the arguments of one licence-server request so ScanAuthorizer.authorize can run it on a
 * new thread after a cached authorization passes. run goes through the static
 * callRequestAuthorization bridge because requestAuthorization is private; the result code is
 * discarded, but the server reply is still cached.
 */
package app.idcard.recognize;

import android.content.Context;
import android.content.SharedPreferences;

public final class AuthRunnable
  implements Runnable
{
  public final String appId;
  public final String appKey;
  public ScanAuthorizer authorizer;
  public final Context context;
  public final SharedPreferences preferences;
  public final String signature;

  public AuthRunnable(ScanAuthorizer authorizer, Context context, String appId, String appKey, String signature, SharedPreferences preferences)
  {
    this.authorizer = authorizer;
    this.context = context;
    this.appId = appId;
    this.appKey = appKey;
    this.signature = signature;
    this.preferences = preferences;
  }

  @Override
  public final void run()
  {
    ScanAuthorizer.callRequestAuthorization(this.authorizer, this.context, this.appId, this.appKey, this.signature, this.preferences);
  }
}
