/*
 * Shows the ride screen, switching between a login prompt and a pay panel according to the shared
 * UserSession login state. The login button opens PhoneLoginActivity; the ride button fires an
 * ACTION_VIEW intent for the uri parsed from alipayUrl, or shows a toast asking the user to
 * install the payment app when nothing can handle it. Login state is checked when the view is
 * created and again on every resume.
 */
package com.zt.wbus.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zt.publicmodule.core.util.UserSession;
import com.zt.publicmodule.core.widget.BaseFragment;
import com.zt.wbus.R;
import com.zt.wbus.ui.PhoneLoginActivity;

@SuppressLint("ValidFragment")
public class RideFragment extends BaseFragment {

    private LinearLayout notLoginLayout;
    private LinearLayout loginLayout;
    private Button loginButton;
    private Button rideButton;

    private Uri uri;

    /**
     * Deep link for the ride button; parsed into uri in onCreateView.
     */
    private String alipayUrl = "alipays://platformapi/startapp?appId=60000098&url=%2Fwww%2Foffline_qrcode.html%3Fscene%3DTRANSIT%26subScene%3D330400%26cardType%3DCARD_TYPE_PLACEHOLDER%26source%3DEXAMPLETOWN_TRANSIT_USE%26__webview_options__%3DcanPullDown%253DYES%2526pullRefresh%253DYES";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = getViews(inflater, R.layout.activity_newride, container, false);
        bindViews(v);

        loginButton.setOnClickListener(new LoginClickListener());

        rideButton.setOnClickListener(new PayClickListener());

        // Set before the view is returned, so it is ready before the ride button can be tapped.
        uri = Uri.parse(alipayUrl);

        updateLoginState();
        return v;
    }

    private void bindViews(View v) {

        notLoginLayout = (LinearLayout) v.findViewById(R.id.notLoginLayout);
        loginLayout = (LinearLayout) v.findViewById(R.id.loginLayout);
        loginButton = (Button) v.findViewById(R.id.loginButton);
        rideButton = (Button) v.findViewById(R.id.rideButton);
        v.findViewById(R.id.titleBack).setVisibility(View.INVISIBLE);
        ((TextView) v.findViewById(R.id.titleText)).setText("乘车");
    }

    /**
     * Exactly one of the two layouts is shown, chosen from UserSession on every call.
     */
    private void updateLoginState() {
        if (UserSession.getInstance().isLoggedIn()) {
            notLoginLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        } else {
            notLoginLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        }
    }

    private class LoginClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            startActivity(new Intent(getActivity(), PhoneLoginActivity.class));
        }
    }

    private class PayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // resolveActivity returns null when no installed app handles the uri, which would
            // otherwise make startActivity throw ActivityNotFoundException.
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "请先下载安装支付宝后再试。", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on resume, so returning from PhoneLoginActivity switches the layouts without
        // recreating the view.
        updateLoginState();
    }
}
