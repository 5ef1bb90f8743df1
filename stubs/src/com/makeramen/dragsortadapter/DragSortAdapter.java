// Stand-in for DragSortAdapter (com.makeramen.dragsortadapter, not served): a RecyclerView adapter
// whose rows are reordered by dragging a row over the others, with the members PayOrderAdapter calls.
package com.makeramen.dragsortadapter;

import android.content.ClipData;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;

public abstract class DragSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView recyclerView;

    public DragSortAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        setHasStableIds(true);
        recyclerView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if (!(event.getLocalState() instanceof Long)) {
                    return false;
                }
                long draggedId = (Long) event.getLocalState();
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_LOCATION:
                        moveTo(draggedId, event.getX(), event.getY());
                        break;
                    case DragEvent.ACTION_DROP:
                        onDrop();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    private void moveTo(long draggedId, float x, float y) {
        View under = recyclerView.findChildViewUnder(x, y);
        if (under == null) {
            return;
        }
        int from = getPositionForId(draggedId);
        int to = recyclerView.getChildAdapterPosition(under);
        if (from >= 0 && to >= 0 && from != to && move(from, to)) {
            notifyItemMoved(from, to);
        }
    }

    /** Position of the row with the given stable id, or -1. */
    public abstract int getPositionForId(long id);

    /** Moves the row at from to to in the data; true when it moved. */
    public abstract boolean move(int from, int to);

    /** Called when a dragged row is dropped. */
    public void onDrop() {
    }

    public static abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(DragSortAdapter adapter, View itemView) {
            super(itemView);
        }

        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            return new NoForegroundShadowBuilder(itemView, touchPoint);
        }

        /** Starts dragging this row; its stable id travels as the drag's local state. */
        public void startDrag() {
            Point touchPoint = new Point(itemView.getWidth() / 2, itemView.getHeight() / 2);
            itemView.startDrag(ClipData.newPlainText("", ""), getShadowBuilder(itemView, touchPoint),
                    Long.valueOf(getItemId()), 0);
        }
    }
}
