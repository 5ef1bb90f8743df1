package com.pelbevo.wbus.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Adds no behavior beyond the platform activity.
 */
public class LaunchActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
