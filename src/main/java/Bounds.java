/**
 * Plain position and size fields; x alone starts explicitly at zero.
 */
public abstract class Bounds {

    public int x = 0;
    public int y;
    public int width;
    public int height;
}
