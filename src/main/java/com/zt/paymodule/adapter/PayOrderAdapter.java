/*
 * Shows a drag-sortable list of payment-order ids and keeps the given id list in the dragged
 * order. A long press starts a drag in the library adapter, which calls move as the item passes
 * over rows and calls onDrop when the drag ends. move reorders the caller's own list in place, so
 * whoever holds that list sees the new order, and the optional drop listener is the hook for
 * acting on it. Each id doubles as the stable item id, which is how the library tracks a row while
 * it moves.
 */
package com.zt.paymodule.adapter;

import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.dragsortadapter.DragSortAdapter;
import com.zt.paymodule.R;
import com.zt.paymodule.model.OnOrderDropInterface;

import java.util.List;

public class PayOrderAdapter extends DragSortAdapter {
    private OnOrderDropInterface dropListener;

    public static final String TAG = "PayOrderAdapter";

    /**
     * The caller's list, stored by reference. Ids should be unique, because getPositionForId
     * returns only the first match.
     */
    private final List<Integer> itemIds;

    static class OrderViewHolder extends ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        TextView label;
        ViewGroup container;
        ImageView icon;

        /**
         * Views are looked up once here, so binding only has to set text and background.
         */
        public OrderViewHolder(DragSortAdapter adapter, View itemView) {
            super(adapter, itemView);
            container = (ViewGroup) itemView.findViewById(R.id.container);
            label = (TextView) itemView.findViewById(R.id.text);
            icon = (ImageView) itemView.findViewById(R.id.order_icon);

        }

        @Override
        public void onClick(@NonNull View v) {
            Log.d(TAG, label.getText() + " clicked!");
        }

        @Override
        public boolean onLongClick(@NonNull View v) {
            // starts dragging this item
            startDrag();
            // Returning true consumes the long press, so no click is also delivered for it.
            return true;
        }

        // shadow shown while the item is dragged
        @Override
        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            return new com.makeramen.dragsortadapter.NoForegroundShadowBuilder(itemView, touchPoint);
        }

    }

    public PayOrderAdapter(RecyclerView recyclerView, List<Integer> itemIds) {
        super(recyclerView);
        this.itemIds = itemIds;
    }

    @Override
    public int getItemCount() {
        return itemIds.size();
    }

    @Override
    public long getItemId(int position) {
        // The list value itself is the id; for example, the list [2, 1] gives id 2 at position 0.
        return itemIds.get(position).intValue();
    }

    // position of the item with the given id
    @Override
    public int getPositionForId(long id) {
        // The cast to int boxes to Integer, so indexOf searches by value rather than treating the
        // id as an index. An unknown id gives -1.
        return itemIds.indexOf((int) id);
    }

    public OrderViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_pay_order, parent, false);
        OrderViewHolder holder = new OrderViewHolder(this, itemView);
        // Both listeners are set on the whole row view, so a long press anywhere on the row starts
        // the drag.
        itemView.setOnClickListener(holder);
        itemView.setOnLongClickListener(holder);
        return holder;
    }

    // called when a dragged item is dropped
    @Override
    public void onDrop() {
        // The base handling runs first, then the listener if one was set. Without a listener, a
        // drop only finishes the drag.
        super.onDrop();
        if (dropListener != null) {
            dropListener.onDrop();
        }
    }

    public void bindHolder(OrderViewHolder viewHolder, int position) {

        OrderViewHolder holder = viewHolder;
        int itemId = itemIds.get(position);
        // Only ids 1 and 2 get a label and an icon. Any other id leaves the holder's views as they
        // were.
        switch (itemId) {
            case 1:
                holder .label.setText("支付宝");
                holder .icon.setBackgroundResource(R.drawable.ali_pay_icon);
                break;
            case 2:
                holder .label.setText("微信");
                holder .icon.setBackgroundResource(R.drawable.wx_pay_icon);
                break;
            default:
                break;
        }
    }

    public void setDropListener(OnOrderDropInterface listener){
        this.dropListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((OrderViewHolder) viewHolder,position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    // moves the item at position from to position to
    @Override
    public boolean move(int from, int to) {
        // remove(int) takes the element out by index and returns it, and add then inserts it at
        // the target. For example, [1, 2, 3] with move(0, 2) removes 1 to give [2, 3], then
        // inserts it at index 2 to give [2, 3, 1]. The method always reports success.
        itemIds.add(to, itemIds.remove(from));
        return true;
    }
}
