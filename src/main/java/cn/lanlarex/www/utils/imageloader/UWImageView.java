/*
 * A SimpleDraweeView subclass that adds no behaviour of its own: each constructor passes its
 * arguments straight to the matching superclass constructor, so it can be used anywhere a
 * SimpleDraweeView is expected, including UWImageProcessor's loaders.
 */
package cn.lanlarex.www.utils.imageloader;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class UWImageView extends SimpleDraweeView{


    public UWImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public UWImageView(Context context) {
        super(context);
    }

    public UWImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UWImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UWImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
}
