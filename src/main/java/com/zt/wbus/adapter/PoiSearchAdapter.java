/*
 * Lists AMap POI search results, showing each item's title and snippet, and shows or hides a
 * progress bar in response to handler messages. setPoiItems copies the results into the adapter's
 * own list and redraws, and clear empties that list. promoteTopPois reorders a separate PoiInfo
 * history list by query count and does not touch the displayed items.
 */
package com.zt.wbus.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.model.PoiInfo;
import com.zt.publicmodule.core.util.SafeHandler;
import com.zt.wbus.R;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchAdapter extends BaseAdapter implements Filterable, SafeHandler.MessageCallback{
	
	private Context context;
	private ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();
	private LayoutInflater inflater;
	private DatabaseHelper databaseHelper;
	private ProgressBar progressBar;
	
	/**
	 * Passes this adapter, as a MessageCallback, to the handler.
	 */
	Handler handler = new SafeHandler(this);
	
	public PoiSearchAdapter(Context context, ProgressBar progress,
            ImageView clearSearchView, DatabaseHelper databaseHelper) {
        this.context = context;
        this.databaseHelper = databaseHelper;
        // The context must be an Activity for this cast to succeed.
        inflater = ((Activity) this.context).getLayoutInflater();
        this.progressBar = progress;
    }
	
	public PoiItem getPoiItem(int position) {
		// Returns null only for an empty list or a position equal to the size; any other index
		// goes straight to get.
		if(poiItems.size() > 0 && poiItems.size() != (position)) {
			return poiItems.get(position);
		}
		return null;
	}
	
	/**
     * 将历史记录里面查询次数最多的两条记录放到最前面
     */
    public List<PoiInfo> promoteTopPois(List<PoiInfo> poiInfos) {
        // Edits the passed list in place and also returns it; null, or a list with fewer than two
        // entries, comes back unchanged.
        if (poiInfos == null || poiInfos.size() < 2) {
            return poiInfos;
        }
        PoiInfo topPoi = null;
        for (PoiInfo poiInfo : poiInfos) {
            // Strict < keeps the first of equal counts. E.g. counts [3, 7, 5] become [7, 3, 5]
            // after this pass and [7, 5, 3] after the second.
            if (null == topPoi || topPoi.getQueryTimes() < poiInfo.getQueryTimes()) {
                topPoi = poiInfo;
            }
        }
        poiInfos.remove(topPoi);
        poiInfos.add(0, topPoi);
        PoiInfo secondPoi = null;
        for (PoiInfo poiInfo : poiInfos) {
            // Skips the entry already moved to the front, compared by identity, so this pass finds
            // the runner-up.
            if (poiInfo == topPoi) {
                continue;
            }
            if (null == secondPoi || secondPoi.getQueryTimes() < poiInfo.getQueryTimes()) {
                secondPoi = poiInfo;
            }
        }
        poiInfos.remove(secondPoi);
        poiInfos.add(1, secondPoi);
        return poiInfos;
        
    }
    
    public void clear() {
        poiItems.clear();
        this.notifyDataSetChanged();
    }
	
    @Override
	public void onMessage(Message message) {
		 // Message code 273 hides the progress bar and 274 shows it; other codes are ignored.
		 if(message.what == 273) {
	        	progressBar.setVisibility(View.GONE);    
	     }
		 if(message.what == 274) {
	        	progressBar.setVisibility(View.VISIBLE);				
	     }
	}
	
	public void setPoiItems(ArrayList<PoiItem> poiItems) {
		// Copies the entries rather than keeping the caller's list, so later changes to that list
		// do not affect the rows until this is called again.
		this.poiItems.clear();
        this.poiItems.addAll(poiItems);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (poiItems == null) {
            return 0;
        } else {
            return poiItems.size();
        }
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    @Override
    public Object getItem(int position) {
        return getPoiItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder viewHolder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_search_aout_complete, null);
			viewHolder = new PoiViewHolder();
			viewHolder.nameView = (TextView)convertView.findViewById(R.id.bus_search_name);
			viewHolder.addressView = (TextView)convertView.findViewById(R.id.bus_search_address);
			// The address line is made visible once, when the row is created; recycled rows keep
			// that state.
			viewHolder.addressView.setVisibility(View.VISIBLE);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (PoiViewHolder)convertView.getTag();
		}
		viewHolder.nameView.setText(poiItems.get(position).getTitle());
		viewHolder.addressView.setText(poiItems.get(position).getSnippet());
		return convertView;
	}
	
	class PoiViewHolder {
		private TextView nameView;
		private TextView addressView;
	}

}
