/*
 * Shows the city names from the wbus_cities array resource as a plain list, and tapping any row
 * closes the screen.
 */
package com.zt.wbus.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zt.wbus.R;

/**
 * The cities the app serves; choosing one goes back to where the user came from.
 */
public class SelectCityActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_select_city, false);
        setTitleText("选择城市");
        ListView cityList = (ListView) findViewById(R.id.city_listview);
        // simple_list_item_1 shows each array string as one text row, in array order.
        cityList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.wbus_cities)));
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row, whatever its position, just ends the activity and returns to the
                // previous screen.
                finish();
            }
        });
    }
}
