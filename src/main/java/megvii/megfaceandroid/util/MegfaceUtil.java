/*
 * Geometry helpers for face images stored as NV21 or grayscale byte buffers. They halve and rotate
 * frames through a native routine, crop rectangles clamped to the image, enlarge a face box before
 * cropping, and pick the detected face that best matches a reference box. nearestFace uses
 * faceIntegrity as a filter and faceRectSimilarity as the score. The crop methods build new
 * MegfaceImage objects, and the face croppers copy mirror from the source.
 */
package megvii.megfaceandroid.util;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

import megvii.megfaceandroid.MegfaceFace;
import megvii.megfaceandroid.types.MegfaceFloatPoint;
import megvii.megfaceandroid.types.MegfaceImage;
import megvii.megfaceandroid.types.MegfaceRect;

public class MegfaceUtil {
    protected static final String DEBUG_TAG = "MegfaceUtil";
    
    /**
     * 矫正图像
     * @param image 要处理的图像
     * @return 处理后的图像
     */
    public static MegfaceImage prepareImage(MegfaceImage image) {
        // Only rotations 0, 90, 180 and 270 produce an image; any other value falls through and
        // returns null.
        switch (image.rotation) {
            case 0:
            case 180:
                // The native call gets mode 2 (NV21) and halves each side; the result is upright,
                // so its rotation is 0.
                return new MegfaceImage(resizeAndRotateNv21(image.image, 
                        image.width, image.height, image.rotation, image.mirror, 2), 
                        image.width/2, image.height/2, 0, image.mirror);
            case 90:
            case 270:
                // A quarter turn swaps the axes: a 640x480 frame at 90 becomes 240 wide and 320
                // high.
                return new MegfaceImage(resizeAndRotateNv21(image.image, 
                        image.width, image.height, image.rotation, image.mirror, 2), 
                        image.height/2, image.width/2, 0, image.mirror);
            default:
                break;
        }
        return null;
    }
    
    /** 
     * 对给定点，以给定中心按旋转φ角度进行旋转 
     * @param point 要旋转的点
     * @param centre 中心点
     * @param phi 角度，弧度
     * @return 返回点的新坐标
     */
    private static MegfaceFloatPoint rotatePoint(MegfaceFloatPoint point, 
            MegfaceFloatPoint centre, double phi) { 
       // A 2D rotation about centre. Positive phi turns +x toward +y, which appears clockwise on
       // screen because image y grows downward.
       double dx = point.x - centre.x; 
       double dy = point.y - centre.y; 
       double tempX = (Math.cos(phi)*dx-Math.sin(phi)*dy); 
       double tempY = (Math.sin(phi)*dx+Math.cos(phi)*dy); 
       return new MegfaceFloatPoint((float)(centre.x+tempX),(float)(centre.y+tempY)); 
   } 
    
    /** 
     * 给定鼻子提取最小包含矩形
     * @param eyelValue 左眼坐标
     * @param eyerValue 右眼坐标
     * @param nosemidValue 鼻尖坐标
     * @return 最小包含矩形
     */
    public static Rect noseRect(Point eyelValue, Point eyerValue, Point nosemidValue) {
        // The largest axis gap between the left eye and the other two points becomes the half-side
        // of a square centred on the left eye. For eyes (100,100) and (140,102) with the nose at
        // (120,130), the gaps are 40, 20, 2 and 30, which gives Rect(60,60,140,140).
        int distance = 0;
        
        distance = Math.max(distance, Math.abs(eyelValue.x - eyerValue.x));
        distance = Math.max(distance, Math.abs(eyelValue.x - nosemidValue.x));
        distance = Math.max(distance, Math.abs(eyelValue.y - eyerValue.y));
        distance = Math.max(distance, Math.abs(eyelValue.y - nosemidValue.y));
        
        
        int left = eyelValue.x - distance;
        int top = eyelValue.y - distance;
        int right = eyelValue.x + distance;
        int bottom = eyelValue.y + distance;
        return new Rect(left, top, right, bottom);
    }


