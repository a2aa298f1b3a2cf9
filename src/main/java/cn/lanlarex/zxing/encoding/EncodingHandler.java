/*
 * Turns text into QR code bitmaps with the ZXing writers. The first createQRCode colours only the
 * dark modules and leaves every other pixel at zero, which is fully transparent in ARGB_8888. The
 * second rejects empty text, asks for the highest error correction and paints the light modules
 * opaque white. When a logo is given, it passes the bitmap to addLogo, which draws the logo in the
 * centre at one fifth of the code's width. Nothing is kept between calls.
 */
package cn.lanlarex.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public final class EncodingHandler
{
    /**
     * Opaque black in ARGB: alpha 0xff with red, green and blue all zero.
     */
    private static final int BLACK = 0xff000000;

    public static Bitmap createQRCode(String str,int widthAndHeight) throws WriterException {
        // These hints are passed to encode, so the content is encoded as UTF-8.
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new MultiFormatWriter().encode(str,
                BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        // The loops and the bitmap use the matrix's own size, not the requested widthAndHeight.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // A new int array is zero-filled, so any pixel the loop skips stays 0x00000000, which is
        // transparent.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Pixels are stored row by row: (x=3, y=2) in a 100-wide matrix goes to index
                    // 2*100+3 = 203.
                    pixels[y * width + x] = BLACK;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        // The stride equals the width because the rows are packed with no padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }

    /**
     * 生成二维码
     * @param content 生成二维码的文本内容
     * @param w 宽
     * @param h 高
     * @param logo log 这里不想加log的话，可以传个null，不要影响
     * @return 生成的二维码
     */
    public static Bitmap createQRCode(String content, int w, int h, Bitmap logo) {

        try {
            // Null or empty content returns null before any encoding is attempted.
            if (content == null || "".equals(content)) {
                return null;
            }

            //配置参数
            Map<EncodeHintType, Object> hashMap = new HashMap<EncodeHintType, Object>();
            hashMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错级别
            hashMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //生成二维码矩阵信息
            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, w, h,hashMap);

            //定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (matrix.get(x, y)) {
                        //记录黑块信息
                        pixels[y * w + x] = BLACK;
                    }else{
                        // Light modules are opaque white here, while the other overload leaves
                        // them transparent.
                        pixels[y * w + x]=0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

            // 如果有logo，就添加
            return logo != null ? addLogo(bitmap, logo) : bitmap;
        } catch (WriterException e) {
            // A WriterException is only printed, and the method then falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 在二维码中间添加log
     *
     * @return 添加logo后的二维码
     */
    private static Bitmap addLogo(Bitmap qrcode, Bitmap logo) {
        // A null or zero-sized code gives null. A null or zero-sized logo gives the code back
        // unchanged.
        if (qrcode == null) {
            return null;
        }
        if (logo == null) {
            return qrcode;
        }
        //获取二维码的宽高
        int qrcodeWidth = qrcode.getWidth();
        int qrcodeHeight = qrcode.getHeight();
        //获取logo的宽高
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (qrcodeWidth == 0 || qrcodeHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qrcode;
        }
        //logo大小为二维码的1/5
        float scaleFactor = qrcodeWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(qrcodeWidth, qrcodeHeight,
                Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);

            canvas.drawBitmap(qrcode, 0, 0, null);
            // save and restore limit the scale to the logo, so the canvas ends up with no
            // transform.
            canvas.save();
            // The pivot is the code's centre, and the logo is placed so its centre sits on that
            // pivot. Example: (500-200)/2 = 150, so the logo spans 150 to 350 around 250. After
            // scaling by 0.5 it spans 200 to 300 and stays centred.
            canvas.scale(scaleFactor, scaleFactor, qrcodeWidth/ 2,qrcodeHeight / 2);
            canvas.drawBitmap(logo, (qrcodeWidth - logoWidth) / 2,
                    (qrcodeHeight - logoHeight) / 2, null);

            canvas.restore();
        } catch (Exception e) {
            // Any failure while drawing discards the new bitmap, so the method returns null.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

}
