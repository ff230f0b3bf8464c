/*
 * Drives a face-registration screen. onCreate builds one ImageView per entry of guideImageIds, in
 * that order, and hands the activity to a pager adapter and a page-change listener. onClick reads
 * the ID field and moves the liveness licence check onto a worker thread, which reports back only
 * by posting message codes to messageHandler. The static accessors take the activity as an
 * argument and expose its fields to code outside the class.
 */
package com.selveto.third;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.liveness.api.LivenessDetector;
import app.liveness.api.ResultCode;

import com.lanzhou.government.office.R;
import com.selveto.ui.activity.AlivePromptActivity;
import com.selveto.ui.activity.base.FaceBaseActivity;

import com.selveto.biometric.GuidePageChangeListener;
import com.selveto.biometric.GuidePagerAdapter;
import com.selveto.biometric.LoadingDialog;
import com.selveto.biometric.RegisterHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Face registration: guide pages with three dots, an ID-number field and a register button. The
 * button initialises liveness (its licence check) off the main thread and reports to RegisterHandler:
 * 1 init failed, 2 go to AlivePromptActivity, 3/4 hide/show the loading dialog.
 */
public class AuthenticationActivity extends FaceBaseActivity implements View.OnClickListener {

    /**
     * Sets the page order of the guide; guideImages is filled from this array, so index i of both
     * refers to the same page.
     */
    public int[] guideImageIds = {R.drawable.face_guide_1, R.drawable.face_guide_2, R.drawable.face_guide_3};
    /**
     * Empty until onCreate adds exactly one view per image id.
     */
    public List<View> guideImages = new ArrayList<>();
    public int currentPage;
    public View firstDot;
    public View secondDot;
    public View thirdDot;
    public EditText idInput;
    public View registerButton;
    public String inputText;
    /**
     * Built during field initialisation with this activity, which is before onCreate runs.
     */
    public Handler messageHandler = new RegisterHandler(this);
    public ToastHelper toastHelper;
    public LoadingDialog loadingDialog;

    public static int[] getGuideImageIds(AuthenticationActivity activity) {
        return activity.guideImageIds;
    }

    public static List<View> getGuideImages(AuthenticationActivity activity) {
        return activity.guideImages;
    }

    public static void setCurrentPage(AuthenticationActivity activity, int page) {
        activity.currentPage = page;
    }

    public static View getFirstDot(AuthenticationActivity activity) {
        return activity.firstDot;
    }

    public static View getSecondDot(AuthenticationActivity activity) {
        return activity.secondDot;
    }

    public static View getThirdDot(AuthenticationActivity activity) {
        return activity.thirdDot;
    }

    public static Handler getMessageHandler(AuthenticationActivity activity) {
        return activity.messageHandler;
    }

    public static ToastHelper getToastHelper(AuthenticationActivity activity) {
        return activity.toastHelper;
    }

    public static Dialog getLoadingDialog(AuthenticationActivity activity) {
        return activity.loadingDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_register);
        firstDot = findViewById(R.id.face_dot_1);
        secondDot = findViewById(R.id.face_dot_2);
        thirdDot = findViewById(R.id.face_dot_3);
        idInput = findViewById(R.id.face_id_input);
        registerButton = findViewById(R.id.face_register);
        for (int id : guideImageIds) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageResource(id);
            guideImages.add(image);
        }
        ViewPager pager = findViewById(R.id.face_guide_pager);
        // guideImages is complete before the adapter and listener are attached, because the loop
        // above has already run.
        pager.setAdapter(new GuidePagerAdapter(this));
        pager.addOnPageChangeListener(new GuidePageChangeListener(this));
        toastHelper = new ToastHelper(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTipText("人脸活体初始化中...");
        // The click handler is attached last, after the loading dialog that messages 3 and 4 act
        // on exists.
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The trimmed text is stored before the worker starts, so later steps see the value as it
        // was at the click.
        inputText = idInput.getText().toString().trim();
        // Disabling the button stops a second tap from launching a parallel licence check; nothing
        // in this method re-enables it.
        registerButton.setEnabled(false);
        // Posted from the main thread before the worker starts, so the loading dialog is queued
        // first.
        messageHandler.sendEmptyMessage(4);
        // The worker thread captures the application context, not the activity.
        final Context context = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The check runs off the main thread. It uses the same licence and model asset
                // names as AlivePromptActivity, which checks again on its own.
                ResultCode code = LivenessDetector.checkLicense(context, AlivePromptActivity.LICENSE_FILE, AlivePromptActivity.MODEL_FILE);
                if (code == ResultCode.OK) {
                    // Message 3 (hide the dialog) is queued before message 2 (open the prompt
                    // screen), and the handler processes them in that order.
                    messageHandler.sendEmptyMessage(3);
                    messageHandler.sendEmptyMessage(2);
                } else {
                    // Any result code other than OK is reported as 1.
                    messageHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * Holds a context for short toasts; onCreate creates it with the activity.
     */
    public static final class ToastHelper {
        private final Context context;

        public ToastHelper(Context context) {
            this.context = context;
        }

        public void showToast(String text) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
