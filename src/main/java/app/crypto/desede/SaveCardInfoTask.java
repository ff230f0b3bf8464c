package app.crypto.desede;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 在线程中调用 BankCardAuthorizer.runFetchOpenAuth 的任务
 */
public final class SaveCardInfoTask implements Runnable {
	public final Context context;
	public final String sourcePath;
	public BankCardAuthorizer owner;
	public final SharedPreferences preferences;
	public final String sourceKey;
	public final String sourceName;

	public SaveCardInfoTask(BankCardAuthorizer owner, Context context, String sourcePath, String sourceName,
			String sourceKey, SharedPreferences preferences) {
		this.owner = owner;
		this.context = context;
		this.sourcePath = sourcePath;
		this.sourceName = sourceName;
		this.sourceKey = sourceKey;
		this.preferences = preferences;
	}

	@Override
	public final void run() {
		// Runs runFetchOpenAuth with the values captured in the constructor, so the call can be
		// handed to a thread or executor instead of running on the caller's thread.
		BankCardAuthorizer.runFetchOpenAuth(owner, context, sourcePath, sourceName, sourceKey, preferences);
	}
}
