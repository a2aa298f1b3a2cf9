package cn.lanlarex.www.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap helpers. getimage, centerSquareScaleBitmap and createRoundConerImage are inherited from
 * the login module's BitmapUtil (one implementation for both); this class adds extractThumbNail.
 */
public class BitmapUtil extends com.brarevio.loginpersonal.ui.login.utils.BitmapUtil {

    /**
     * Decodes the image file scaled to fit height x width px. With crop the image covers the
     * box and is cut to exactly height x width around its centre; without crop it fits inside the
     * box keeping its aspect ratio. Null when the file can't be decoded or memory runs out.
     */
    public static Bitmap extractThumbNail(String path, int height, int width, boolean crop) {
        if (path == null || height <= 0 || width <= 0) return null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Non-positive bounds mean the file could not be read as an image, so nothing is
            // decoded.
            if (options.outWidth <= 0 || options.outHeight <= 0) return null;
            // Example: a 4000x3000 file in a box of width 400, height 200 gives beX = 10, beY =
            // 15. With crop the sample is 10, it scales to 400x300 and is cut to 400x200. Without
            // crop the sample is 15 and it scales to 266x200.
            double beY = options.outHeight * 1.0 / height;
            double beX = options.outWidth * 1.0 / width;
            // Sample down only as far as the box allows, so the later scaling never enlarges much.
            options.inSampleSize = Math.max(1, (int) (crop ? Math.min(beX, beY) : Math.max(beX, beY)));

            int newHeight = height;
            int newWidth = width;
            // When cropping, the side with the smaller ratio takes the box size so the other
            // overflows. When fitting, the side with the larger ratio does, so the other falls
            // short.
            if (crop == (beY > beX)) {
                newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
            } else {
                newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
            }
            // createScaledBitmap rejects zero sizes, which a very thin image can round down to.
            newHeight = Math.max(1, newHeight);
            newWidth = Math.max(1, newWidth);

            options.inJustDecodeBounds = false;
            Bitmap bm = BitmapFactory.decodeFile(path, options);
            if (bm == null) return null;
            Bitmap scaled = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
            // createScaledBitmap may return the same bitmap when the size already matches, and
            // recycling it would destroy the result.
            if (scaled != bm) bm.recycle();
            bm = scaled;
            if (crop) {
                // Rounding can leave the scaled side a pixel short of the box, and min keeps the
                // cut inside the bitmap.
                int w = Math.min(width, bm.getWidth());
                int h = Math.min(height, bm.getHeight());
                Bitmap cropped = Bitmap.createBitmap(bm, (bm.getWidth() - w) / 2, (bm.getHeight() - h) / 2, w, h);
                if (cropped != bm) bm.recycle();
                bm = cropped;
            }
            return bm;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
