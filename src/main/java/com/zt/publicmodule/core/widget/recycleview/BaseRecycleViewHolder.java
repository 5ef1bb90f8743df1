package com.zt.publicmodule.core.widget.recycleview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * A RecyclerView holder that finds its row's views by id once and keeps them.
 */
public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {

    /** The row's root view. */
    public final View convertView;
    private final SparseArray<View> views = new SparseArray<View>();

    public BaseRecycleViewHolder(View itemView) {
        super(itemView);
        convertView = itemView;
    }

    public View getView(int id) {
        // Each id is looked up once per holder. An id not found caches null, so it is looked up
        // again on every call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
