/*
 * Lists ring entries by title; setRings supplies the list, getCount treats a null list as empty,
 * and selectRing records one entry as selected and asks the list to redraw.
 */
package com.zt.wbus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zt.publicmodule.core.model.RingEneity;
import com.zt.wbus.R;

import java.util.List;

public class RingAdapter extends BaseAdapter {
    /**
     * Public and may be null; getRing, selectRing and getView index into it directly.
     */
    public List<RingEneity> rings;
    protected LayoutInflater inflater;
    private RingEneity selectedRing;
    public RingAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }


    /**
     * Needs rings set and index in range, otherwise the lookup throws.
     */
    public void selectRing(int index){
        selectedRing=rings.get(index);
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list; rows change only after notifyDataSetChanged, which selectRing
     * calls.
     */
    public void setRings(List<RingEneity> rings) {
        this.rings = rings;
    }

    public RingEneity getRing(int index) {
        return rings.get(index);
    }


    @Override
    public int getCount() {
        if (rings == null) return 0;
        return rings.size();
    }

    @Override
    public Object getItem(int position) {
        return getRing(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        RingHolder holder;
        View ret = view;
        if (ret == null) {
            ret = inflater.inflate(R.layout.adapter_ring,null);
            holder = new RingHolder();
            holder.nameText = (TextView) ret.findViewById(R.id.ringname);
            ret.setTag(holder);
        } else {
            holder = (RingHolder) ret.getTag();
        }
        // Row text is the entry's title.
        holder.nameText.setText(rings.get(position).getTitle());
        return ret;
    }

    class RingHolder{
        public TextView nameText;
    }
}
