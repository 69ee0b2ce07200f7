// Stand-in for the outside library at.hagru.hgbase, written from its callers.
package at.hagru.hgbase.android.awt;

/**
 * An RGB colour with named constants, like the desktop colour class.
 */
public class Color {

    /** Pure red. */
    public static final Color RED = new Color(255, 0, 0);
    /** Pure blue. */
    public static final Color BLUE = new Color(0, 0, 255);
    /** Pure green. */
    public static final Color GREEN = new Color(0, 255, 0);
    /** Pure yellow. */
    public static final Color YELLOW = new Color(255, 255, 0);
    /** Black. */
    public static final Color BLACK = new Color(0, 0, 0);

    private static final double FACTOR = 0.7;

    private final int red;
    private final int green;
    private final int blue;

    /** Creates an opaque colour of the components, each 0 to 255. */
    public Color(int r, int g, int b) {
        this.red = r;
        this.green = g;
        this.blue = b;
    }

    /** Returns a darker colour, each component multiplied by 0.7. */
    public Color darker() {
        return new Color((int) (red * FACTOR), (int) (green * FACTOR), (int) (blue * FACTOR));
    }
}
