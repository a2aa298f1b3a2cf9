// Stand-in for the Megvii face SDK types (megvii.megfaceandroid), which no registry serves: only
// the members the app calls.
package megvii.megfaceandroid;

import megvii.megfaceandroid.types.MegfaceImage;
import megvii.megfaceandroid.types.MegfaceRect;

/**
 * A face found in an image: where it is and the image it was found in.
 */
public class MegfaceFace {
    public MegfaceRect rect;
    public MegfaceImage image;
}
