/*
 * Shows the partner services from NetApi.getMyLife in a list. The adapter starts empty, and the
 * request's success callback fills it with the parsed items and refreshes the list. A tapped item
 * is passed as the "access" extra to MyLifeWebViewActivity, which turns it into a page title and a
 * link.
 */
package com.zt.wbus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zt.publicmodule.core.model.AccessCooperate;
import com.zt.publicmodule.core.net.NetApi;
import com.zt.publicmodule.core.net.NetCallback;
import com.zt.publicmodule.core.net.NetResponseResult;
import com.zt.publicmodule.core.util.JsonUtil;
import com.zt.wbus.R;
import com.zt.wbus.adapter.AccessAdapter;

/**
 * "My life": the partner services the server publishes; one opens its page.
 */
public class MyLifeActivity extends BaseActivity {
    /**
     * Held in a field because both the click listener and the network callback read it after
     * onCreate returns.
     */
    private AccessAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_my_life, false);
        setTitleText("我的生活");
        ListView listView = (ListView) findViewById(R.id.my_life_listview);
        adapter = new AccessAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions come from the same adapter, so the index matches the list that was
                // last set.
                AccessCooperate cooperate = adapter.getCooperate(position);
                Intent intent = new Intent(MyLifeActivity.this, MyLifeWebViewActivity.class);
                // The "access" key must match the key MyLifeWebViewActivity reads with
                // getSerializableExtra.
                intent.putExtra("access", cooperate);
                startActivity(intent);
            }
        });
        // Only success is handled here; a failed request leaves the list empty, apart from
        // whatever NetCallback itself does.
        NetApi.getMyLife(this, new NetCallback(this) {
            @Override
            protected void onSuccess(NetResponseResult result) {
                adapter.setCooperates(JsonUtil.parseAccessCooperates(result.getJson()));
                adapter.notifyDataSetChanged();
            }
        });
    }
}
