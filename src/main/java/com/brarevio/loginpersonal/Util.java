package com.brarevio.loginpersonal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Image helpers shared by the photo pickers.
 */
public class Util {

    /**
     * Decodes the image at path scaled to about width x height. With crop the image is scaled to
     * cover the box and the centre is cut out; without it the whole image fits inside the box.
     * Returns null if the file cannot be decoded.
     */
    public static Bitmap extractThumbNail(String path, int height, int width, boolean crop) {
        if (path == null || height <= 0 || width <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Ratios above 1 mean the image is larger than the box on that side.
        double beY = options.outHeight / (double) height;
        double beX = options.outWidth / (double) width;
        // Sample down by the smaller ratio when cropping, so the image still covers the box.
        double be = crop ? Math.min(beX, beY) : Math.max(beX, beY);
        // Ratios under 1 mean an image smaller than the box: it is decoded whole and scaled up
        // below. Example: 4000x3000 into a 200x200 crop gives beX 20 and beY 15, so the sample
        // size is 15.
        options.inSampleSize = be < 1 ? 1 : (int) be;
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        int newHeight = height;
        int newWidth = width;
        // Keep the aspect ratio: one side matches the box, the other covers (crop) or fits it.
        if (crop ? beY > beX : beY < beX) {
            newHeight = (int) (newWidth * 1.0 * decoded.getHeight() / decoded.getWidth());
        } else {
            newWidth = (int) (newHeight * 1.0 * decoded.getWidth() / decoded.getHeight());
        }
        // A very thin image can round one side to 0, and a bitmap cannot have a zero size.
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, Math.max(newWidth, 1), Math.max(newHeight, 1), true);
        // createScaledBitmap may hand back the same bitmap when the size is unchanged, so only a
        // different one is recycled.
        if (scaled != decoded) {
            decoded.recycle();
        }
        if (!crop) {
            return scaled;
        }
        // Clamped so the cut never reaches past the scaled bitmap.
        int cropWidth = Math.min(width, scaled.getWidth());
        int cropHeight = Math.min(height, scaled.getHeight());
        Bitmap cropped = Bitmap.createBitmap(scaled, (scaled.getWidth() - cropWidth) >> 1, (scaled.getHeight() - cropHeight) >> 1, cropWidth, cropHeight);
        if (cropped != scaled) {
            scaled.recycle();
        }
        return cropped;
    }
}
