/*
 * Adapts ZXing's ResultPointCallback to a FinderViewParent. Each candidate point the decoder
 * reports is passed unchanged to the view's addPossibleResultPoint.
 */
package cn.lanlarex.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultPointCallback implements ResultPointCallback
{

    private final FinderViewParent viewfinderView;

    public ViewfinderResultPointCallback(FinderViewParent viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinderView.addPossibleResultPoint(point);
    }
}
