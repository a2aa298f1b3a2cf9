// Stand-in for the Megvii face tracking SDK (com.megvii.facetrack), which no registry serves and
// which needs a camera and native code: only the members the app calls.
package com.megvii.facetrack;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One tracking result: an error message when the face failed a quality check, else the face
 * photos (JPEG bytes, as the camera took them) and where the faces are.
 */
public class MVFace {
    private final String errorMessage;
    private final List<byte[]> originalFace;
    private final FaceRect faceRect;

    MVFace(String errorMessage, List<byte[]> originalFace, List<RectF> rects) {
        this.errorMessage = errorMessage;
        this.originalFace = originalFace == null ? new ArrayList<byte[]>() : originalFace;
        this.faceRect = new FaceRect(rects);
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<byte[]> getOriginalFace() {
        return originalFace;
    }

    public FaceRect getFaceRect() {
        return faceRect;
    }

    /**
     * The faces' rectangles in preview pixels.
     */
    public static class FaceRect {
        private final List<RectF> faceRectFs;

        FaceRect(List<RectF> faceRectFs) {
            this.faceRectFs = faceRectFs == null ? Collections.<RectF>emptyList() : faceRectFs;
        }

        public List<RectF> getFaceRectFs() {
            return faceRectFs;
        }
    }
}
