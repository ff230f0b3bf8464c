/*
 * Base activity that keeps every created instance on a static stack shared by all subclasses, and
 * finishes itself when it receives an "activity_finish" broadcast. onCreate pushes the instance,
 * stores half the display's x and y dpi in coreW and coreH, and registers the receiver. onDestroy
 * removes the instance from the stack and unregisters the receiver. sendBroad makes every
 * registered instance finish, while finishAll pops and finishes each stacked instance.
 */
package com.selveto.ui.activity.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.fragment.app.FragmentActivity;

import java.util.Stack;

public class FaceBaseActivity extends FragmentActivity {
	public Activity mActivity;
	public Context mContext;
	public static final Stack<FaceBaseActivity> _stack = new Stack<>();

	public static final String TAG = "";
	public static final int ABSY = 100;
	public static final int ABSX = 30;

	public static final int FACERECT_W = 100;

	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("activity_finish")) {
				finish();
			}
		}

	};

	public int coreW;
	public int coreH;
	public Intent intentBroad;
	public IntentFilter mIntentFilter = new IntentFilter();

	private void registerBroadcastAndIntentFilter() {
		mIntentFilter.addAction("activity_finish");
		registerReceiver(mBroadcastReceiver, mIntentFilter);
	}

	private void unregisterBroadcastAndIntentFilter() {
		// unregisterReceiver throws if the receiver is not registered, so the exception is printed
		// instead of escaping onDestroy.
		try {
			unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("Duplicates")
	@Override
	public void finish() {
		// The instance is popped only when it is on top; otherwise it stays on the stack until
		// onDestroy removes it.
		if (!_stack.isEmpty() && _stack.peek() == this) {
			_stack.pop();
		}
		super.finish();
	}

	public void finishAll() {
		while (!_stack.isEmpty()) {
			// The instance is popped before finish is called, so finish's peek no longer matches
			// it and it is not popped twice.
			_stack.pop().finish();
		}
	}

	@SuppressWarnings("Duplicates")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_stack.push(this);
		mContext = this;
		mActivity = this;

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// The cast binds before the division here, so xdpi 320.7 gives 320/2 = 160, while coreH
		// divides first and truncates 160.35 to 160.
		coreW = (int) displayMetrics.xdpi / 2;
		coreH = (int) (displayMetrics.ydpi / 2);
		registerBroadcastAndIntentFilter();
	}

	@Override
	public void onDestroy() {
		// remove is used instead of pop because this instance may not be on top.
		_stack.remove(this);
		unregisterBroadcastAndIntentFilter();
		super.onDestroy();
	}

	public void sendBroad() {
		intentBroad = new Intent("activity_finish");
		sendBroadcast(intentBroad);
		finish();
	}

}
