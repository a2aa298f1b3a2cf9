package cn.lanlarex.zxing.activity;

import android.graphics.Bitmap;

import cn.lanlarex.zxing.view.FinderViewParent;

import com.google.zxing.Result;

/**
 * The scan screen that CaptureActivityHandler works for; all calls come on the main thread.
 */
public interface ICaptureView {

    /**
     * The overlay told of possible result points while decoding; may be null.
     */
    FinderViewParent getViewfinderView();

    /**
     * A code was read. Scanning stays paused until CaptureActivityHandler.restartPreview().
     *
     * @param barcode greyscale thumbnail of the scanned area
     */
    void handleDecode(Result result, Bitmap barcode);

    /**
     * Scanning (re)starts: the overlay should show the live finder again.
     */
    void drawViewfinder();
}
