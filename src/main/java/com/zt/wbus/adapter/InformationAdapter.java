/*
 * Shows CommMsgResponse news items in a RecyclerView, each with a title, a formatted update date
 * and a banner image loaded through Universal Image Loader. The RecyclerView overrides only
 * delegate to the public createInformationViewHolder and bindViewHolder helpers. A tap on a row
 * reports its position to an optional OnItemClickListener. setItems replaces the list and addItems
 * appends to it, and both refresh the whole list.
 */
package com.zt.wbus.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.publicmodule.core.net.bean.CommMsgResponse;
import com.zt.publicmodule.core.util.DateUtil;
import com.zt.wbus.R;

import java.util.List;

public class InformationAdapter extends RecyclerView.Adapter {

    private OnItemClickListener listener;
    /**
     * Must be non-null for getItemCount, and mutable for addItems; it is the same list object the
     * caller passed in.
     */
    public List<CommMsgResponse> items;

    public InformationAdapter(List<CommMsgResponse> items) {
        this.items = items;
    }

    @NonNull
    public InformationViewHolder createInformationViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row's layout params
        // without adding it to the parent twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_news_item, parent, false);
        return new InformationViewHolder(view);
    }

    public List<CommMsgResponse> getItems(){
        return items;
    }

    /**
     * The position captured for the click is the one at bind time; setItems and addItems call
     * notifyDataSetChanged, which rebinds every row, so it is refreshed after those changes.
     */
    public void bindViewHolder(@NonNull InformationViewHolder holder, @SuppressLint("RecyclerView")  int position) {
        CommMsgResponse response = items.get(position);
        holder.titleView.setText(response.getTitle());
        holder.dateView.setText(DateUtil.formatDate(response.getUpdateTime()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        ImageLoader.getInstance().displayImage(response.getBannerImageUrl(), holder.imageView);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<CommMsgResponse> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<CommMsgResponse> items) {
        // Appends to the existing list object, which may be the same list the caller passed to the
        // constructor or setItems.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder only ever creates InformationViewHolder.
        bindViewHolder((InformationViewHolder) holder, position);
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createInformationViewHolder(parent, viewType);
    }

    public class InformationViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView dateView;
        private final ImageView imageView;

        public InformationViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.notice_title);
            dateView = (TextView) itemView.findViewById(R.id.notice_date);
            imageView = (ImageView) itemView.findViewById(R.id.list_item_more_triangle);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int index);
    }

}
