package com.zt.wbus.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zt.wbus.R;
import com.zt.wbus.fragment.NewBusNearbyFragment;

/**
 * The stops near the user on a page of their own, under a title bar with a way back.
 */
public class NearbyStopActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_stop);
        ((TextView) findViewById(R.id.titleText)).setText("附近站点");
        findViewById(R.id.titleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On recreation the fragment manager restores the fragment itself. Adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.nearby_content, new NewBusNearbyFragment()).commit();
        }
    }
}
