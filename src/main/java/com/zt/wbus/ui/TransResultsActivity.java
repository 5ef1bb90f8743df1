/*
 * Lists the transfer plans held in AppConfig.getAttachedObject through BusRoutePlanAdapter.
 * Tapping a row opens TransPlanActivity with the row index and both stop names. The detail screen
 * reads the same attached object, so the index points into the same list of paths.
 */
package com.zt.wbus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.wbus.R;
import com.zt.wbus.adapter.BusRoutePlanAdapter;

/**
 * 换乘方案列表，选中后可进入详情页
 */
public class TransResultsActivity extends BaseActivity {

    private BusRoutePlanAdapter resultAdapter;
    private ListView resultListView;
    private String destStopName;

    private String startStopName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_trans_result, true);
        setTitleText("可选换乘方案");

        Intent intent = getIntent();
        startStopName = intent.getStringExtra("startStopName");
        destStopName = intent.getStringExtra("destStopName");

        resultListView = (ListView) findViewById(R.id.trans_result_listview);
        resultAdapter = new BusRoutePlanAdapter(this);
        resultListView.setAdapter(resultAdapter);

        // The result is taken from the shared holder and left there, because the detail screen
        // reads it again.
        resultAdapter.setRouteResult(AppConfig.getAttachedObject());
        resultAdapter.notifyDataSetChanged();

        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                intent.setClass(TransResultsActivity.this, TransPlanActivity.class);
                // The row position is used as an index into the result's paths on the detail
                // screen.
                intent.putExtra("position", position); // 线路规划选项索引
                intent.putExtra("startStopName", startStopName);
                intent.putExtra("destStopName", destStopName);
                startActivity(intent);
            }
        });
    }
}
