/*
 * Runs the main menu screen of an NFC card recharge client and brings up the server session it
 * needs before any recharge step works. The load runs as a chain: download the server certificate,
 * fetch the public key, exchange the transfer key (tKey), then fetch the allowed recharge amounts
 * and the city list. Worker threads make the network calls and report back through a shared
 * Handler, which shows toasts, closes the loading dialog and starts retries or the next step.
 * Progress is kept in AppConfig flags (certReady, pubKeyReady, tKeyReady) and in this activity's
 * needLimitInfo and needCityList, so a reload picks up at the first step not yet done.
 */
package com.tordevia.jiaxing.page;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;
import com.tordevia.jiaxing.R;
import com.tordevia.jiaxing.base.BaseNfcActivity;
import com.tordevia.jiaxing.bean.GetPubkeyBean;
import com.tordevia.jiaxing.bean.GetServerTimeBean;
import com.tordevia.jiaxing.bean.GetSupportRechargeCityBean;
import com.tordevia.jiaxing.bean.GetTKeyBean;
import com.tordevia.jiaxing.bean.getSupportMoneysBean;
import com.tordevia.jiaxing.dialog.LoadingDialog;
import com.tordevia.jiaxing.network.AppServiceClient;
import com.tordevia.jiaxing.network.NetworkConfig;
import com.tordevia.jiaxing.util.AppDes;
import com.tordevia.jiaxing.util.AppConfig;
import com.tordevia.jiaxing.util.GsonUtil;
import com.tordevia.jiaxing.util.IntentNavigator;
import com.tordevia.jiaxing.util.NetworkUtil;
import com.tordevia.jiaxing.util.PaymentConfig;
import com.tordevia.jiaxing.util.RsaUtil;
import com.tordevia.jiaxing.util.ToastDispatcher;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Menu activity; it uses the NFC fields inherited from BaseNfcActivity for foreground dispatch of
 * card tags.
 */
public class TcpsMainActivity extends BaseNfcActivity {

