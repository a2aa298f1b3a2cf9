// Stand-in for the Megvii face tracking SDK (com.megvii.facetrack), which no registry serves and
// which needs a camera and native code: only the members the app calls.
package com.megvii.facetrack;

/**
 * The quality a tracked face must have to be reported without an error message. The stand-in
 * tracker only keeps these values.
 */
public class FaceQualityOption {
    private int faceMin;
    private float pitch, roll, yaw;
    private int brightMin, brightMax, brightStd;
    private float quality;
    private boolean mono, glass, darkGlass, closeEye;

    public void setFaceMin(int faceMin) {
        this.faceMin = faceMin;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public void setBrightMin(int brightMin) {
        this.brightMin = brightMin;
    }

    public void setBrightMax(int brightMax) {
        this.brightMax = brightMax;
    }

    public void setBrightStd(int brightStd) {
        this.brightStd = brightStd;
    }

    public void setQuality(float quality) {
        this.quality = quality;
    }

    public void setMono(boolean mono) {
        this.mono = mono;
    }

    public void setGlass(boolean glass) {
        this.glass = glass;
    }

    public void setDarkGlass(boolean darkGlass) {
        this.darkGlass = darkGlass;
    }

    public void setCloseEye(boolean closeEye) {
        this.closeEye = closeEye;
    }
}
