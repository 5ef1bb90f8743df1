/*
 * Shows score actions as rows of two kinds: type 1 rows show name, creation time and an icon, and
 * other rows show only a picture. Images are fetched with Volley's ImageLoader over the request
 * queue from NetApi, through a cache adapter that reads and writes the shared BitmapCache
 * instance. Each row keeps the ImageContainer of its last request in its ScoreHolder, so a rebind
 * can cancel it before starting the next.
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
import com.zt.publicmodule.core.model.ScoreAction;
import com.zt.publicmodule.core.net.NetApi;
import com.zt.wbus.R;

import java.util.ArrayList;
import java.util.List;

public class ScoreAdapter extends BaseAdapter {

    protected LayoutInflater inflater;
    /**
     * Starts empty; setActions replaces it and may set null, which getCount reports as zero rows.
     */
    private List<ScoreAction> actions = new ArrayList<ScoreAction>();
    private BitmapCache imageCache;
    ScoreHolder lastHolder = null;
    public ScoreAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // The shared bitmap cache, so an image already loaded for any row comes back from memory.
        imageCache=BitmapCache.getInstance();
    }

    public ScoreAction getAction(int index) {
        return actions.get(index);
    }

    /**
     * Does not refresh the list by itself.
     */
    public void setActions(List<ScoreAction> actions) {
        this.actions = actions;
    }


    @Override
    public int getCount() {
        if (actions == null) return 0;
        return actions.size();
    }

    @Override
    public Object getItem(int position) {
        return getAction(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ScoreHolder holder;

        View ret = view;
        if (ret == null) {
            ret = inflater.inflate(R.layout.adapter_score_action, null);
            holder = new ScoreHolder();
            holder.textLayout = (RelativeLayout) ret.findViewById(R.id.score_action_text_layout);
            holder.imageLayout = (ImageView) ret.findViewById(R.id.score_action_image_layout);
            holder.imageView = (ImageView) ret.findViewById(R.id.score_action_image);
            holder.nameText = (TextView) ret.findViewById(R.id.score_action_name);
            holder.dateText = (TextView) ret.findViewById(R.id.score_action_date);
            ret.setTag(holder);
        } else {
            holder = (ScoreHolder) ret.getTag();
        }

        // With a null list nothing is bound and the row is returned as inflated or recycled.
        if(actions!=null){
            ScoreAction action=actions.get(position);
            ImageLoader photoLoader;
            ImageLoader.ImageListener listener;

            String url;
            if(action.getType()== 1){
                holder.textLayout.setVisibility(View.VISIBLE);
                holder.imageLayout.setVisibility(View.GONE);
                holder.nameText.setText(action.getName());
                holder.dateText.setText(action.getCreateTime());
                // Adapter that lets Volley read and store bitmaps in the shared BitmapCache.
                ImageLoader.ImageCache imageCahceMem = new ImageLoader.ImageCache() {

                    @Override
                    public Bitmap getBitmap(String url) {
                        return imageCache.getBitmap(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        imageCache.putBitmap(url, bitmap);
                    }
                };
                photoLoader = new ImageLoader(NetApi.getRequestQueue(), imageCahceMem);
                // The default image is shown while loading and again on error.
                listener = ImageLoader.getImageListener(holder.imageView, R.drawable.defult_image, R.drawable.defult_image);

                url=action.getIco();

            }else {
                holder.textLayout.setVisibility(View.GONE);
                // Picture-only rows hide the text block.
                holder.imageLayout.setVisibility(View.VISIBLE);

                ImageLoader.ImageCache imageCahceMem = new ImageLoader.ImageCache() {

                    @Override
                    public Bitmap getBitmap(String url) {
                        return imageCache.getBitmap(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        imageCache.putBitmap(url, bitmap);
                    }
                };
                photoLoader = new ImageLoader(NetApi.getRequestQueue(), imageCahceMem);
                // With 0 for both ids no placeholder or error image is set, so the view keeps its
                // current picture until the new bitmap arrives.
                listener = ImageLoader.getImageListener(holder.imageLayout,
                        0,
                        0);

                url = action.getImagePath();
            }

            // Each bind issues a new request into whichever image view is current for this type;
            // the earlier request for a recycled view is cancelled first.
            if (holder.imageContainer != null) {
                holder.imageContainer.cancelRequest();
            }
            holder.imageContainer = photoLoader.get(url,listener);
        }




        return ret;
    }

    /**
     * textLayout holds name and date for type 1 rows, imageLayout is the picture-only view for
     * other rows, and imageContainer is the pending or finished request for this row.
     */
    class ScoreHolder {
        public TextView nameText;
        public TextView dateText;
        public RelativeLayout textLayout;
        public ImageView imageLayout;
        public ImageView imageView;
        public ImageLoader.ImageContainer imageContainer;
    }

}
