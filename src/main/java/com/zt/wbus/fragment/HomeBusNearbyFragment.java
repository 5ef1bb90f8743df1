/*
 * Fills a ListView with the strings "i=0" through "i=99", using an ArrayAdapter over the items
 * field and the platform's simple one-line item layout.
 */
package com.zt.wbus.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zt.wbus.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class HomeBusNearbyFragment  extends Fragment {
    private List<String> items=new ArrayList<String>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_nearby, container, false);
        ListView listView = (ListView) view.findViewById(R.id.fragment_home_nearby_listview);

        // The entries are added before the adapter is attached, and the ArrayAdapter reads from
        // this same list.
        for (int i=0;i<100;i++){
            items.add("i="+i);
        }
        listView.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, items));

        return view;
    }
}
