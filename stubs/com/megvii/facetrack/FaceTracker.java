// Stand-in for the Megvii face tracking SDK (com.megvii.facetrack), which no registry serves and
// which needs a camera and native code: only the members the app calls.
// There is no camera here: a face is "held up" with showFace(photo, where) (tests, start), and
// the running tracker reports it to its listener on the main thread, as the real one does.
package com.megvii.facetrack;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.megvii.facetrack.camera.MVCameraPreview;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks faces in the camera preview and reports each one to a FaceTrackListener.
 */
public class FaceTracker {

    /**
     * Tells the tracker how far the UI is turned, in degrees, so faces are found upright.
     */
    public interface ICameraRotationOffset {
        int getOffset();
    }

    private static FaceTracker sRunning;

    private ICameraRotationOffset mRotationOffset;
    private MVCameraPreview mPreview;
    private FaceTrackOption mOption;
    private FaceTrackListener mListener;
    private boolean mPaused;

    /**
     * The offset is stored but never read here, so faces from showFace are reported as given.
     */
    public void setCameraRotationOffset(ICameraRotationOffset offset) {
        mRotationOffset = offset;
    }

    /** Opens the camera into preview and starts tracking. */
    public void start(Context context, MVCameraPreview preview, FaceTrackOption option, FaceTrackListener listener) {
        // context is not used and no camera opens; start only records this run for showFace and
        // showBadFace.
        mPreview = preview;
        mOption = option;
        mListener = listener;
        mPaused = false;
        synchronized (FaceTracker.class) {
            sRunning = this;
        }
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    /** Stops tracking and closes the camera. */
    public void stop() {
        mListener = null;
        synchronized (FaceTracker.class) {
            if (sRunning == this) sRunning = null;
        }
    }

    /**
     * Holds a face up to the camera: the running, not paused tracker reports photo (JPEG bytes)
     * with the face at where (fractions 0..1 of the preview). Returns false when no tracker runs.
     */
    public static boolean showFace(byte[] photo, RectF where) {
        return report(null, photo, where);
    }

    /**
     * Holds up a face that fails the quality checks: the tracker reports only errorMessage.
     */
    public static boolean showBadFace(String errorMessage) {
        return report(errorMessage, null, null);
    }

    private static boolean report(final String error, final byte[] photo, final RectF where) {
        final FaceTracker tracker;
        synchronized (FaceTracker.class) {
            tracker = sRunning;
        }
        if (tracker == null || tracker.mPaused || tracker.mListener == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FaceTrackListener listener = tracker.mListener;
                if (listener == null || tracker.mPaused) return;
                List<byte[]> faces = new ArrayList<>();
                List<RectF> rects = new ArrayList<>();
                if (photo != null) {
                    faces.add(photo);
                    if (tracker.mPreview != null) {
                        tracker.mPreview.setPrecentRectF(where);
                        rects.add(new RectF(where.left * tracker.mPreview.getWidth(), where.top * tracker.mPreview.getHeight(),
                                where.right * tracker.mPreview.getWidth(), where.bottom * tracker.mPreview.getHeight()));
                    } else {
                        rects.add(new RectF(where));
                    }
                }
                if (photo != null && tracker.mOption != null && tracker.mOption.isEnableAutoStop()) {
                    tracker.mPaused = true;
                }
                listener.onTrackCompleted(new MVFace(error, faces, rects));
            }
        });
        return true;
    }
}