    /**
     * 截取gray图：用于活体检测
     * @param ImageData 要处理的图像
     * @param rect 矩形大小，会被限制在图像范围内
     * @param Width, Height 宽，高
     * @return 处理后的图像
     */
    public static MegfaceImage cropRectGrayImage(byte[] ImageData, Rect rect,
                                               int Width, int Height) {
        // The rect is clamped in place, so the caller's Rect is changed. Each row of the crop is
        // copied on its own from its offset in the source image.
        rect.left = rect.left > 0 ? rect.left : 0;
        rect.top = rect.top > 0 ? rect.top : 0;
        rect.right = rect.right < Width ? rect.right : Width;
        rect.bottom = rect.bottom < Height ? rect.bottom : Height;

        // If the rect lies wholly outside the image, a side goes negative and allocating the array
        // throws NegativeArraySizeException.
        int ret_width = rect.right - rect.left;
        int ret_height = rect.bottom - rect.top;
        byte[] ret = new byte[(int)(ret_width*ret_height)];
        // The source row starts at (top+y)*Width+left: with Width 640, top 20, left 10 and y 0,
        // that is offset 12810.
        for (int y = 0; y < ret_height; ++y)
            System.arraycopy(ImageData, (rect.top + y)*Width + rect.left, ret, y*ret_width, ret_width);

        MegfaceImage rmf = new MegfaceImage();
        rmf.image = ret;
        rmf.width = ret_width;
        rmf.height = ret_height;
        return rmf;
    }


    /**
     * 截取大图区域用于特征提取
     * @param face 要扩展的人脸范围
     * @param rmf 要处理的图像
     * @param expscale 要扩展的比例
     * @param new_box 人脸在新图的位置
     * @return 扩展后的裁剪图
     */
    public static MegfaceImage cropBigFace(MegfaceFace face, MegfaceImage rmf,
                                           float expscale, MegfaceRect new_box) {
        // Each side grows by expscale*width, the top by 1.2*expscale*height and the bottom by 0.8.
        // For face (100,100,200,200) at 0.5, dw is 50, the top grows by 60 and the bottom by 40,
        // so the rect is (50,40,250,240).
        int orig_w = face.rect.right - face.rect.left;
        int orig_h = face.rect.bottom - face.rect.top;

        int dw = (int)(orig_w*expscale);
        int left = face.rect.left - dw;
        int bottomoffset1 = (int)(orig_h*expscale*1.2f); //往上扩的区域
        int bottomoffset2 = (int)(orig_h*expscale*0.8f); //往下扩的区域
        int top = face.rect.top - bottomoffset1, 
                right = face.rect.right + dw,
                bottom = face.rect.bottom + bottomoffset2;
        Rect rect = new Rect(left, top, right, bottom);

        // 扩展图
        MegfaceImage expimage = cropRectNv21Image(rmf.image, rect, rmf.width, rmf.height);
        expimage.mirror = rmf.mirror;

        // 扩展区域被图像边界截断时，人脸保持原坐标
        int face_x = left > 0 ? dw : face.rect.left;
        int face_y = top > 0 ? bottomoffset1 : face.rect.top;
        // The box keeps the original face size but is clipped to the cropped image. Continuing the
        // example, face_x is 50 and face_y is 60, so new_box becomes (50,60,150,160).
        top = Math.max(face_y, 0);
        left = Math.max(face_x, 0);
        bottom = Math.min( top + orig_h, expimage.height);
        right = Math.min(left + orig_w, expimage.width);
        // new_box is an output parameter that the caller supplies; its fields are overwritten.
        new_box.top = top;
        new_box.left = left;
        new_box.bottom = bottom;
        new_box.right = right;

        return expimage;
    }


    /**
     * 截取大图区域, 
     * @param face 人脸文件
     * @param rmf 传入图
     * @param expscale 扩展比例
     * @return 扩展后的裁剪图
     */
    public static MegfaceImage cropBigFace(MegfaceFace face, MegfaceImage rmf, 
            float expscale) {
        // Same expansion as the overload above, but it does not report where the face lands in the
        // crop.
        int orig_w = face.rect.right - face.rect.left;
        int orig_h = face.rect.bottom - face.rect.top;

        int dw = (int)(orig_w*expscale);
        int left = face.rect.left - dw;
        int bottomoffset1 = (int)(orig_h*expscale*1.2f); //往上扩的区域
        int bottomoffset2 = (int)(orig_h*expscale*0.8f); //往下扩的区域
        int top = face.rect.top - bottomoffset1, 
                right = face.rect.right + dw,
                bottom = face.rect.bottom + bottomoffset2;
        Rect rect = new Rect(left, top, right, bottom);

        // 扩展图
        
        MegfaceImage expimage = cropRectNv21Image(rmf.image, rect, rmf.width, rmf.height);
        expimage.mirror = rmf.mirror;
        return expimage;
    }

