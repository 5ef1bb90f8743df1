/*
 * Main screen with five bottom radio buttons. Home, news and mine switch fragments in
 * R.id.tab_content through FragmentSwitcher, while take-bus and cloud-recharge launch other
 * activities. onCreate builds the fragment list, selects the first tab, then shows the update
 * dialog, refreshes the access token and shows the agreement dialog. Leaving the app takes two
 * back presses within two seconds. The static exiting flag ties onBackPressed to onDestroy, so the
 * location service stop and app exit run on one path only. onNewIntent reacts to notification
 * flags by switching tabs and to session flags by showing a blocking dialog.
 */
package com.pelbevo.wbus.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.pelbevo.wbus.R;
import com.tordevia.jiaxing.page.TcpsMainActivity;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.zt.paymodule.activity.PayLoginActivity;
import com.zt.paymodule.activity.TakeBusNewActivity;
import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.Constant.AppInitializer;
import com.zt.publicmodule.core.net.NetClient;
import com.zt.publicmodule.core.ui.fragment.FragmentSwitcher;
import com.zt.publicmodule.core.util.LogUtil;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.publicmodule.core.widget.BaseFragment;
import com.zt.wbus.manager.AppManager;
import com.zt.wbus.fragment.CloudFragment;
import com.zt.wbus.fragment.InformationFragment;
import com.zt.wbus.fragment.MeFragment;
import com.zt.wbus.fragment.NewHomeFragment;
import com.zt.wbus.update.UpdateDialog;
import com.zt.wbus.keyboard.AgreementHelper;
import com.zt.wbus.service.LocationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private RadioGroup tabGroup;
    private RadioButton takeBusButton;
    private RadioButton homeButton;
    private RadioButton mineButton;
    private RadioButton newsButton;
    private RadioButton cloudButton;
    private List<RadioButton> tabButtons;
    private FragmentSwitcher pagerAdapter;
    /**
     * Filled in onCreate in this order: 0 NewHomeFragment, 1 InformationFragment, 2 MeFragment, 3
     * CloudFragment, 4 MeFragment. Indexes here are the ones selectTab and FragmentSwitcher use.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Tab index onCreate selects; 0 is the home fragment.
     */
    int currentTab = 0;
    /**
     * Static, so it is shared across instances. The first back press sets it, a timer clears it
     * 2000 ms later, and onDestroy reads it to decide whether to stop services itself.
     */
    private static boolean exiting = false;
    @SuppressLint("CheckResult")
    private void initPlaceholder(){

    }
    /**
     * Builds the update dialog with version checking on and shows it. Its confirm callback does
     * nothing.
     */
    private void showUpdateDialog() {
        UpdateDialog dialog = new UpdateDialog.Builder(this)
                .setCheckVersion(true)
                .build() ;
        dialog.setCallback(new UpdateDialog.Callback() {
            @Override
            public void onConfirm() {
            }
        });
        dialog.showDialog();
    }
    /**
     * Logged-in users go straight to TakeBusNewActivity with the "selfCard" argument; everyone
     * else is sent to PayLoginActivity first.
     */
    private void openTakeBus() {
        if (UserSession.getInstance().isLoggedIn()) {
            TakeBusNewActivity.start(this, "selfCard");
        } else {
            PayLoginActivity.start(this);
        }
    }
    @Override
    public void onBackPressed() {
        // First press: arm the flag, show a toast and start a 2 s timer that disarms it. A second
        // press before the timer fires takes the else branch.
        if (!exiting) {
            exiting = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // A new Timer is created on every first press. The task runs on the timer's own thread
            // and only resets the flag.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    exiting = false;
                }
            }, 2000);
        } else {
            LogUtil.print("", "-------onBackPressed-----onDestroy-------");
            // Stops the location service and exits through AppManager before finish(). Because
            // exiting is still true, onDestroy then skips doing this again.
            stopService(new Intent(getApplicationContext(),
                    LocationService.class));
            AppManager.getInstance().exitApp(this);
            finish();
        }
    }
    /**
     * Sends a refresh_token grant with the stored refresh token to AppConfig.refreshTokenUrl, with
     * retries. On success both tokens are read before either is stored, so a response missing one
     * key throws, is caught, and leaves both old tokens in place. Auth failures and errors are
     * ignored.
     */
    void refreshToken(){
            Map<String,String> params = new HashMap<>();
            params.put("refresh_token",UserSession.getInstance().getRefreshToken());
            params.put("client_id", "app");
            params.put("client_secret","YOUR_CLIENT_SECRET");
            params.put("grant_type","refresh_token");
        NetClient netClient = new NetClient(this);
        netClient.setBaseUrl(AppConfig.refreshTokenUrl);
        netClient.setParams(params);
        netClient.requestWithRetry(new NetClient.RequestListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String access_token = jsonObject.getString("access_token");
                        String refresh_token = jsonObject.getString("refresh_token");
                        UserSession.getInstance().setToken(access_token);
                        UserSession.getInstance().setRefreshToken(refresh_token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAuthFailed(String response) {

                }

                @Override
                public void onError(String response) {

                }
            }
            ,false);
    }

    /**
     * tabIndex must be valid for both tabButtons and fragments. Only the button at that index is
     * checked, then that fragment is shown, e.g. selectTab(4) shows the second MeFragment.
     */
    public void selectTab(int tabIndex) {
        for (int i = 0; i < tabButtons.size(); i++) {
            RadioButton tabItem = tabButtons.get(i);
            if (i == tabIndex) {
                tabItem.setChecked(true);
            } else {
                tabItem.setChecked(false);
            }
        }
        pagerAdapter.showFragment(tabIndex);
    }

    /**
     * Results go only to the home fragment at index 0, before the superclass sees them; other
     * fragments are not called here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        fragments.get(0).onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAttachedToWindow() {

        // The flag is added before the superclass runs, so the window draws its own system bar
        // backgrounds.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        super.onAttachedToWindow();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPlaceholder();
        // requestWindowFeature must run before setContentView; Android rejects it once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppConfig.setTranslucentStatus(this);
        setContentView(R.layout.fragment_main);
        // Enables Umeng push each time the activity is created; both success and failure are
        // ignored.
        PushAgent.getInstance(this).enable(new IUmengCallback() {//umeng推送
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
        // Each tab button sends clicks to this activity's onClick, which dispatches on the view
        // id.
        tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        tabButtons = new ArrayList<RadioButton>();
        homeButton = (RadioButton) findViewById(R.id.btn_home_page);
        homeButton.setOnClickListener(this);
        takeBusButton = (RadioButton) findViewById(R.id.btn_take_bus);
        takeBusButton.setOnClickListener(this);
        newsButton = (RadioButton) findViewById(R.id.btn_news);
        newsButton.setOnClickListener(this);
        cloudButton = (RadioButton) findViewById(R.id.btn_cloud_recharge);
        cloudButton.setOnClickListener(this);
        mineButton = (RadioButton) findViewById(R.id.btn_mine);
        mineButton.setOnClickListener(this);

        // Index 2 and the last index 4 both hold a MeFragment; the mine button uses size() - 1,
        // which is 4.
        fragments.add(new NewHomeFragment());
        fragments.add(new InformationFragment());
        fragments.add(new MeFragment());
        fragments.add(new CloudFragment());
        fragments.add(new MeFragment());

        Intent intent = getIntent();
        if (intent != null) {
            String flag = intent.getStringExtra("flag");
            if (flag != null) {
                // Maps the launch flag to a radio child index: "notice" gives 1, "dz" gives 2, and
                // any other value gives 0. That child is then checked.
                int position = flag.equals("notice") ? 1 :flag.equals("dz")? 2 : 0;
                ((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
            }
        }

        // Must come after the list is filled and before selectTab, because selectTab calls
        // showFragment on this switcher.
        pagerAdapter = new FragmentSwitcher(this, fragments, R.id.tab_content);
        selectTab(currentTab);
        showUpdateDialog();

        // Runs on every creation of the activity, before the agreement dialog is requested.
        refreshToken();
        AgreementHelper.showAgreementDialog(this);
    }

    @Override
    protected void onDestroy() {
        LogUtil.print("", "-------MainActivity-----onDestroy-------");
        // When the activity is destroyed without the double back press, for example by the system,
        // the service stop and app exit happen here instead.
        if (!exiting) {
            LogUtil.print("", "---isExit----MainActivity-----onDestroy-------");
            stopService(new Intent(getApplicationContext(), LocationService.class));
            AppManager.getInstance().exitApp(this);

        }


        super.onDestroy();
    }

    /**
     * Take-bus launches an activity and unchecks its button so no tab appears selected for it.
     * Cloud-recharge opens TcpsMainActivity with an APPKey extra and leaves the current tab
     * unchanged.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_home_page:
                selectTab(0);
                break;
            case R.id.btn_take_bus://乘车码
                openTakeBus();
                takeBusButton.setChecked(false);
                break;
            case R.id.btn_news:
                selectTab(1);
                break;
            case R.id.btn_cloud_recharge:
                Intent intent = new Intent(MainActivity.this, TcpsMainActivity.class);
                intent.putExtra("APPKey", "YOUR_APP_KEY");
                MainActivity.this.startActivity(intent);
                break;
            case R.id.btn_mine:
                // Chooses the last fragment, index 4, rather than the MeFragment at index 2.
                selectTab(fragments.size() - 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A "notice" flag clicks radio child 1 and "dz" clicks child 2; performClick routes
        // through onClick by the button's id. A missing flag changes no tab.
        if (intent != null) {
            String flag = intent.getStringExtra("flag");
            if (flag != null && flag.equals("notice")) {
                RadioButton tabButton = (RadioButton) tabGroup.getChildAt(1);
                tabButton.performClick();
            }else if (flag != null && flag.equals("dz")) {
                RadioButton tabButton = (RadioButton) tabGroup.getChildAt(2);
                tabButton.performClick();
            }

            // 1 shows the login-timeout message and 2 the other-device message; 0, the default
            // when the extra is absent, shows nothing. Both dialogs can't be cancelled, and
            // confirming starts the class named by AppInitializer.getCityId(). If no such class
            // exists, the exception is printed and nothing opens.
            int type = intent.getIntExtra("main_intent_timeout_flag", 0);

            if (type == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.login_timeout_device).setCancelable(false).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            Intent intent = new Intent(MainActivity.this, Class.forName(AppInitializer.getCityId()));
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }).create().show();
            } else if (type == 2) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(R.string.login_other_device).setCancelable(false).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            Intent intent = new Intent(MainActivity.this, Class.forName(AppInitializer.getCityId()));
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
                builder.create().show();
            }
        }
        // The superclass is called only after the flags are handled; getIntent() still returns the
        // old intent, because this method does not call setIntent.
        super.onNewIntent(intent);
    }
}
