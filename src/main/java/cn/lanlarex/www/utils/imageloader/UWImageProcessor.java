/*
 * Builds resized-image URLs by appending image-processing query strings to an image URL, and loads
 * images into Fresco drawee views with optional placeholder and failure drawables, circle or
 * corner rounding, listeners and a fallback request. The four URL builders share one rule: an
 * existing query is stripped only when the URL contains the static host string, which setHost
 * replaces for every caller in the process. The loaders set up the view's hierarchy first and only
 * then hand the URI to the view or a new controller, so those drawables and that rounding apply to
 * the load they start. Each deprecated overload ignores its Context and either forwards to a newer
 * method or sets the URI directly.
 */
package cn.lanlarex.www.utils.imageloader;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.net.Uri;

import cn.lanlarex.www.utils.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

public class UWImageProcessor {
    /**
     * These sizes are public and not final, so any caller can change them for the whole process.
     */
    public static int MAX_SIZE = 600;
    public static int MID_SIZE = 300;
    public static int BASE_SIZE = 300;
    private static String TAG = UWImageProcessor.class.getSimpleName();
    /**
     * Marker substring: a URL's old query is dropped only when the URL contains this, and setHost
     * changes it for all four builders at once.
     */
    private static String host = "7xp26u";

    public static String getHost() {
        return host;
    }

    public static void setHost(String host) {
        UWImageProcessor.host = host;
    }

    /**
     * 传入宽高
     */
    public static String uwReSize(String imgeUrl, int width, int height) {
        // A null URL yields an empty string, not null.
        StringBuilder stringBuilder = new StringBuilder();
        if (imgeUrl != null) {
            // Video-frame URLs come back unchanged, with no resize suffix added.
            if (imgeUrl.contains("vframe/jpg/offset")) {
                return imgeUrl;
            }
            // Example: "a/7xp26u/p.jpg?v=1" becomes "a/7xp26u/p.jpg" before the suffix is added,
            // while a URL without the host keeps its query and gets a second "?" appended after
            // it.
            if (imgeUrl.indexOf("?") != -1 && imgeUrl.indexOf(host) != -1) {
                imgeUrl = imgeUrl.substring(0, imgeUrl.indexOf("?"));
            }

            stringBuilder.append(imgeUrl);
            // For width 200 and height 100 the suffix is "?imageView2/1/w/200/h/100/format/webp".
            stringBuilder.append("?imageView2/1/w/");
            stringBuilder.append(width);
            stringBuilder.append("/h/");
            stringBuilder.append(height);
            stringBuilder.append("/format/webp");
        }
        return stringBuilder.toString();
    }


    /**
     * 传入宽 和质量
     */
    public static String uwReSizeQ(String imgeUrl, int width, int quality) {
        // There is no video-frame check here, so any non-null URL gets the suffix; for width 300
        // and quality 75 it is "?imageView2/2/w/300/q/75", with no format part.
        StringBuilder stringBuilder = new StringBuilder();
        if (imgeUrl != null) {
            if (imgeUrl.indexOf("?") != -1 && imgeUrl.indexOf(host) != -1) {
                imgeUrl = imgeUrl.substring(0, imgeUrl.indexOf("?"));
            }
            stringBuilder.append(imgeUrl);
            stringBuilder.append("?imageView2/2/w/");
            stringBuilder.append(width);
            stringBuilder.append("/q/");
            stringBuilder.append(quality);
        }
        return stringBuilder.toString();
    }

    /**
     * 传入 百分比缩放
     */
    public static String uwReScaleSize(String imgeUrl, int scale) {
        // For scale 50 the suffix is "?imageMogr2/thumbnail/!50p".
        StringBuilder stringBuilder = new StringBuilder();
        if (imgeUrl != null) {
            if (imgeUrl.indexOf("?") != -1 && imgeUrl.indexOf(host) != -1) {
                imgeUrl = imgeUrl.substring(0, imgeUrl.indexOf("?"));
            }
            stringBuilder.append(imgeUrl);
            stringBuilder.append("?imageMogr2/thumbnail/!");
            stringBuilder.append(scale);
            stringBuilder.append("p");
        }
        return stringBuilder.toString();
    }


