/*
 * Decodes camera preview frames on the thread whose looper it is given and reports each outcome to
 * the result handler it was built with. A decode message carries the frame bytes in obj and the
 * frame width and height in arg1 and arg2. CameraManager turns the frame into a luminance source,
 * which is binarized and read with the hints set once at construction. A quit message stops this
 * looper, which ends the thread.
 */
package cn.lanlarex.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.lanlarex.zxing.ZxingConstant;
import cn.lanlarex.zxing.camera.CameraManager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Runs on the decode thread: reads a code from each preview frame and answers the
 * CaptureActivityHandler with decode_succeeded (obj = Result, bitmap in the data) or
 * decode_failed.
 */
final class DecodeHandler extends Handler {

    static final String BARCODE_BITMAP = "barcode_bitmap";

    private final Handler resultHandler;
    /**
     * One reader serves every frame, and decodeWithState reuses the hints given to setHints
     * instead of resetting them per call.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    DecodeHandler(Looper looper, Handler resultHandler, Map<DecodeHintType, Object> hints) {
        super(looper);
        this.resultHandler = resultHandler;
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == ZxingConstant.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == ZxingConstant.quit) {
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Reset runs whether the read succeeded or threw, so every frame starts from a clean
            // reader.
            reader.reset();
        }
        if (result == null) {
            Message.obtain(resultHandler, ZxingConstant.decode_failed).sendToTarget();
            return;
        }
        Message message = Message.obtain(resultHandler, ZxingConstant.decode_succeeded, result);
        Bundle bundle = new Bundle();
        // The thumbnail is packed ARGB with no row padding, so its stride equals its width.
        bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(), 0,
                source.getThumbnailWidth(), source.getThumbnailWidth(), source.getThumbnailHeight(),
                Bitmap.Config.ARGB_8888));
        message.setData(bundle);
        message.sendToTarget();
    }
}
