package com.megvii.facetrack;

/**
 * Receives one face per completed tracking pass through onTrackCompleted.
 */
public interface FaceTrackListener {
    /**
     * 人脸跟踪完成回调
     * @param mFace 人脸数据
     */
    void  onTrackCompleted(MVFace mFace);
}
