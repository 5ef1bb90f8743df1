/*
 * Backs a list of AccessCooperate items, inflating one row layout that holds two alternative
 * sub-layouts and showing only one of them for each item, chosen by its display type. Rows are
 * recycled through a view holder kept in the view's tag. The second sub-layout loads the item's
 * icon through Volley's ImageLoader, backed by the shared bitmap cache, and shows the item's name.
 * setCooperates only swaps the list reference and does not notify the list view by itself.
 */
package com.zt.wbus.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zt.publicmodule.core.cache.BitmapCache;
import com.zt.publicmodule.core.model.AccessCooperate;
import com.zt.publicmodule.core.net.NetApi;
import com.zt.wbus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Access列表适配器
 */
public class AccessAdapter extends BaseAdapter {
    

    protected LayoutInflater inflater;
    private BitmapCache imageCache;                     // 位图缓存
    /**
     * Can become null through setCooperates; getCount then reports zero rows, so getView is not
     * asked to index it.
     */
    private List<AccessCooperate> cooperates = new ArrayList<AccessCooperate>();
    
    // 定义组件内容
    AccessViewHolder holder = null;
    
    public AccessAdapter(Context context){
        inflater = LayoutInflater.from(context);
        imageCache = BitmapCache.getInstance();
    }
    
    public AccessCooperate getCooperate(int position){
        return cooperates.get(position);
    }
    
    /**
     * Stores the caller's list as given, so later changes the caller makes to that list show up in
     * the adapter.
     */
    public void setCooperates(List<AccessCooperate> cooperates){
        this.cooperates = cooperates;
    }
    
    @Override
    public int getCount() {
        if (this.cooperates == null) {
            return 0;
        } else {
            return this.cooperates.size();
        }    
    }

    @Override
    public Object getItem(int position) {
        return getCooperate(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row reuses the holder stored in its tag, which skips the findViewById
        // lookups.
        if(view == null){
            // Inflating with a null parent means the layout_* attributes on the root of
            // adapter_access are not applied.
            view = inflater.inflate(R.layout.adapter_access, null);
            holder = new AccessViewHolder();
            // 引用布局控件
            holder.firstLayout  = (RelativeLayout)view.findViewById(R.id.layout01);
            holder.secondLayout  = (RelativeLayout)view.findViewById(R.id.layout02);
            holder.iconView = (ImageView)view.findViewById(R.id.adapter_access_image);
            holder.nameView = (TextView)view.findViewById(R.id.adapter_access_name);
            
            view.setTag(holder);
        }else{
            holder = (AccessViewHolder)view.getTag();
        }
        
        // 获取item对象
        final AccessCooperate cooperate =  cooperates.get(position);
        // Only the exact string "1" selects the first sub-layout; any other value selects the
        // second, and a null display type throws NullPointerException here.
        if (cooperate.getDisplayType().equals("1")){
            holder.firstLayout.setVisibility(View.VISIBLE);
            holder.secondLayout.setVisibility(View.GONE);
            
            holder.firstLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                }
            });
        }else{
            // Both visibilities are set on every bind because a recycled row may still show the
            // other sub-layout.
            holder.firstLayout.setVisibility(View.GONE);
            holder.secondLayout.setVisibility(View.VISIBLE);
            // Adapts the shared BitmapCache to Volley's ImageCache interface; this local shadows
            // the field, hence the AccessAdapter.this references.
            ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return AccessAdapter.this.imageCache.getBitmap(url);
                }
                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    AccessAdapter.this.imageCache.putBitmap(url, bitmap);
                }
            };

            // A new ImageLoader is built on each bind, but all of them share the NetApi request
            // queue and the same bitmap cache.
            final ImageLoader imageLoader = new ImageLoader(NetApi.getRequestQueue(), imageCache);
            // The same drawable is used as the placeholder while loading and as the image on
            // error.
            ImageLoader.ImageListener imgListener = ImageLoader.getImageListener(holder.iconView, R.drawable.defult_image, R.drawable.defult_image);
            imageLoader.get(cooperate.getIconUrl(), imgListener);
            // 名称
            holder.nameView.setText(cooperate.getName());
        }
        return view;
    }
    
    class AccessViewHolder{
        RelativeLayout firstLayout,secondLayout;
        ImageView iconView;
        TextView nameView;
    }

}