    public static MegfaceImage cropFaceNv21Image(MegfaceFace face, MegfaceImage rmf) {
        // The copy keeps face.rect unchanged, although the crop may still grow slightly from even
        // alignment.
        Rect rect = new Rect(face.rect.left, face.rect.top, face.rect.right, face.rect.bottom);
        MegfaceImage rimg = cropRectNv21Image(rmf.image, rect, rmf.width, rmf.height);
 
        rimg.mirror = rmf.mirror;
        return rimg;
    }
    
    public static MegfaceImage cropRectNv21Image(byte[] ImageData, Rect rect, 
            int Width, int Height) {
        // A separate rect is used, so unlike cropRectGrayImage the caller's rect is left
        // untouched.
        Rect resizeRect = new Rect();
        
        // 小于0？
        resizeRect.left = rect.left > 0 ? rect.left:0;
        // Left and top round down to even and right and bottom round up, because each NV21 chroma
        // VU pair covers a 2x2 pixel block. For example, (3,5,10,9) becomes (2,4,10,10).
        resizeRect.left = resizeRect.left / 2 * 2;
        
        // 大于Width的话?
        resizeRect.right = rect.right < Width ? rect.right : Width;  
        resizeRect.right = (resizeRect.right + 1) / 2 * 2;
        
        // 小于0?
        resizeRect.top = rect.top > 0 ? rect.top : 0;
        resizeRect.top = resizeRect.top / 2 * 2;
        
        //  大于Height的话?
        resizeRect.bottom = rect.bottom < Height ? rect.bottom : Height;
        resizeRect.bottom = (resizeRect.bottom + 1) / 2 * 2;

        int ret_stride = resizeRect.right - resizeRect.left;
        int ret_height = resizeRect.bottom - resizeRect.top;
        // The buffer holds a full Y plane plus a VU plane of half the height: for (2,4,10,10), 8*6
        // = 48 Y bytes plus 24 VU bytes, 72 in all.
        byte[] ret = new byte[(int)(ret_stride*ret_height/2*3)];
        int rptr,wptr;

        // Each step moves one full source row (Width) and one crop row (ret_stride).
        rptr = resizeRect.top * Width + resizeRect.left;
        wptr = 0;
        for (int y=resizeRect.top; y < resizeRect.bottom; ++y, rptr += Width, wptr += ret_stride)
            System.arraycopy(ImageData, rptr, ret, wptr, ret_stride);

        // The VU plane starts after Width*Height luma bytes, at chroma row top/2. Because each VU
        // pair is two bytes covering two pixels, the byte column equals the even pixel column
        // left.
        rptr = Width * Height + resizeRect.top/2 * Width + resizeRect.left;
        // wptr carries on from the end of the copied Y rows, so the VU rows land directly after
        // them. y steps by 2 because there is one chroma row for every two image rows.
        for (int y=resizeRect.top; y < resizeRect.bottom; y+= 2, rptr += Width, wptr += ret_stride)
            System.arraycopy(ImageData, rptr, ret, wptr, ret_stride);

        MegfaceImage rmf = new MegfaceImage();
        rmf.image = ret;
        rmf.width = ret_stride;
        rmf.height = ret_height;
        return rmf;
    }
    
    
    /**
     * 从窗口中找到跟图像中人脸区域距离最小的目标人脸
     * @param mf 图像中检测到的人脸区域
     * @param mfs 窗口中检测到的人脸
     * @param minthreshold 最小相似度
     * @param expratio 扩展比例
     * @return 找到找到跟图像中人脸区域距离最小的人脸
     */
    public static MegfaceFace nearestFace(MegfaceFace mf, List<MegfaceFace> mfs,
            double minthreshold, double expratio){

        // The search window grows mf's box by the same 1.2 up and 0.8 down proportions as
        // cropBigFace, then is clamped to mf.image.
        int orig_w = mf.rect.right - mf.rect.left;
        int orig_h = mf.rect.bottom - mf.rect.top;

        int left = Math.max(mf.rect.left-(int)(orig_w*expratio), 0);
        int top = Math.max(mf.rect.top-(int)(orig_h*expratio*1.2), 0);
        int right = Math.min(mf.rect.right+(int)(orig_w*expratio), mf.image.width);
        int bottom = Math.min(mf.rect.bottom+(int)(orig_h*expratio*0.8), mf.image.height);

        MegfaceRect rect = new MegfaceRect(left, top, right, bottom);

        MegfaceFace afterface = null;
        // Starting at minthreshold means a face counts only if its score is strictly above it; an
        // empty list or no such face returns null.
        double similarityValue = minthreshold;
        for(MegfaceFace tempfs:mfs)
        {
            // A candidate is skipped when less than half of its own area lies inside the window.
            if (faceIntegrity(rect, tempfs) < 0.5)
                continue;


            double similarity = faceRectSimilarity(mf, tempfs);
            // The strict comparison keeps the earliest candidate when two scores are equal.
            if(similarity > similarityValue)
            {
                similarityValue = similarity;
                afterface = tempfs;
            }
        }
        return afterface;
    }


