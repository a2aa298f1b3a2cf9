/*
 * Loads, shrinks, crops and masks bitmaps for display. `getimage` decodes a file twice, first for
 * its size and then at a reduced sample size. `compressImage` lowers JPEG quality until the
 * encoded bytes fit. `centerSquareScaleBitmap` scales and center-crops to a square, and
 * `createRoundConerImage` draws through a rounded-rectangle mask. The methods share no state.
 */
package com.brarevio.loginpersonal.ui.login.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapUtil {
    /**
     * Decodes the file at most once per 480 wide or 800 tall; a 1920x1080 photo gives sample size
     * (int)(1920/480) = 4, while an image within the limits is read at full size.
     */
    public static Bitmap getimage(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With this flag set, the first decode only fills `outWidth` and `outHeight` and allocates
        // no pixels.
        opts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);

        // The flag must be cleared, or the second decode would again return only the bounds.
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        // Truncation keeps small overshoots at full size: a 900 wide landscape image gives
        // (int)(900/480) = 1.
        if (w >= h && w > ww) {
            // Landscape and square images are scaled by width alone against 480, portrait ones by
            // height alone against 800.
            be = (int) (opts.outWidth / ww);

        } else if (w < h && h > hh) {
            be = (int) (opts.outHeight / hh);

        }
        // Keeps the sample size at least 1.
        if (be <= 0) be = 1;
        opts.inSampleSize = be;
        bitmap = BitmapFactory.decodeFile(filePath, opts);
        return bitmap;
    }

    /**
     * 质量压缩
     */
    private Bitmap compressImage(Bitmap bitmap) {
        // Encodes at quality 100 first to learn the starting size.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);    //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中

        int options = 100;
        // Integer division sets the limit: 103,000 bytes / 1024 = 100, so that stops the loop, and
        // only 101 KB or more continues.
        while (baos.toByteArray().length / 1024 > 100) {    //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            // The first pass still uses 100, so the qualities tried run 100, 100, 90, 80 and on.
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据 存放到baos中
            options -= 10;//每次都减少10
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // Decoding the JPEG bytes back keeps the pixel size and carries only the lower quality.
        Bitmap newBitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return newBitmap;
    }

    /**
     * 按设定大小居中缩放并裁剪成正方形
     *
     * @param srcBitmap 原图片
     * @param squarelen 宽高
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap srcBitmap, int squarelen) {

        // A null source or a non-positive side gives null rather than a bitmap.
        if (null == srcBitmap || squarelen <= 0) {
            return null;
        }
        Bitmap bitmap = srcBitmap;
        int bitWidth = bitmap.getWidth();
        int bitHeight = bitmap.getHeight();
        int newbitWidth = squarelen;
        int newbitHeight = squarelen;

        // Only when both sides exceed the target is the image scaled and cropped; otherwise the
        // source object itself is returned.
        if ((bitWidth > squarelen) && (bitHeight > squarelen)) {
            // Scales the shorter side to `squarelen` and keeps the ratio: 800x600 with 300 gives
            // 300*800/600 = 400, so 400x300.
            newbitWidth = squarelen * Math.max(bitWidth, bitHeight) / Math.min(bitWidth, bitHeight);
            newbitHeight = newbitWidth;

            if (bitWidth > bitHeight) {
                newbitHeight = squarelen;
            } else {
                newbitWidth = squarelen;
            }
            try {
                bitmap = Bitmap.createScaledBitmap(srcBitmap, newbitWidth, newbitHeight, true);
            } catch (Exception e) {
                return null;
            }
            // After scaling, the caller's source bitmap is recycled and must not be drawn again.
            srcBitmap.recycle();

            // Centers the crop: for 400x300 to 300, retX = (400-300)/2 = 50 and retY = 0.
            int retX = (newbitWidth - squarelen) / 2;
            int retY = (newbitHeight - squarelen) / 2;
            try {
                // `srcBitmap` is reused to hold the cropped square that is returned.
                srcBitmap = Bitmap.createBitmap(bitmap, retX, retY, squarelen, squarelen);
                bitmap.recycle();
            } catch (Exception e) {
                return null;
            }
        }
        return srcBitmap;
    }

    /**
     * 获取圆角
     */
    public static Bitmap createRoundConerImage(Bitmap bitmap, int pixels) {

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        // ARGB_8888 gives an alpha channel, so the cut-off corners can be transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Draws an opaque rounded rectangle as the mask, with `pixels` as both the x and y radius.
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        // SRC_IN keeps bitmap pixels only where the mask was drawn, so the area outside the
        // rounded corners stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
