/*
 * Generic list adapter base that holds a list of T and reports its size as the row count, while
 * getItem and getItemId stay fixed placeholders; subclasses read rows through itemAt.
 */
package com.zt.wbus.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	private List<T> items = new ArrayList<T>();
	protected Context context;

	protected BaseListAdapter(Context ctx) {
		this.context = ctx;
	}

	protected T itemAt(int position) {
		return items.get(position);
	}

	public void reset() {
	}

	public synchronized void setItems(List<T> items) {
		this.items = items;
	}

	/**
	 * Maps list position 1 to the first item: returns items[position - 1] for positions 1..count
	 * and null otherwise, e.g. with 3 items both 0 and 4 give null.
	 */
	public T getDataItem(int position) {
		if (position >= getCount() + 1 || position - 1 < 0
				|| position - 1 >= getCount()) {
			return null;
		}
		return items.get(position - 1);
	}

	public List<T> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		} else {
			return items.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
