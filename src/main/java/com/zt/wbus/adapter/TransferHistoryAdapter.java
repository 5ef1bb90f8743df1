/*
 * Lists saved transfer queries, showing each one's start and end position in a recycled row.
 * setTransfers replaces the adapter's own copy of the list; neither it nor clear calls
 * notifyDataSetChanged, so a bound list redraws only when notified elsewhere.
 */
package com.zt.wbus.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zt.publicmodule.core.model.Transfer;
import com.zt.wbus.R;

import java.util.ArrayList;
import java.util.List;

public class TransferHistoryAdapter extends BaseAdapter {
	private Context context;
	private List<Transfer> transfers = new ArrayList<Transfer>();
	private LayoutInflater inflater;
	
	public TransferHistoryAdapter(Context context) {
		super();
		this.context = context;
		// Requires an Activity context because of this cast.
		inflater = ((Activity)this.context).getLayoutInflater();
	}
	
	public Transfer getTransfer(int position) {
		// Null comes back only for an empty list or a position equal to the size; any other index
		// goes to get.
		if(transfers.size() > 0 && transfers.size() != (position)) {
			return transfers.get(position);
		}
		return null;
	}
	
	public void clear() {
		transfers.clear();
	}

	public void setTransfers(List<Transfer> transfers) {
		this.clear();
		// A null argument leaves the list empty rather than failing.
		if(transfers != null) {
			this.transfers.addAll(transfers);
		}
	}

	@Override
	public int getCount() {
		if (transfers == null) {
			return 0;
		} else {
			return transfers.size();
		}
	}

	@Override
	public Object getItem(int position) {

		return getTransfer(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransferViewHolder viewHolder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_trans_history, null);
			viewHolder = new TransferViewHolder();
			viewHolder.startPositionView = (TextView)convertView.findViewById(R.id.start_position);
			viewHolder.endPositionView = (TextView)convertView.findViewById(R.id.end_position);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (TransferViewHolder)convertView.getTag();
		}

		
			// Reads the list directly, so position must be below getCount.
			Transfer transfer = transfers.get(position);
			viewHolder.startPositionView.setText(transfer.getStartPosition());
			viewHolder.endPositionView.setText(transfer.getEndPosition());
		
		
		return convertView;
	}

	class TransferViewHolder {
		private TextView startPositionView;
		private TextView endPositionView;
	}
	
}
