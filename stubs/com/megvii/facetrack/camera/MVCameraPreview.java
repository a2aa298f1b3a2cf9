// Stand-in for the Megvii face tracking SDK (com.megvii.facetrack), which no registry serves and
// which needs a camera and native code: only the members the app calls.
package com.megvii.facetrack.camera;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The camera preview the tracker draws into. The stand-in shows no picture (a dark area); it
 * knows where the last tracked face is.
 */
public class MVCameraPreview extends View {
    private RectF mFaceRect = new RectF();

    public MVCameraPreview(Context context) {
        this(context, null);
    }

    public MVCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    /**
     * Where the last tracked face is, in fractions (0..1) of the preview's width and height.
     */
    public RectF getPrecentRectF() {
        return new RectF(mFaceRect);
    }

    /** Set by the tracker. */
    public void setPrecentRectF(RectF rect) {
        mFaceRect = new RectF(rect);
    }
}
