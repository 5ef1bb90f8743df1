package com.zt.paymodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zt.paymodule.R;
import com.zt.paymodule.fragment.AliInsideTakeBusNewFragment;
import com.zt.paymodule.fragment.BaseTakeBusNewFragment;
import com.zt.paymodule.fragment.SelfGenCardTakeBusNewFragment;

/**
 * The take-bus screen: shows the ride QR code page of the chosen card, with the card pack one tap
 * away.
 */
public class TakeBusNewActivity extends FragmentActivity {

    /**
     * cardNo names the card to ride with, e.g. "selfCard".
     */
    public static void start(Context context, String cardNo) {
        // The extra key "cardNo" must match the key onCreate reads to pick the fragment.
        Intent intent = new Intent(context, TakeBusNewActivity.class);
        intent.putExtra("cardNo", cardNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_bus_new);
        ((TextView) findViewById(R.id.take_bus_title)).setText(R.string.take_bus_title);
        findViewById(R.id.take_bus_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.take_bus_card_pack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card pack opens on top, and this screen stays underneath it.
                JalrodexCardPackActivity.start(TakeBusNewActivity.this);
            }
        });
        // Only on first creation. After a recreation the fragment manager restores the fragment it
        // already holds, so adding another would stack a second page.
        if (savedInstanceState == null) {
            // "aliCard" rides with the Alipay transit card; every other card with the self-issued one.
            BaseTakeBusNewFragment fragment = "aliCard".equals(getIntent().getStringExtra("cardNo"))
                    ? new AliInsideTakeBusNewFragment() : new SelfGenCardTakeBusNewFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.take_bus_container, fragment)
                    .commit();
        }
    }
}