    /** 判断找到的人脸和检测人脸的完整度
     * @param src 大人脸框
     * @param tar 目标人脸
     * @return integrity ：大人脸框的完整度
     */
    public static double faceIntegrity(MegfaceRect src, MegfaceFace tar)
    {
        // The result is the share of tar's area inside src, from 0 to 1. For tar (0,0,10,10) and
        // src (5,0,20,20), the overlap is 50 of 100, giving 0.5. A zero-area tar gives 0.0/0 =
        // NaN, which fails nearestFace's < 0.5 test.
        int dst_w = tar.rect.right - tar.rect.left;
        int dst_h = tar.rect.bottom - tar.rect.top;
        int dst_a = dst_w * dst_h;

        MegfaceRect rect = new MegfaceRect(0, 0, 0, 0);
        rect.left = Math.max(tar.rect.left, src.left);
        rect.right = Math.min(tar.rect.right, src.right);
        rect.top = Math.max(tar.rect.top, src.top);
        rect.bottom = Math.min(tar.rect.bottom, src.bottom);

        int mid_w = rect.right - rect.left;
        int mid_h = rect.bottom - rect.top;
        if (mid_w < 0)
            mid_w = 0;
        if (mid_h < 0)
            mid_h = 0;

        int mid_a = mid_w * mid_h;
        double integrity = (double)(mid_a)/dst_a;
        return integrity;
    }
    /**
     * 两个人脸的相似度
     * 
     * @param mf1
     *            第一个人脸
     * @param mf2
     *            第二个人脸
     * @return 两个人脸的相似度
     */
    public static double faceRectSimilarity(MegfaceFace mf1, MegfaceFace mf2) {
        // The score is intersection squared over the product of the two areas, that is
        // (I/A1)*(I/A2), and equals 1 for identical boxes. For (0,0,10,10) and (5,0,15,10), the
        // score is 50*50/100/100 = 0.25.
        int mf1Area = (mf1.rect.right - mf1.rect.left)
                * (mf1.rect.bottom - mf1.rect.top);
        int mf2Area = (mf2.rect.right - mf2.rect.left)
                * (mf2.rect.bottom - mf2.rect.top);

        int left = Math.max(mf1.rect.left, mf2.rect.left);
        int right = Math.min(mf1.rect.right, mf2.rect.right);
        int top = Math.max(mf1.rect.top, mf2.rect.top);
        int bottom = Math.min(mf1.rect.bottom, mf2.rect.bottom);

        // Using long keeps w*h*w*h from overflowing int: a 300x300 overlap squares to 8.1e9.
        long w = Math.max(right - left, 0);
        long h = Math.max(bottom - top, 0);

        double similarity = (double) (w * h * w * h) / mf1Area / mf2Area;
        return similarity;

    }
    
    /**
     * 图像拉伸变换,灰度+nv21(第4维度1是灰度图像,2是nv21),
     * @param src 输入图像
     * @param srcWidth, srcHeight 图像宽源
     * @param angle 顺时针旋转角度，0, 90, 180, 270
     * @param isMirror 竖直轴，同视频预览左右互换
     * @param mode 图像模式：2是nv21,1是灰度图像
     * @return 输出图像
     */
    private static native byte[] resizeAndRotateNv21(byte[] src, int srcWidth, int srcHeight, 
            int angle, boolean isMirror, int mode);
}
