// Stand-in for the Megvii face tracking SDK (com.megvii.facetrack), which no registry serves and
// which needs a camera and native code: only the members the app calls.
package com.megvii.facetrack;

/**
 * How a tracking run behaves: whether it stops by itself after the first good face, and the
 * quality a face must have.
 */
public class FaceTrackOption {
    private final boolean enableAutoStop;
    private final FaceQualityOption qualityOption;

    private FaceTrackOption(Builder builder) {
        this.enableAutoStop = builder.enableAutoStop;
        this.qualityOption = builder.qualityOption;
    }

    boolean isEnableAutoStop() {
        return enableAutoStop;
    }

    public static class Builder {
        private boolean enableAutoStop = true;
        private FaceQualityOption qualityOption;

        public Builder setEnableAutoStop(boolean enableAutoStop) {
            this.enableAutoStop = enableAutoStop;
            return this;
        }

        public Builder setQualityOption(FaceQualityOption qualityOption) {
            this.qualityOption = qualityOption;
            return this;
        }

        public FaceTrackOption build() {
            return new FaceTrackOption(this);
        }
    }
}
