package cn.lanlarex.www.utils;

/**
 * Result of FileUtils.saveImage, called on the main thread.
 */
public interface ImageSaveCallBack {

    /**
     * Exactly one of these two methods is called for each saveImage call.
     */
    void imageSaveSuccess();

    void imageSaveFailed();
}
