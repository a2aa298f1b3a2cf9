/*
 * A plain View with an addPossibleResultPoint that does nothing here. Subclasses can override it
 * to receive candidate points while scanning.
 */
package cn.lanlarex.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

public class FinderViewParent extends View
{
    public FinderViewParent(Context context,AttributeSet attr) {
        super(context,attr);
    }

    public void addPossibleResultPoint(ResultPoint point) {
    }

}
