/*
 * Draws a cover bitmap scaled to the view's full height and centred horizontally, then fills any
 * side strips the bitmap leaves uncovered with a solid colour. The bitmap is decoded once in the
 * constructor. onDraw recomputes the destination rectangle from the measured size on every frame.
 * setRotation also scales the view so that turning it toward 90 degrees enlarges it by the
 * height-to-width ratio.
 */
package com.welvaza.client.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.welvaza.client.R;

public class FaceCoverView extends View {

    private static final long ANIMATION_DELAY = 100L;
    private static final int OPAQUE = 255;

    private final Paint paint = new Paint();
    private Bitmap coverBitmap;
    private Rect coverRect;
    private Rect scaleRect;
    private Rect fullRect;

    public FaceCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The whole decoded bitmap serves as the source rectangle for every draw.
        coverBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_face_plus_cover);
        coverRect = new Rect(0, 0, coverBitmap.getWidth(), coverBitmap.getHeight());
    }

    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);

        // 按旋转角度在宽高之间插值缩放
        double hudu = Math.PI * rotation / 180;
        double sin = Math.sin(hudu);
        // Scale runs from 1 at 0 degrees to height/width at 90 degrees; e.g. width 100, height
        // 200, rotation 90 gives (100 + 1*100)/100 = 2.
        float bili = (float) ((getMeasuredWidth() + Math.abs(sin) * (getMeasuredHeight() - getMeasuredWidth())) / getMeasuredWidth());
        setScaleX(bili);
        setScaleY(bili);
    }

    @Override
    public void onDraw(Canvas canvas) {
        fullRect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
        scaleRect = new Rect();
        // Example: bitmap 300x600 in a 600x800 view gives factor 800/600, width 400 and left
        // (600-400)/2 = 100.
        float bili = 1F * getMeasuredHeight() / coverRect.height();
        int newWidth = (int) (coverRect.width() * bili);
        scaleRect.left = (fullRect.width() - newWidth) / 2;
        scaleRect.right = scaleRect.left + newWidth;
        scaleRect.top = 0;
        scaleRect.bottom = fullRect.bottom;
        canvas.drawBitmap(coverBitmap, coverRect, scaleRect, paint);

        // Side strips exist only when the scaled bitmap is narrower than the view.
        if (scaleRect.left > fullRect.left) {
            drawOther(canvas, scaleRect);
        }
    }

    private void drawOther(Canvas canvas, Rect src) {
        canvas.save();

        // Save and restore keep these clips from affecting later drawing; XOR with the full view
        // leaves only the strips outside the bitmap.
        canvas.clipRect(src);
        canvas.clipRect(fullRect.left, fullRect.top, fullRect.right, fullRect.bottom, Region.Op.XOR);
        canvas.drawColor(getResources().getColor(R.color.face_plus_cover_bg));

        canvas.restore();
    }
}
