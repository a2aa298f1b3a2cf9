package cn.lanlarex.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.lanlarex.zxing.ZxingConstant;
import cn.lanlarex.zxing.activity.ICaptureView;
import cn.lanlarex.zxing.camera.CameraManager;
import cn.lanlarex.zxing.view.FinderViewParent;
import cn.lanlarex.zxing.view.ViewfinderResultPointCallback;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Drives scanning for a scan screen, on the main thread. Made once the camera is open
 * (CameraManager.openDriver): it starts the preview and feeds preview frames to a decode thread
 * until a code is read, which goes to ICaptureView.handleDecode; scanning then pauses until
 * restartPreview(). quitSynchronously() ends it, before CameraManager.closeDriver().
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * PREVIEW: a frame is requested or being decoded. SUCCESS: a code was read and scanning waits
     * for restartPreview. DONE: quitSynchronously ran, and later results are dropped.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final ICaptureView activity;
    private final HandlerThread decodeThread;
    private final DecodeHandler decodeHandler;
    private State state;

    /**
     * @param decodeFormats formats to read; null or empty reads QR codes
     * @param characterSet  text encoding of the codes; null to detect it
     */
    public CaptureActivityHandler(ICaptureView activity, Collection<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        FinderViewParent finder = activity.getViewfinderView();
        if (finder != null) {
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointCallback(finder));
        }
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, hints);
        // Starts in SUCCESS so that the restartPreview call below passes its check and requests
        // the first frame.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreview();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case ZxingConstant.AUTO_FOCUS:
                // focus again while scanning
                if (state == State.PREVIEW) {
                    CameraManager.get().requestAutoFocus(this, ZxingConstant.AUTO_FOCUS);
                }
                break;
            case ZxingConstant.restart_preview:
                restartPreview();
                break;
            case ZxingConstant.decode_succeeded:
                // A result queued just before quitSynchronously is dropped, not handed to the
                // activity.
                if (state == State.DONE) break;
                // Leaving PREVIEW stops both the decode_failed and the AUTO_FOCUS loops until
                // restartPreview.
                state = State.SUCCESS;
                Bitmap barcode = message.getData().getParcelable(DecodeHandler.BARCODE_BITMAP);
                activity.handleDecode((Result) message.obj, barcode);
                break;
            case ZxingConstant.decode_failed:
                // nothing read: decode the next frame
                if (state == State.PREVIEW) {
                    // Frames are requested only here and in restartPreview, one per answer, so the
                    // decode thread gets one frame at a time.
                    CameraManager.get().requestPreviewFrame(decodeHandler, ZxingConstant.decode);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Scans again after a read code was handled; does nothing while already scanning.
     */
    public void restartPreview() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, ZxingConstant.decode);
            CameraManager.get().requestAutoFocus(this, ZxingConstant.AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }

    /**
     * Stops the preview and the decode thread; no result is delivered after it.
     */
    public void quitSynchronously() {
        // Set first so that results and focus callbacks arriving during shutdown are ignored.
        state = State.DONE;
        CameraManager.get().stopPreview();
        Message.obtain(decodeHandler, ZxingConstant.quit).sendToTarget();
        try {
            // Waits at most 500 ms for the decode looper to quit. An interrupt is kept set for the
            // caller.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops answers the decode thread queued before it quit.
        removeMessages(ZxingConstant.decode_succeeded);
        removeMessages(ZxingConstant.decode_failed);
        removeMessages(ZxingConstant.AUTO_FOCUS);
    }
}