    private Tag nfcTag = null;
    private String extraText = "";
    private Context appContext;
    /**
     * Stays true until fetchCityList gets a 9000 reply; loadDataSequence, fetchTKey and the 9997
     * handler case read it so a city list that has already loaded isn't requested again.
     */
    private boolean needCityList = true;
    /**
     * Same role as needCityList, for the recharge-amount limits that fetchLimitInfo loads.
     */
    private boolean needLimitInfo = true;
    private LoadingDialog loadingDialog;
    private BroadcastReceiver networkReceiver;
    /**
     * Set by MyBroadcastReceiver when connectivity is lost, so a later broadcast that finds the
     * network back triggers loadDataSequence.
     */
    private boolean networkDisconnected = false;
    private ImageButton noLoginButton;
    private ImageButton changePdButton;
    private GridView gridView;
    private GridAdapter adapter;
    private RSAPublicKey publicKey;
    /**
     * Attempt counters for the three key steps; each attempt adds one before it calls the server,
     * and the handler stops retrying once a counter reaches 5.
     */
    private int certRetryCount = 0;
    private int pubKeyRetryCount = 0;
    private int tKeyRetryCount = 0;
    private ImageView returnView;
    private TextView titleView;
    /**
     * The Handler is built during construction on the main thread, so handleMessage runs there;
     * worker threads only post message codes, and all dialog and toast work happens here.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Context context;
            String message;
            // Codes come from the fetch methods: 999/1000 are certificate success/failure, 9001
            // and 1001 are retries for the public key and tKey, 1008 is an exception or timeout,
            // 1012/1025 are city and limit success, and 9997 asks for a refetch.
            switch (msg.what) {
                // Shows the server's RETMSG, which the fetchers put in msg.obj when the reply code
                // is neither 9000 nor 9997.
                case 0: {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    context = appContext;
                    message = msg.obj.toString();
                    ToastDispatcher.showToast(context, message);
                }
                break;
                case 1:
                    TransactionRecords.currentCardNo = "";
                    break;
                // The certificate is ready; the public-key request carries the IMEI, so the chain
                // goes on only if initImei has already stored one.
                case 999:
                    AppConfig.certReady = true;
                    // The "".equals check comes first, and it returns false for null, so a null
                    // IMEI gets to the null test and takes the else branch without an exception.
                    if (!"".equals(AppConfig.imei) && AppConfig.imei != null) {
                        new Thread() {
                            @Override
                            public void run() {
                                fetchPublicKey();
                            }
                        }.start();
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        context = appContext;
                        message = "";
                        ToastDispatcher.showToast(context, message);
                    }
                    break;
                case 1000:
                    AppConfig.certReady = false;
                    // certRetryCount has been raised before each attempt. After the fifth failed
                    // attempt it equals 5, so 5 < 5 fails and the toast is shown instead of a
                    // sixth try.
                    if (certRetryCount < 5) {
                        new Thread() {
                            @Override
                            public void run() {
                                downloadCertificate();
                            }
                        }.start();
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        context = appContext;
                        message = "证书下载失败，请退出重试";
                        ToastDispatcher.showToast(context, message);
                    }
                    break;
                // Sent only when the tKey reply code is not 9000. An exception in fetchTKey sends
                // 1008 instead, which is never retried.
                case 1001:
                    if (tKeyRetryCount < 5) {
                        new Thread() {
                            @Override
                            public void run() {
                                fetchTKey();
                            }
                        }.start();
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        context = appContext;
                        message = "";
                        ToastDispatcher.showToast(context, message);
                    }
                    break;
                // The public-key step retries up to five attempts in total, the same way as the
                // certificate step.
                case 9001:
                    if (pubKeyRetryCount < 5) {
                        new Thread() {
                            @Override
                            public void run() {
                                fetchPublicKey();
                            }
                        }.start();
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        context = appContext;
                        message = "私有参数不正确";
                        ToastDispatcher.showToast(context, message);
                    }
                    break;
                // Final stop for any exception from a fetch method. The loading dialog is closed
                // and no retry is started.
                case 1008: {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    context = appContext;
                    message = "连接服务器超时，请稍后再试";
                    ToastDispatcher.showToast(context, message);
                }
                break;
                case 1012: {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // msg.obj is the CITYS list from fetchCityList. Only the first entry is read,
                    // and its PAYMENT value becomes the global payment code.
                    GetSupportRechargeCityBean.CITYS cityInfo =
                            ((ArrayList<GetSupportRechargeCityBean.CITYS>) msg.obj).get(0);
                    PaymentConfig.paymentCode = cityInfo.getPAYMENT();
                }
                break;
                // Either fetcher sends this for reply code 9997. It restarts whichever of the two
                // fetches has not yet reached 9000, because only a 9000 reply clears its flag.
                case 9997: {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (needLimitInfo) {
                        new Thread() {
                            @Override
                            public void run() {
                                fetchLimitInfo();
                            }
                        }.start();
                    }
                    if (needCityList) {
                        new Thread() {
                            @Override
                            public void run() {
                                fetchCityList();
                            }
                        }.start();
                    }
                }
                break;
                // Sent after the limit list is filled; the data is already in AppConfig.limitList,
                // so only the dialog needs closing.
                case 1025: {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Stores the device IMEI in AppConfig.imei, which every request body and the 999 handler case
     * depend on.
     */
    private void initImei() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE it returns and leaves AppConfig.imei as it was; this check also
        // runs when the permission was denied.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // On API 28 and below the value comes from TelephonyManager.getDeviceId; on newer levels
        // AppConfig.readImei supplies it.
        if (Build.VERSION.SDK_INT <= 28) {
            AppConfig.imei = tm.getDeviceId();
        } else {
            AppConfig.imei = AppConfig.readImei(appContext);
        }
        Log.d("0000", "IMEI==" + AppConfig.imei);
    }

    /**
     * Reads the city number the launching intent carries. A missing, empty or unknown value shows
     * a toast and finishes the activity.
     */
    private void handleIncomingIntent() {
        String cityNo = getIntent().getStringExtra("");
        Context context;
        String message;
        // A recognized value sets AppConfig.cityNo (3140 or 3145) and the title before the load
        // chain starts, because every request sends CITYNO.
        if (cityNo != null && !"".equals(cityNo)) {
            if ("".equals(cityNo)) {
                AppConfig.cityNo = "3140";
                titleView.setText("");
            } else if ("".equals(cityNo)) {
                AppConfig.cityNo = "3145";
                titleView.setText("");
            } else {
                context = appContext;
                message = "";
                ToastDispatcher.showToast(context, message);
                finish();
                return;
            }
            loadDataSequence();
        } else {
            context = appContext;
            message = "";
            ToastDispatcher.showToast(context, message);
            finish();
        }
    }

    /**
     * Starts the load chain at the first step that is not done. Each step starts the next when it
     * succeeds, so from any start point the chain runs to the end. For example, with certReady and
     * pubKeyReady true but tKeyReady false, only fetchTKey is started, and it then starts the
     * limit and city fetches.
     */
    private void loadDataSequence() {
        TransactionRecords.currentCardNo = "";
        if (loadingDialog != null) loadingDialog.show();
        // downloadCertificate is called directly because it checks the network and starts its own
        // worker thread; the later steps block on network I/O and so run on new threads here.
        if (!AppConfig.certReady) {
            downloadCertificate();
        } else if (!AppConfig.pubKeyReady) {
            new Thread() {
                @Override
                public void run() {
                    fetchPublicKey();
                }
            }.start();
        } else if (!AppConfig.tKeyReady) {
            new Thread() {
                @Override
                public void run() {
                    fetchTKey();
                }
            }.start();
        } else if (needLimitInfo || needCityList) {
            if (needLimitInfo) {
                new Thread() {
                    @Override
                    public void run() {
                        fetchLimitInfo();
                    }
                }.start();
            }
            if (needCityList) {
                new Thread() {
                    @Override
                    public void run() {
                        fetchCityList();
                    }
                }.start();
            }
        } else {
            if (loadingDialog != null) loadingDialog.dismiss();
        }
    }

    /**
     * The only caller is the grant callback for request code 6, so the whole load chain starts
     * only after WRITE_EXTERNAL_STORAGE is granted.
     */
    private void onStartup() {
        handleIncomingIntent();
    }

    /**
     * Runs on a worker thread. It posts 1012 with the city list on 9000, 9997 for a refetch, 0
     * with RETMSG for other codes, and 1008 on any exception.
     */
    private void fetchCityList() {
        // "获取充值城市列表"
        try {
            // 构造 json
            JSONObject json = new JSONObject();
            json.put("IMEI", AppConfig.imei);
            json.put("ISIOS", "0");
            json.put("CALLTIME", System.currentTimeMillis());
            json.put("CITYNO", AppConfig.cityNo);

            // 参与签名参数：城市列表查询接口需要传递的参数
            String[] signParams = new String[] {};
            // 拼接待签名字符串
            String signStr = AppServiceClient.buildSortedParams(json, signParams);
            // The string built from the request and the (empty) list of parameter names is hashed
            // with AppDes.MD5. SIGN is added after hashing, so it is not part of its own input.
            String sign = AppDes.MD5(signStr);
            json.put("SIGN", sign);

            // Removes every backslash from the serialized JSON, which undoes org.json's escaping
            // of forward slashes as "\/" before the text is sent.
            String result = AppServiceClient.callService("", json.toString().replace("\\", ""));
            GetSupportRechargeCityBean bean = GsonUtil.jsonToBean(result, GetSupportRechargeCityBean.class);

            // 返回信息
            final String RETCODE = bean.getRETCODE();
            String RETMSG = bean.getRETMSG();
            if ("9000".equals(RETCODE)) {
                 needCityList = false;
                // 查询成功
                List<GetSupportRechargeCityBean.CITYS> cityInfoList = bean.getCITYS();
                Message msg = new Message();
                msg.obj = cityInfoList;
                msg.what = 1012;
                handler.sendMessage(msg);
            } else if ("9997".equals(RETCODE)){
                handler.sendEmptyMessage(9997);
            } else {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = RETMSG;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            if (AppConfig.debug) System.out.println(e);
            handler.sendEmptyMessage(1008);
        }
    }

    /**
     * Loads the allowed recharge amounts into AppConfig.limitList. With no city number it returns
     * at once and posts no message.
     */
    private void fetchLimitInfo() {
        try {
            if (AppConfig.cityNo==null||AppConfig.cityNo.equals("")){
                return;
            }
            JSONObject json = new JSONObject();
            json.put("IMEI", AppConfig.imei);
            json.put("CITYNO", AppConfig.cityNo);
            json.put("CALLTIME", System.currentTimeMillis());
            String[] signParams = new String[] {};
            String signStr = AppServiceClient.buildSortedParams(json, signParams);
            String sign = AppDes.MD5(signStr);
            json.put("SIGN", sign);
            String result = AppServiceClient.callService("", json.toString().replace("\\", ""));
            getSupportMoneysBean bean = GsonUtil.jsonToBean(result, getSupportMoneysBean.class);
            String RETCODE = bean.getRETCODE();
            String RETMSG = bean.getRETMSG();
            if ("9000".equals(RETCODE)) {
                needLimitInfo = false;
                String supportMoneys = bean.getLIMITINFO();
                // LIMITINFO is a comma-separated string; for example, "50,100,200" puts three
                // entries in limitList, in the same order. The list is cleared first, so a reload
                // replaces the old values.
                String[] moneyArray = supportMoneys.split(",");
                int length = moneyArray.length;
                AppConfig.limitList.clear();
                for (int i = 0; i < length; i++) {
                    AppConfig.limitList.add(moneyArray[i]);
                }

                handler.sendEmptyMessage(1025);
            } else if("9997".equals(RETCODE)){
                handler.sendEmptyMessage(9997);
            }else {
                // Any reply code other than 9000 or 9997 empties the list, so no amounts from an
                // earlier load stay after a failure.
                AppConfig.limitList.clear();
                Message msg = new Message();
                msg.what = 0;
                msg.obj = RETMSG;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            if (AppConfig.debug) e.printStackTrace();
            handler.sendEmptyMessage(1008);
        }
    }

    /**
     * Parses one X.509 certificate from the stream at resourcePath and returns its public key.
     */
    public PublicKey loadCertificate(String resourcePath) throws IOException, CertificateException {
        CertificateFactory factory = CertificateFactory.getInstance("");
        FileInputStream in = new FileInputStream(resourcePath);
        X509Certificate cert = (X509Certificate) factory.generateCertificate(in);
        if (AppConfig.debug) System.out.println(cert);
        in.close();
        // The caller casts this to RSAPublicKey, so a key that is not RSA raises
        // ClassCastException, which downloadCertificate turns into message 1000.
        return cert.getPublicKey();
    }

    /**
     * First step of the chain. Network availability is checked on the calling thread; the download
     * itself runs on a new thread and ends in message 999 on success or 1000 on failure.
     */
    public void downloadCertificate() {
        if (NetworkUtil.isNetworkAvailable(appContext)) {
            new Thread() {
                @Override
                public void run() {
                    certRetryCount++;
                    // The certificate is loaded only when the server config's download flag is
                    // "yes"; any other value counts as a failed attempt and goes through the 1000
                    // retry path.
                    if ("yes".equals(NetworkConfig.getDownloadFlag(appContext))) {
                        try {
                            publicKey = (RSAPublicKey) loadCertificate(NetworkConfig.getServerUrl(appContext) + "/download/jiaxing.cer");
                            // The RSA modulus is kept globally before the handler hears of
                            // success, so later steps can read it.
                            AppConfig.modulus = publicKey.getModulus();
                            handler.sendEmptyMessage(999);
                            if (AppConfig.debug) System.out.println("" + AppConfig.modulus);
                        } catch (Exception e) {
                            if (AppConfig.debug) e.printStackTrace();
                            handler.sendEmptyMessage(1000);
                        }
                    } else {
                        handler.sendEmptyMessage(1000);
                    }
                }
            }.start();
        } else {
            if (loadingDialog != null) loadingDialog.dismiss();
            ToastDispatcher.showToastWithDuration(appContext, "没有可用的网络，请检查！", Toast.LENGTH_LONG);
        }
    }

    /**
     * Asks the server for its time. It returns SERVERTIME on success; on an exception it returns
     * whatever raw text was received, which is "" if the call itself failed.
     */
    public static String fetchServerTime() {
        String result = "";
        try {
            long currentTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            json.put("IMEI", AppConfig.imei);
            json.put("CALLTIME", String.valueOf(currentTime));
            json.put("CITYNO", AppConfig.cityNo);

            result = AppServiceClient.callService("", json.toString().replace("\\", ""));
            GetServerTimeBean response = GsonUtil.jsonToBean(result, GetServerTimeBean.class);
            return response.getSERVERTIME();
        } catch (Exception e) {
            if (AppConfig.debug) System.out.println(e);
            return result;
        }
    }

    /**
     * Second step. It encrypts "IMEI|serverTime" with AppDes.TripDESencrypt1, sends it as
     * PRIPARAM, and on a 9000 reply stores the server public key and starts fetchTKey.
     */
    public void fetchPublicKey() {
        try {
            pubKeyRetryCount++;
            String serverTime = fetchServerTime();
            // An empty server time means the request failed, so it goes straight to the 9001 retry
            // path without asking for the key.
            if ("".equals(serverTime)) {
                handler.sendEmptyMessage(9001);
            } else {
                String param = "" +
                        AppConfig.imei +
                        "|" +
                        serverTime +
                        "";
                String identifier = null;
                if (!"".equals(param)) {
                    identifier = AppDes.TripDESencrypt1("", param);
                }

                JSONObject json = new JSONObject();
                json.put("IMEI", AppConfig.imei);
                json.put("PRIPARAM", identifier);
                json.put("CALLTIME", System.currentTimeMillis());
                json.put("CITYNO", AppConfig.cityNo);

                String result = AppServiceClient.callService("", json.toString().replace("\\", ""));

                GetPubkeyBean bean = GsonUtil.jsonToBean(result, GetPubkeyBean.class);

                String pubkey = bean.getPUBKEY();
                final String RETCODE = bean.getRETCODE();
                String RETMSG = bean.getRETMSG();

                if ("9000".equals(RETCODE)) {
                    AppConfig.pubKeyReady = true;
                    // Newlines are removed so the key is a single base64 line when
                    // RsaUtil.loadPublicKey parses it in fetchTKey.
                    AppConfig.publicKey = pubkey.replaceAll("\n", "");
                    new Thread() {
                        @Override
                        public void run() {
                            fetchTKey();
                        }
                    }.start();
                } else {
                    handler.sendEmptyMessage(9001);
                }
            }
        } catch (Exception e) {
            if (AppConfig.debug) System.out.println(e);
            handler.sendEmptyMessage(9001);
        }
    }

    /**
     * Third step. It sends an RSA-encrypted key request under the server public key, decrypts the
     * returned TKEY with the same key, stores it, and starts the limit and city fetches that are
     * still needed.
     */
    public void fetchTKey() {
        tKeyRetryCount++;
        try {
            String sbPara;
            // When no key is held yet, the request text is "!!02@@"; when one is held, it is
            // "!!04" followed by that key and "@@".
            if (AppConfig.tKey.equals("")) {
                sbPara = "!!02" + AppConfig.tKey + "@@";
            } else {
                sbPara = "!!04" + AppConfig.tKey + "@@";
            }

            RSAPublicKey pubKey = RsaUtil.loadPublicKey(AppConfig.publicKey);
            // RsaUtil's output may contain line breaks; they are removed so PRIPARAM is a single
            // line inside the JSON.
            String priParam = RsaUtil.rsaEncrypt(pubKey, sbPara).replaceAll("\n", "");

            JSONObject json = new JSONObject();
            json.put("IMEI", AppConfig.imei);
            json.put("PRIPARAM", priParam);
            json.put("CALLTIME", System.currentTimeMillis());
            json.put("CITYNO", AppConfig.cityNo);
            String result = AppServiceClient.callService("", json.toString().replace("\\", ""));

            GetTKeyBean bean = GsonUtil.jsonToBean(result, GetTKeyBean.class);
            String tKey = bean.getTKEY();
            final String RETCODE = bean.getRETCODE();
            if ("9000".equals(RETCODE)) {
                String tKeyOut = RsaUtil.rsaDecrypt(pubKey, tKey);
                // Drops two characters from each end of the decrypted text; for example, a
                // 12-character result leaves the 8 characters at indexes 2 to 9 as the tKey.
                AppConfig.tKey = tKeyOut.substring(2, tKeyOut.length() - 2);
                AppConfig.tKeyReady = true;
                if (needLimitInfo) {
                    new Thread() {
                        @Override
                        public void run() {
                            fetchLimitInfo();
                        }
                    }.start();
                }
                if (needCityList) {
                    new Thread() {
                        @Override
                        public void run() {
                            fetchCityList();
                        }
                    }.start();
                }
            } else {
                // A reply code other than 9000 is retried through message 1001, up to five
                // attempts in total.
                handler.sendEmptyMessage(1001);
            }
        } catch (Exception e) {
            if (AppConfig.debug) {
                System.out.println(e);
            }
            handler.sendEmptyMessage(1008);
        }
    }

    /**
     * Builds the menu grid, wires the click handlers, requests permissions, registers the
     * connectivity receiver and sets up NFC foreground dispatch. Data loading begins later, from
     * the permission callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        appContext = TcpsMainActivity.this;
        loadingDialog = new LoadingDialog(this, "");
        loadingDialog.setCancelable(false);
        returnView = findViewById(R.id.iv_return);
        titleView = findViewById(R.id.tv_tcps_title_coment);
        returnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Null on devices without NFC; the grid handlers and onPause test for that, and onResume
        // relies on its try block.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        int[] icons = new int[]{R.drawable.khchongzhi, R.drawable.mydingdan, R.drawable.nfcchongzhi,
                R.drawable.jiaoyijilu, R.drawable.khmanage};
        String[] TITLES = new String[]{"", "", "", "", ""};
        int[] colors = new int[]{R.color.kh_recharge, R.color.ding_dan, R.color.nfc_recharge,
                R.color.ji_lu, R.color.kh_manage};
        // Each grid entry is a map with the keys "image", "title" and "" (background color).
        // GridAdapter.getView reads the same keys, so a change to these keys must be made in both
        // places.
        final List<Map<String, Object>> data_list = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", icons[i]);
            map.put("title", TITLES[i]);
            map.put("",colors[i]);
            data_list.add(map);
        }
        gridView = findViewById(R.id.gv);
        adapter = new GridAdapter(appContext, data_list);
        gridView.setAdapter(adapter);
        // Each title check below is a separate if, so one tap runs every branch whose comparison
        // matches. Entries that need a session open the login screen with a target name when
        // AppConfig.loggedIn is false.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String title = (String) data_list.get(i).get("title");
                if (title.equals("")) {
                    if (!AppConfig.loggedIn) {
                        IntentNavigator.openLogin(appContext, "AirRechargeCardNoFill");
                    } else {
                        IntentNavigator.openAirRechargeCardNoFill(appContext);
                    }
                }
                if (title.equals("")) {
                    if (nfcAdapter == null) {
                        new AlertDialog.Builder(appContext).setTitle("")
                                .setMessage("本手机无NFC功能，不支持此功能")
                                .setPositiveButton("", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                                .create().show();
                    } else {
                        IntentNavigator.openCardRecords(appContext);
                    }
                }
                if (title.equals("")) {
                    if (!AppConfig.loggedIn) {
                        IntentNavigator.openLogin(appContext, "Main");
                    } else {
                        IntentNavigator.openTransactionRecords(appContext, "Main", "");
                    }
                }
                // When the device has no NFC this branch shows a dialog and returns, so neither
                // the login screen nor the recharge screen opens.
                if (title.equals("")) {
                    if (nfcAdapter == null) {
                        new AlertDialog.Builder(appContext).setTitle("")
                                .setMessage("本手机无NFC功能，不支持此功能")
                                .setPositiveButton("", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                                .create().show();

                        return;
                    }
                    if (!AppConfig.loggedIn) {
                        IntentNavigator.openLogin(appContext, "AirRecharge");
                    } else {
                        IntentNavigator.openAirRecharge(appContext);
                    }
                }
                if (title.equals("")) {
                    if (!AppConfig.loggedIn) {
                        IntentNavigator.openLogin(appContext, "CollectActivity");
                        return;
                    }
                    IntentNavigator.openCollect(appContext);
                }
            }
        });
        // Request codes 7, 6 and 9 line up with the three permissions in order. The listener's
        // switch statements key on these same numbers, so they must stay in step.
        Permissions4M.get(TcpsMainActivity.this)
                .requestPermissions(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
                .requestCodes(
                        7,  // READ_PHONE_STATE
                        6,  // WRITE_EXTERNAL_STORAGE
                        9   // ACCESS_FINE_LOCATION
                )
                .requestPageType(0)
                .requestListener(new ListenerWrapper.PermissionRequestListener() {
                    @Override
                    public void permissionGranted(int requestCode) {
                        Log.e("0000", "permissionGranted==" + requestCode);
                        switch (requestCode) {
                            case 7: {
                                initImei();
                                if (AppConfig.debug)
                                    Log.e("0000", "READ_PHONE_STATE权限申请成功");
                            }
                            break;
                            case 6: {
                                if (AppConfig.debug)
                                    Log.e("0000", "WRITE_EXTERNAL_STORAGE权限申请成功");
                                onStartup();
                            }
                            break;
                            case 9: {
                                if (AppConfig.debug)
                                    Log.e("0000", "ACCESS_FINE_LOCATION权限申请成功");
                            }
                            break;
                        }
                    }

                    @Override
                    public void permissionDenied(int requestCode) {
                        Log.e("0000", "permissionDenied==" + requestCode);
                        switch (requestCode) {
                            case 7: {
                                if (AppConfig.debug) Log.e("0000", "");
                                initImei();
                            }
                            break;
                            case 6: {
                                if (AppConfig.debug) Log.e("0000", "");

                            }
                            break;
                            case 9: {
                                if (AppConfig.debug) Log.e("0000", "");
                            }
                            break;
                        }
                    }

                    @Override
                    public void permissionRationale(int requestCode) {
                        Log.e("0000", "ppppppppppppppp" + requestCode);
                    }
                }).request();
        // 检测网络
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            // Shown when there is no network at start-up; the positive button opens the system
            // settings.
            new AlertDialog.Builder(appContext).setTitle("没有可用的网络")
                    .setMessage("是否开启网络")
                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // 跳转系统设置界面
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).create().show();
        }
        // 网络状态更改的广播
        networkReceiver = new TcpsMainActivity.MyBroadcastReceiver();
        // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver also runs once right after
        // registration. The receiver is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);

        // 判断NFC是否启用
        if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
            ToastDispatcher.showToast(appContext, "请在系统设置中先启用NFC功能！");
        }
        // SINGLE_TOP sends tag intents back to this running instance through onNewIntent instead
        // of starting a new activity.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        try {
            // Lets the launching intent be handled the same way as a tag intent; any exception
            // from it is dropped so start-up goes on.
            onNewIntent(getIntent());
        } catch (Exception exception) {
        }
        changePdButton = findViewById(R.id.to_change_pd);
        changePdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppConfig.loggedIn) {
                    ToastDispatcher.showToast(appContext, "");
                    return;
                }
                IntentNavigator.openChangePassword(appContext);
            }
        });
        noLoginButton = findViewById(R.id.no_login);
        noLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentNavigator.openLogin(appContext, "Main");
            }
        });
    }

    /**
     * Unregisters the receiver that onCreate registered; without this the receiver would outlive
     * the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
        if (loadingDialog != null) loadingDialog = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The change-password button appears only with both a login and a ready tKey; otherwise
        // the login button is shown.
        if (AppConfig.loggedIn && AppConfig.tKeyReady) {
            noLoginButton.setVisibility(View.GONE);
            changePdButton.setVisibility(View.VISIBLE);
        } else {
            changePdButton.setVisibility(View.GONE);
            noLoginButton.setVisibility(View.VISIBLE);
        }
        // The try block catches the NullPointerException on devices without NFC, where nfcAdapter
        // is null.
        try {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
        } catch (Exception e) {
            if (AppConfig.debug) System.out.println("");
        }
    }

    /**
     * Undoes the foreground dispatch that onResume enabled, only when the device has an adapter.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) nfcAdapter.disableForegroundDispatch(this);
    }

    /**
     * Passes the result on to Permissions4M so that its listener in onCreate gets
     * permissionGranted or permissionDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Permissions4M.onRequestPermissionsResult(TcpsMainActivity.this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private boolean pendingRefresh = false;
    private boolean pendingSync = false;

    /**
     * Reacts to connectivity changes. It notes a loss, and when a broadcast arrives after a loss
     * with the network available, it reruns loadDataSequence from the first step not yet done.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                if (networkDisconnected) {
                    // 网络连接恢复，重新加载界面信息
                    loadDataSequence();
                }
            } else {
                // 记录断网，待网络恢复后重新加载
                networkDisconnected = true;
                ToastDispatcher.showToast(context, "网络已断开，请检查");
            }
        }
    }

    boolean fetchingFlag = false;
    /**
     * Fills each grid cell from one data map, reusing row views through a ViewHolder stored in the
     * view's tag.
     */
    class GridAdapter extends BaseAdapter {
        private List<Map<String, Object>> list;
        private Context context;

        class ViewHolder {
            LinearLayout linearLayout;
            ImageView imageView;
            TextView textView;
        }

        public GridAdapter(Context context, List<Map<String, Object>> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the map; the click listener reads data_list
            // directly, so nothing depends on this value.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A new view is inflated only when there is none to recycle. Recycled views already
            // hold their ViewHolder, so findViewById runs once per view.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.maingv_item, null);
                holder = new ViewHolder();
                holder.imageView = convertView.findViewById(R.id.mimage);
                holder.textView = convertView.findViewById(R.id.mtv);
                holder.linearLayout = convertView.findViewById(R.id.bg_ll);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Map<String, Object> item = list.get(position);
            holder.imageView.setImageResource((Integer) item.get("image"));
            // The background comes from the "" key that onCreate fills with a color resource ID; a
            // missing key would give null and fail the Integer unboxing.
            holder.linearLayout.setBackgroundResource((Integer) item.get(""));
            holder.textView.setText(item.get("title") + "");
            holder.textView.setTextColor(getResources().getColor(R.color.white));
            return convertView;
        }
    }
}