    /**
     * 传入 宽度等比缩放
     */
    public static String uwReScaleWidth(String imgeUrl, int width) {
        // For width 400 the suffix is "?imageMogr2/thumbnail/400x", with nothing after the "x".
        StringBuilder stringBuilder = new StringBuilder();
        if (imgeUrl != null) {
            if (imgeUrl.indexOf("?") != -1 && imgeUrl.indexOf(host) != -1) {
                imgeUrl = imgeUrl.substring(0, imgeUrl.indexOf("?"));
            }
            stringBuilder.append(imgeUrl);
            stringBuilder.append("?imageMogr2/thumbnail/");
            stringBuilder.append(width);
            stringBuilder.append("x");
        }
        return stringBuilder.toString();
    }

    @Deprecated
    public static void loadImage(Context context, SimpleDraweeView simpleDraweeView,
                                 String url, int placeholderImage, int failureImage) {
        // The Context is not used; the view supplies its own.
        loadImage(simpleDraweeView, url, placeholderImage, failureImage);
    }

    /**
     * 加载图片
     *
     * @param draweeView        当前控件
     * @param uri               uri
     * @param placeholderImage  默认显示图片
     * @param defaultFailsImage 错误后显示图片
     */
    public static void loadImage(SimpleDraweeView draweeView, String uri, int placeholderImage, int defaultFailsImage) {
        // Neither id is checked for zero here, so both must name existing drawables.
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        hierarchy.setPlaceholderImage(draweeView.getContext().getResources().getDrawable(placeholderImage));
        hierarchy.setFailureImage(draweeView.getContext().getResources().getDrawable(defaultFailsImage));
        // The hierarchy is updated first so the placeholder is in place when this load starts.
        draweeView.setImageURI(uri);
    }

    @Deprecated
    public static void loadImage(Context context, SimpleDraweeView simpleDraweeView,
                                 String url) {
        // Only the URI is set; the view's placeholder, failure image and rounding stay as they
        // were.
        simpleDraweeView.setImageURI(url);
    }

