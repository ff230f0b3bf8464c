// Stand-in for the motion-liveness SDK's native library (com.sensetime.library.finance.liveness.LivenessLibrary,
// a commercial JNI library that no registry serves). It holds no licence: the licence check reports a missing
// licence file, or a failed check for any file that is there, and without a passed check the detector stays in the
// wrong state: it starts nothing and detects nothing.
package com.sensetime.library.finance.liveness;

import android.content.Context;

import app.liveness.api.DetectResult;
import app.liveness.api.ResultCode;
import app.liveness.api.callback.RequestCallback;
import app.liveness.camera.state.FrameFormat;
import app.liveness.camera.state.FrameSize;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class LivenessLibrary {
    private static final LivenessLibrary INSTANCE = new LivenessLibrary();

    private boolean eye;
    private boolean mouth;

    public static LivenessLibrary f() {
        return INSTANCE;
    }

    /** Licence and model check: the licence file is looked up in the assets, then refused. */
    public ResultCode a(Context context, String licenseName, String modelName) {
        try (InputStream in = context.getAssets().open(licenseName)) {
            return ResultCode.ERROR_CHECK_LICENSE_FAIL;
        } catch (IOException | RuntimeException e) {
            return ResultCode.ERROR_LICENSE_FILE_NOT_FOUND;
        }
    }

    public void a(boolean eye, boolean mouth) {
        this.eye = eye;
        this.mouth = mouth;
    }

    /** Whether an action (0 blink, 1 mouth) is switched on. */
    public boolean b(int action) {
        return action == 0 ? eye : action == 1 && mouth;
    }

    public void a() {
    }

    public ResultCode a(int flags) {
        return ResultCode.ERROR_WRONG_STATE;
    }

    public DetectResult a(byte[] data, FrameFormat format, FrameSize size, FrameSize displaySize, int requestId, RequestCallback callback) {
        return null;
    }

    public List<byte[]> b() {
        return new ArrayList<>();
    }

    public byte[] c() {
        return null;
    }

    public void d() {
    }
}
