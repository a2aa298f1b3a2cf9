// Stand-in for the Megvii face SDK types (megvii.megfaceandroid), which no registry serves: only
// the members the app calls.
package megvii.megfaceandroid.types;

/**
 * A rectangle in image pixels.
 */
public class MegfaceRect {
    public int left, top, right, bottom;

    public MegfaceRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
