// Stand-in for the Megvii face SDK types (megvii.megfaceandroid), which no registry serves: only
// the members the app calls.
package megvii.megfaceandroid.types;

/**
 * A point in image pixels.
 */
public class MegfaceFloatPoint {
    public float x, y;

    public MegfaceFloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
