package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the support library's LinearLayoutManager, which is served neither on Maven
 * Central nor by Debian: it tells a RecyclerView the direction and order of its rows.
 */
public class LinearLayoutManager {

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;

    public static final int VERTICAL = LinearLayout.VERTICAL;

    final int orientation;

    final boolean reverseLayout;

    /**
     * Only stores the two values; the library class does the layout itself.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }
}
