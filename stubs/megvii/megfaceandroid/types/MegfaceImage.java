// Stand-in for the Megvii face SDK types (megvii.megfaceandroid), which no registry serves: only
// the members the app calls.
package megvii.megfaceandroid.types;

/**
 * An image (NV21 or greyscale bytes) with its size, clockwise rotation in degrees and whether it
 * is mirrored.
 */
public class MegfaceImage {
    public byte[] image;
    public int width;
    public int height;
    public int rotation;
    public boolean mirror;

    public MegfaceImage() {
    }

    public MegfaceImage(byte[] image, int width, int height, int rotation, boolean mirror) {
        this.image = image;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.mirror = mirror;
    }
}
