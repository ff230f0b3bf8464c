/*
 * A thin facade over LivenessLibrary: each synchronized method forwards to LivenessLibrary.f() and
 * returns its answer. detectFrame wraps that answer in a FrameResult, and detectWithFlags forces
 * the fast bit on. These methods lock the detector, so calls through sharedInstance are
 * serialized, while the static checkLicense and getVersion take no lock.
 */
package app.liveness.api;

import android.content.Context;

import app.liveness.api.callback.RequestCallback;
import app.liveness.camera.state.FrameFormat;
import app.liveness.camera.state.FrameSize;

import com.sensetime.library.finance.liveness.LivenessLibrary;

import java.util.List;

public final class LivenessDetector {

    /**
     * INSTANCE is built when this holder class is first initialized, not when LivenessDetector
     * loads.
     */
    public static final class InstanceHolder {
        public static final LivenessDetector INSTANCE = new LivenessDetector();

        public static LivenessDetector getInstance() {

            return INSTANCE;
        }
    }

    public static LivenessDetector sharedInstance() {

        return InstanceHolder.getInstance();
    }

    /**
     * Returns a literal that has to be kept equal to LivenessConfig.VERSION_NAME by hand.
     */
    public static String getVersion() {

        return "3.0";
    }

    public static ResultCode checkLicense(Context context, String licName, String modelName) {

        return LivenessLibrary.f().a(context, licName, modelName);
    }

    public LivenessDetector() {

    }

    public synchronized void setOptions(boolean eye, boolean mouth) {

        LivenessLibrary.f().a(eye, mouth);
    }

    public synchronized boolean isActionEnabled(int action) {

        return LivenessLibrary.f().b(action);
    }

    public synchronized void start() {

        LivenessLibrary.f().a();
    }

    /**
     * The OR always sets MODE_FAST, so MODE_ACCURATE 0x04 is passed on as 0x05.
     */
    public synchronized ResultCode detectWithFlags(int flags) {

        return LivenessLibrary.f().a(flags | DetectMode.MODE_FAST);
    }

    public synchronized FrameResult detectFrame(byte[] data, FrameFormat format, FrameSize size, FrameSize displaySize, int requestId, RequestCallback requestCallback) {

        return new FrameResult(LivenessLibrary.f().a(data, format, size, displaySize, requestId, requestCallback));
    }

    public synchronized List<byte[]> getLivenessImages() {

        return LivenessLibrary.f().b();
    }

    public synchronized byte[] getLastFrame() {

        return LivenessLibrary.f().c();
    }

    public synchronized void reset() {

        LivenessLibrary.f().d();
    }
}