    /**
     * Data binding entry point for the "imageUrl" attribute; with no view the image is fetched
     * ahead into the disk cache.
     */
    @BindingAdapter("imageUrl")
    public static void loadImage(SimpleDraweeView draweeView, String uri) {
        if (draweeView == null) {
            Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(uri), null);
            return;
        }
        draweeView.setImageURI(uri);
    }

    @Deprecated
    public static void loadImage(Context context, SimpleDraweeView simpleDraweeView,
                                 String url, int placeholderImage, int failureImage, int defaultBorderColor) {
        // The Context and defaultBorderColor are ignored; the border color always comes from
        // R.color.image_round_border.
        loadImageCircle(simpleDraweeView, url, placeholderImage, failureImage);
    }

    public static void loadImageCircle(SimpleDraweeView draweeView, String uri, int placeholderImage, int defaultFailsImage) {
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        // An id of 0 skips that drawable and keeps whatever the hierarchy already shows.
        if (placeholderImage != 0) {
            hierarchy.setPlaceholderImage(draweeView.getContext().getResources().getDrawable(placeholderImage));
        }

        if (defaultFailsImage != 0)
            hierarchy.setFailureImage(draweeView.getContext().getResources().getDrawable(defaultFailsImage));


        // A fresh RoundingParams replaces any rounding set on this hierarchy by an earlier call.
        RoundingParams cr = new RoundingParams();

        // The border is 2 pixels wide in the shared round-border color.
        cr.setBorder(draweeView.getContext().getResources().getColor(R.color.image_round_border), 2);
        cr.setRoundAsCircle(true);
        hierarchy.setRoundingParams(cr);
        draweeView.setImageURI(uri);
    }

    @Deprecated
    public static void loadImage(Context context, SimpleDraweeView simpleDraweeView,
                                 String url, int placeholderImage, int failureImage, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Only the Context is dropped; everything else is passed through unchanged.
        loadImage(simpleDraweeView, url, placeholderImage, failureImage, topLeft, topRight, bottomRight, bottomLeft);
    }

    /**
     * 加载图片 添加圆角
     *
     * @param draweeView        当前控件
     * @param uri               uri
     * @param placeholderImage  默认显示图片
     * @param defaultFailsImage 错误后显示图片
     * @param topLeft           左上角
     * @param topRight          右上角
     * @param bottomRight       右下角
     * @param bottomLeft        左下角
     */
    public static void loadImage(SimpleDraweeView draweeView, String uri, int placeholderImage, int defaultFailsImage, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        // As in loadImageCircle, a zero id leaves the hierarchy's current drawable in place.
        if (placeholderImage != 0) {
            hierarchy.setPlaceholderImage(draweeView.getContext().getResources().getDrawable(placeholderImage));
        }

        if (defaultFailsImage != 0)
            hierarchy.setFailureImage(draweeView.getContext().getResources().getDrawable(defaultFailsImage));

        RoundingParams cr = new RoundingParams();
        cr.setBorder(draweeView.getContext().getResources().getColor(R.color.image_round_border), 2);
        // The radii go in clockwise order from top left, matching this method's parameter order.
        cr.setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
        hierarchy.setRoundingParams(cr);
        draweeView.setImageURI(uri);
    }

    /**
     * 加载图片
     *
     * @param draweeView 当前控件
     * @param uri        uri
     */
    public static void loadImage(DraweeView<GenericDraweeHierarchy> draweeView, String uri) {
        // A null listener means no load callbacks.
        loadImage(draweeView, uri, null);
    }

    /**
     * 加载图片
     *
     * @param draweeView 当前控件
     * @param uri        uri
     * @param listener   加载完成回调
     */
    public static void loadImage(DraweeView<GenericDraweeHierarchy> draweeView, String uri, ControllerListener listener) {
        Uri uri1 = Uri.parse(uri);
        // The controller is built before the view is checked, so with a null view it is simply
        // discarded; animated images start playing on their own.
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(uri1)
                .setControllerListener(listener)
                .setAutoPlayAnimations(true)
                .build();
        if (draweeView != null) {
            draweeView.setController(draweeController);
        }
    }

    /**
     * 在指定图片不可用时使用备用图片
     *
     * @param draweeView 当前控件
     * @param uri1       uri1
     * @param uri2       uri2
     */
    public static void loadImages(DraweeView<GenericDraweeHierarchy> draweeView, String uri1, String uri2) {
        Uri uri11 = Uri.parse(uri1);
        Uri uri22 = Uri.parse(uri2);
        // Order matters: the first request is shown if available, otherwise the second one is
        // used.
        ImageRequest[] imageRequests = {
                ImageRequest.fromUri(uri11),
                ImageRequest.fromUri(uri22),
        };
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setFirstAvailableImageRequests(imageRequests)
                .setOldController(draweeView.getController())
                .build();
        draweeView.setController(draweeController);
    }

    /**
     * 在指定图片不可用时使用备用图片
     *
     * @param draweeView 当前控件
     * @param uri1       uri1
     * @param uri2       uri2
     * @param listener   加载完成回调
     */
    public static void loadImages(DraweeView<GenericDraweeHierarchy> draweeView, String uri1, String uri2, ControllerListener listener) {
        Uri uri11 = Uri.parse(uri1);
        Uri uri22 = Uri.parse(uri2);
        ImageRequest[] imageRequests = {
                ImageRequest.fromUri(uri11),
                ImageRequest.fromUri(uri22),
        };
        // Same fallback order as above, plus the listener and automatic playback of animated
        // images.
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setFirstAvailableImageRequests(imageRequests)
                .setControllerListener(listener)
                .setAutoPlayAnimations(true)
                .setOldController(draweeView.getController())
                .build();
        draweeView.setController(draweeController);
    }


}
