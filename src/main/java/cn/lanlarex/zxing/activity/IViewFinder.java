package cn.lanlarex.zxing.activity;

import android.graphics.Rect;

/**
 * A scan overlay that decides where codes are read: CameraManager decodes only the part of each
 * preview frame inside getFarmingRect() (screen pixels).
 */
public interface IViewFinder {
    /**
     * A null result makes CameraManager fall back to its centred default square.
     */
    Rect getFarmingRect();
}
