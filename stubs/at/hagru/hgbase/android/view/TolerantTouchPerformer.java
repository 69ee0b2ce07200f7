// Stand-in for the outside library at.hagru.hgbase, written from its callers.
package at.hagru.hgbase.android.view;

/**
 * Finds something at a touch point, also accepting a touch a little beside it.
 *
 * @param <T> the type of the found object
 */
public abstract class TolerantTouchPerformer<T> {

    private static final int RING_STEP = 4;
    private static final int RINGS = 5;

    /** Returns the object at the given point, null if there is none. */
    protected abstract T performTouch(int x, int y);

    /**
     * Tries the point itself, then points on rings of growing distance around it, and returns
     * the first non-null result, null if every try fails.
     */
    public T run(int x, int y) {
        T result = performTouch(x, y);
        for (int ring = 1; result == null && ring <= RINGS; ring++) {
            int d = ring * RING_STEP;
            int[][] offsets = {{-d, 0}, {d, 0}, {0, -d}, {0, d}, {-d, -d}, {d, -d}, {-d, d}, {d, d}};
            for (int i = 0; result == null && i < offsets.length; i++) {
                result = performTouch(x + offsets[i][0], y + offsets[i][1]);
            }
        }
        return result;
    }
}
