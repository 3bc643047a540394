package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Stand-in for the support library's RecyclerView, which is served neither on Maven Central nor
 * by Debian: it shows one row per item of its adapter, in its layout manager's orientation, and
 * binds them again on each notifyDataSetChanged, keeping the holders it made.
 */
public class RecyclerView extends LinearLayout {

    private Adapter adapter;

    private boolean reverseLayout;

    private final ArrayList<ViewHolder> holders = new ArrayList<ViewHolder>();

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        setOrientation(layoutManager.orientation);
        reverseLayout = layoutManager.reverseLayout;
        showItems();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        adapter.recyclerView = this;
        showItems();
    }

    /**
     * Unlike RecyclerView, every item gets its own row and a fresh bind on each call, with nothing
     * recycled or left off screen.
     */
    void showItems() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            if (holders.size() <= position) {
                // viewType is always 0 here, whereas RecyclerView passes getItemViewType.
                holders.add(adapter.onCreateViewHolder(this, 0));
            }
            ViewHolder holder = holders.get(position);
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView, reverseLayout ? 0 : position);
        }
    }

    public abstract static class Adapter {

        RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.showItems();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
