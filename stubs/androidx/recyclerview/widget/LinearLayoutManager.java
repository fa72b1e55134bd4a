package androidx.recyclerview.widget;

/**
 * Stand-in for RecyclerView's linear layout manager: the orientation of the rows
 * (0 horizontal, 1 vertical).
 */
public class LinearLayoutManager {
    public int orientation;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    /** Sets the orientation. */
    public void setOrientation(int orientation) {
        // This stub takes any value, unlike RecyclerView's, which throws IllegalArgumentException
        // for anything other than 0 or 1.
        this.orientation = orientation;
    }
}
