/*
 * Reads a contactless card's number, balance and transaction records over NFC and lists them on
 * screen. Each tag delivered to onNewIntent shows a blocking dialog and starts a worker thread
 * running readCardRecords, which fetches signed APDU sets from a service and posts to
 * readCardHandler. On the main thread, that handler tries each key group on the chip until one
 * returns status "9000". It then derives the card id, city number and balance, and starts another
 * worker thread for queryConsumeRecords. That method fetches record layouts, reads records from
 * the card, slices each one into a Consume and posts to consumeHandler, which fills the list. The
 * fields chip, tag, apdus, cardId, money and consumes are written on worker threads and read on
 * the main thread through these handlers.
 */
package com.tordevia.jiaxing.page;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tordevia.cardpay.table.Apdus;
import com.tordevia.jiaxing.R;
import com.tordevia.jiaxing.base.BaseNfcActivity;
import com.tordevia.jiaxing.bean.CardConsumeBean;
import com.tordevia.jiaxing.bean.Consume;
import com.tordevia.jiaxing.bean.ReadCardBean;
import com.tordevia.jiaxing.dialog.LoadingDialog;
import com.tordevia.jiaxing.fragment.ReadCardFragment;
import com.tordevia.jiaxing.fragment.ReadCardStopFragment;
import com.tordevia.jiaxing.network.AppServiceClient;
import com.tordevia.jiaxing.util.AppConfig;
import com.tordevia.jiaxing.util.AppDes;
import com.tordevia.jiaxing.util.CardNoUtil;
import com.tordevia.jiaxing.util.GsonUtil;
import com.tordevia.jiaxing.util.HexNumberParser;
import com.tordevia.jiaxing.util.IntentNavigator;
import com.tordevia.jiaxing.util.NetworkUtil;
import com.tordevia.jiaxing.util.SystemToast;
import com.tordevia.jiaxing.util.ToastDispatcher;
import com.tordevia.nfc.Chip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CardRecordsActivity extends BaseNfcActivity {

    /**
     * Set to this in onCreate; the handlers and the adapter use it for toasts, dialogs and
     * inflation.
     */
    private Context context;

    private LinearLayout listLayout;
    private LinearLayout cardNoLayout;
    private LinearLayout moneyLayout;
    private LinearLayout fragmentLayout;
    private TextView cardIdView;
    private TextView moneyView;

    private String cardId;
    private ListView listView;

    private ConsumeAdapter consumeAdapter;

    /**
     * Converts the hex amount field of each record to a number in queryConsumeRecords.
     */
    private HexNumberParser parser = new HexNumberParser();

    /**
     * Formatted balance set by readCardHandler. For example, hex "3E8" gives 1000, then "10.0",
     * and the trailing "0" after the dot is padded to "10.00"; 1250 gives "12.5", which stays as
     * it is.
     */
    private String money = "";

    /**
     * Replaced by a new list on each successful record read, and cleared on failure;
     * consumeHandler, the adapter and the item click all read it.
     */
    private List<Consume> consumes = new ArrayList<Consume>();

    private LoadingDialog loadingDialog;

    private FragmentManager fragmentManager;


    /**
     * Reused for each record layout: it is cleared and refilled from that layout's comma-split
     * APDUS string before getQueryRecords runs.
     */
    ArrayList<String> apduCommands = new ArrayList<>();

    /**
     * Built lazily in readCardHandler from the current tag and set to null in onPause, so a later
     * tap builds a new instance.
     */
    private Chip chip;
    private Tag tag;
    /**
     * Last status returned by getPermeation; "9000" is taken as success and a "yy" prefix as "try
     * the next key".
     */
    private String status = null;
    /**
     * APDU sets from the read-card service, written on the worker thread before the 9000 message
     * is posted.
     */
    List<ReadCardBean.APDUS> apdus;
    //交易记录查询结果更新显示
    @SuppressLint("HandlerLeak")
    Handler consumeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Every outcome first dismisses the loading dialog and restores the read-card
            // fragment, so the next tap can start a fresh read.
            showReadCardState();

            if (msg.what == 9000) {//成功
                fragmentLayout.setVisibility(View.GONE);
                cardNoLayout.setVisibility(View.VISIBLE);
                moneyLayout.setVisibility(View.VISIBLE);


                cardIdView.setText(cardId);
                moneyView.setText(money + "");

                // A null list skips this branch; the adapter then reports zero rows.
                if (consumes != null && consumes.size() == 0) {
                    ToastDispatcher.showToast(context, "此卡无交易记录");
                    listLayout.setVisibility(View.INVISIBLE);
                    listView.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    listLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                }
                // A new adapter is built each time because queryConsumeRecords replaces the
                // consumes list rather than filling the old one.
                consumeAdapter = new ConsumeAdapter(consumes, context);
                listView.setAdapter(consumeAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        // Reads the activity field by position. It is the same list the adapter
                        // was built with until the next successful query replaces it.
                        IntentNavigator.openConsumeDetail(context, (Serializable) consumes
                                .get(position));
                    }
                });

                ToastDispatcher.showToast(context, "");
            } else if (msg.what == 0) {//失败
                // Clearing drops the rows from a previous card so they are not shown with a failed
                // read.
                consumes.clear();
                ToastDispatcher.showToast(context, msg.obj.toString());
            } else if (msg.what == 1008) {//超时
                consumes.clear();
                ToastDispatcher.showToast(context, "连接服务器超时，请稍后再试");
            }
        }
    };

    //获取数据请求
    @SuppressLint("HandlerLeak")
    Handler readCardHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (9000 == msg.what) {
                // A null tag is only logged. It is still passed to the Chip constructor, and if
                // that throws, the dialog is dismissed and the handler gives up.
                if (tag == null) {
                    if (AppConfig.debug) {
                        System.out.println("TAG IS NULL!!!");
                    }
                }
                if (chip == null) {
                    try {
                        chip = new Chip(AppConfig.toChipKey(AppConfig.terminalId), tag, 5000);
                    } catch (Exception e) {
                        showReadCardState();
                        e.printStackTrace();
                        return;
                    }
                }

                // The cast holds because Gson fills List fields with an ArrayList by default.
                ArrayList<ReadCardBean.APDUS> list = (ArrayList<ReadCardBean.APDUS>) apdus;
                int count = list == null ? 0 : list.size();
                if (list == null || count == 0) {
                    return;
                }

                // One entry per key group; each group is tried in turn against the card.
                apduHexList = AppConfig.getKeyList(list);
                int hexCount = apduHexList == null ? 0 : apduHexList.size();

                if (hexCount == 0) {
                    return;
                }

                // Opened once before the loop. The success and hard-failure branches close it,
                // while a "yy" status continues with the card still open.
                chip.NFC_Open();
                for (int i = 0; i < hexCount; i++) {
                    if (AppConfig.debug) {
                        Log.e("0000", "" + apduHexList.get(i));
                    }
                    apduList.clear();
                    // Replaces apduList with the APDUs that belong to the current key.
                    apduList = AppConfig.getApdusByKey(list, apduHexList.get(i));
                    // The map returned is keyed by these strings plus "status". Below, "1" is used
                    // as the card id and "2" as the hex balance.
                    String[] strs = {"3", "1", "4", "2"};
                    HashMap<String, String> map = chip.getPermeation(apduList, strs);


                    if (AppConfig.debug) {
                        Log.e("0000", "---1--->>" + map.get("1"));
                        Log.e("0000", "---2--->>" + map.get("2"));
                        Log.e("0000", "---3--->>" + map.get("3"));
                        Log.e("0000", "---4--->>" + map.get("4"));
                        Log.e("0000", "---state--->>" + map.get("status"));
                    }

                    status = map.get("status");
                    if ("9000".equals(status)) {
                        chip.NFC_Close();
                        cardId = map.get("1");
                        if (cardId == null || cardId.equals("") ||
                                AppConfig.cityNo == null || AppConfig.cityNo.equals("")) {
                            showReadCardState();
                            ToastDispatcher.showToast(context, "");
                            return;
                        }
                        // A 20-character id with a leading zero is cut to 19 characters before the
                        // city number is derived.
                        if (cardId.length() == 20 && cardId.startsWith("0")) {
                            cardId = cardId.substring(1);
                        }
                        // The city derived from the card must equal the city chosen in AppConfig.
                        // An empty result means none could be derived, and the read stops.
                        final String cityNo = CardNoUtil.getCityNo(cardId);
                        if ("".equals(cityNo) || !AppConfig.cityNo.equals(cityNo)) {
                            showReadCardState();
                            SystemToast.show(context, "");
                            return;
                        }

                        String tempMoney = map.get("2");
                        if ("0".equals(tempMoney) && tempMoney == null) {
                            money = "0";
                        } else {
                            // tempMoney is parsed as hex cents and scaled to yuan-style units with
                            // two decimals when the fraction is ".0"; see the money field for a
                            // worked case.
                            money = "" + Integer.parseInt(tempMoney, 16);
                            money = "" + Double.parseDouble(money) / 100;
                            int index = money.lastIndexOf(".");
                            if ("0".equals(money.substring(index + 1))) {
                                money = money + "0";
                            }
                        }

                        //判断网络状态
                        if (NetworkUtil.isNetworkAvailable(context)) {
                            new Thread() {
                                @Override
                                public void run() {
                                    queryConsumeRecords(cityNo);
                                }
                            }.start();
                        } else {
                            showReadCardState();
                            ToastDispatcher.showToast(context, "没有可用的网络，请检查！");
                        }
                        // Ends the loop after the first key that succeeds.
                        return;
                    } else {
                        // A "yy" status moves on to the next key group. On the last group it falls
                        // through to close the card and report failure.
                        if (status.startsWith("yy")) {
                            if (i != hexCount - 1) {
                                continue;
                            }
                        }
                        chip.NFC_Close();
                        showReadCardState();
                        ToastDispatcher.showToast(context, "");
                    }
                    // Any status other than "9000" or a non-final "yy" ends the loop here.
                    return;
                }
            } else if (msg.what == 1008) {
                showReadCardState();
                ToastDispatcher.showToast(context, "连接服务器超时，请稍后再试");
            } else if (msg.what == 0) {
                showReadCardState();
                ToastDispatcher.showToast(context, msg.obj.toString());
            } else {
                showReadCardState();
                ToastDispatcher.showToast(context, "");
            }
        }
    };
    ArrayList<Apdus> apduList = new ArrayList<>();
    ArrayList<String> apduHexList = new ArrayList<>();

    /**
     * Swaps whatever fragment fills R.id.container; fragmentManager is refreshed on each call.
     */
    private void replaceFragment(Fragment fragment) {
        fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    /**
     * Runs on a worker thread. cardNo holds the city number derived from the card id and is sent
     * as CITYNO. Each returned UNION gives APDUs plus start and end offsets for the fields of a
     * record string; the first layout that reads the card successfully fills consumes.
     */
    private void queryConsumeRecords(String cardNo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("IMEI", AppConfig.imei);
            jsonObject.put("CITYNO", cardNo);
            jsonObject.put("CALLTIME", System.currentTimeMillis());
            String[] notSignKeys = new String[]{};
            // The signature covers IMEI, CITYNO and CALLTIME because it is built before SIGN is
            // added; the empty notSignKeys excludes nothing.
            String sign = AppServiceClient.buildSortedParams(jsonObject, notSignKeys);
            String hex = AppDes.MD5(sign);
            jsonObject.put("SIGN", hex);
            String json = jsonObject.toString();
            // Strips every backslash from the JSON text, such as the "\/" that org.json writes for
            // a slash.
            json = json.replace("\\", "");
            String data = AppServiceClient.callService("", json);
            CardConsumeBean consumePage = GsonUtil.jsonToBean(data, CardConsumeBean.class);
            String RETCODE = consumePage.getRETCODE();
            String RETMSG = consumePage.getRETMSG();
            if ("9000".equals(RETCODE)) {


                // Stored only after the service accepts the request.
                AppConfig.cityNo = cardNo;

                List<CardConsumeBean.UNION> unions = consumePage.getUNION();
                chip.NFC_Open();
                int num = unions.size();

                for (int j = 0; j < num; j++) {

                    String strApdus = unions.get(j).getAPDUS();
                    // "\\," is the regex for a single comma.
                    String[] apdusArray = strApdus.split("\\,");
                    int length = apdusArray.length;
                    apduCommands.clear();
                    for (int i = 0; i < length; i++) {
                        apduCommands.add(i, apdusArray[i]);
                    }

                    String strTnum = unions.get(j).getTNUM();
                    String[] tnumArray = strTnum.split("\\,");
                    String strTmoney = unions.get(j).getTMONEY();
                    String[] tmoneyArray = strTmoney.split("\\,");
                    String strTtype = unions.get(j).getTTYPE();
                    String[] ttypeArray = strTtype.split("\\,");
                    String strTter = unions.get(j).getTTER();
                    String[] tterArray = strTter.split("\\,");
                    String strTTIME = unions.get(j).getTTIME();
                    String[] ttimeArray = strTTIME.split("\\,");


                    //每个字段须为起止两个位置
                    if (tnumArray.length != 2) {
                        // A malformed layout ends the whole loop rather than skipping to the next
                        // one, which leads to the close-and-fail path after the loop.
                        break;
                    }
                    if (tmoneyArray.length != 2) {
                        break;
                    }
                    if (ttypeArray.length != 2) {
                        break;
                    }
                    if (tterArray.length != 2) {
                        break;
                    }
                    if (ttimeArray.length != 2) {
                        break;
                    }

                    // The map holds "status" plus numbered record strings, which are read below.
                    HashMap<String, String> map = chip.getQueryRecords(apduCommands);
                    if (map.isEmpty()) {
                        break;
                    }
                    if (map == null) {
                        break;
                    }

                    String recordStatus = map.get("status");
                    if (AppConfig.debug) {
                        Log.e("0000", "---state----->>" + map.get("status"));
                    }

                    if ("9000".equals(recordStatus)) {
                        chip.NFC_Close();
                        // len counts every entry, including "status". For example, a map of 12
                        // entries lets i run over keys "1" through "10".
                        int len = map.size();
                        consumes = new ArrayList<Consume>();

                        for (int i = 1; i < len - 1; i++) {
                            Consume consume = new Consume();
                            String tempData = map.get("" + i);
                            Log.e("0000", "" + tempData);

                            // Stops at the first record whose number field is "0000"; later
                            // records are not read.
                            if (tempData.substring(Integer.valueOf(tnumArray[0]), Integer.valueOf(tnumArray[1])).equals("0000")) {
                                break;
                            }
                            // Offsets are character positions in the hex record string, start
                            // inclusive and end exclusive, as String.substring takes them.
                            consume.setTransImei(tempData.substring(
                                    Integer.valueOf(tterArray[0]), Integer.valueOf(tterArray[1])));

                            String money = tempData.substring(Integer.valueOf(tmoneyArray[0]), Integer.valueOf(tmoneyArray[1]));
                            // If parseHex returns 1000, this gives "10.0", which the next step
                            // pads to "10.00".
                            money = Double.valueOf(parser.parseHex(money) * 1.0 / 100) + "";
                            if ("0".equals(money.substring(money.lastIndexOf(".") + 1))) {
                                money += "0";
                            }
                            consume.setTransMoney(money);
                            consume.setTransType(tempData.substring(
                                    Integer.valueOf(ttypeArray[0]), Integer.valueOf(ttypeArray[1])));
                            String timeTemp = tempData.substring(Integer.valueOf(ttimeArray[0]), Integer.valueOf(ttimeArray[1]));
                            // The time slice needs at least 14 characters. "AAAABBCCDDEEFF"
                            // becomes "AAAA-BB-CC  DD:EE:FF".
                            timeTemp = timeTemp.substring(0, 4)
                                    + "-" + timeTemp.substring(4, 6) + "-" + timeTemp.substring(6, 8) + "  " +
                                    timeTemp.substring(8, 10) + ":" + timeTemp.substring(10, 12)
                                    + ":" + timeTemp.substring(12, 14);
                            consume.setTransTime(timeTemp);
                            consumes.add(consume);
                        }

                        // Hands the filled list to the main thread for display.
                        consumeHandler.sendEmptyMessage(9000);
                        return;
                    } else {
                        // A "yy" status tries the next layout with the card still open. On the
                        // last layout it closes the card and reports failure.
                        if (recordStatus.startsWith("yy")) {
                            if (j != num - 1) {
                                continue;
                            }
                        }
                        chip.NFC_Close();
                        showReadCardState();
                        ToastDispatcher.showToast(context, "");
                    }
                    return;
                }
                // No union read the records: the card is closed and the failure said.
                chip.NFC_Close();
                // what 0 with empty text goes through the failure branch of consumeHandler, which
                // clears consumes.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = "";
                consumeHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 0;
                // The service's own message is shown when RETCODE is not "9000".
                msg.obj = RETMSG;
                consumeHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            if (AppConfig.debug) {
                System.out.println(e);
            }
            // Any exception, including a parse or network error, is reported as the timeout case.
            consumeHandler.sendEmptyMessage(1008);
        }
    }

    /**
     * Does nothing before onCreate has built loadingDialog; otherwise it dismisses the dialog and
     * shows ReadCardFragment.
     */
    private void showReadCardState() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            replaceFragment(new ReadCardFragment());
        }
    }

    /**
     * Shows the non-cancelable dialog and ReadCardStopFragment while a tapped card is being
     * handled.
     */
    private void showStopCardState() {
        if (loadingDialog != null) {
            loadingDialog.show();
            replaceFragment(new ReadCardStopFragment());
        }
    }

    /**
     * Runs on the worker thread started in onNewIntent. It sends the same signed request shape as
     * queryConsumeRecords, but uses the city from AppConfig, and reports to readCardHandler with
     * 9000, 0 or 1008.
     */
    public void readCardRecords() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("IMEI", AppConfig.imei);
            jsonObject.put("CITYNO", AppConfig.cityNo);
            jsonObject.put("CALLTIME", System.currentTimeMillis());
            String[] notSignKeys = new String[]{};
            String sign = AppServiceClient.buildSortedParams(jsonObject, notSignKeys);
            String hex = AppDes.MD5(sign);
            jsonObject.put("SIGN", hex);
            String json = jsonObject.toString();
            json = json.replace("\\", "");
            String data = AppServiceClient.callService("", json);
            ReadCardBean readCardBean = GsonUtil.jsonToBean(data, ReadCardBean.class);
            String RETCODE = readCardBean.getRETCODE();
            String RETMSG = readCardBean.getRETMSG();
            if ("9000".equals(RETCODE)) {
                // Written before the message is sent, so the handler finds the list already set.
                apdus = readCardBean.getAPDUS();
                readCardHandler.sendEmptyMessage(9000);
            } else {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = RETMSG;
                readCardHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            if (AppConfig.debug) {
                System.out.println(e);
            }
            readCardHandler.sendEmptyMessage(1008);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the views, builds the blocking dialog and prepares the NFC adapter and
        // pendingIntent fields, which are inherited because this class does not declare them.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_cardrecords);
        context = this;

        listLayout = (LinearLayout) findViewById(R.id.linearLayout);
        moneyLayout = (LinearLayout) findViewById(R.id.ll_money);
        cardNoLayout = (LinearLayout) findViewById(R.id.ll_cardno);
        fragmentLayout = (LinearLayout) findViewById(R.id.ll_fragment);
        cardIdView = (TextView) findViewById(R.id.p1_cardid);
        moneyView = (TextView) findViewById(R.id.p1_money);

        loadingDialog = new LoadingDialog(this, "");
        loadingDialog.setCancelable(false);

        //获取nfcadapter
        context = this;
        // getDefaultAdapter returns null on devices without NFC. A disabled adapter only triggers
        // a toast here.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
            ToastDispatcher.showToast(context, "请在系统设置中先启用NFC功能！");
        }
        // FLAG_ACTIVITY_SINGLE_TOP makes a tag redelivered to this instance through onNewIntent
        // instead of starting a new activity.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

        listView = (ListView) findViewById(R.id.lv_getconsume);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The stop state is shown before any check, so each branch below must restore the read
        // state or leave the dialog up.
        tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        showStopCardState();
        if (tag != null) {
            NfcA nfcA = NfcA.get(tag);
            if (nfcA.getSak() == 0x08) {//不支持M1卡
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("")
                        .setMessage(
                                "本应用暂不支持此卡片的刷卡功能")
                        .setPositiveButton("",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                return;
            }
            // A city must be chosen before reading, because the service request and the card check
            // both use AppConfig.cityNo.
            if ("".equals(AppConfig.cityNo) || AppConfig.cityNo == null) {
                ToastDispatcher.showToast(context, "请检查所持卡片是否与选择的城市对应");
                showReadCardState();
            } else {
                // The service call blocks, so it runs off the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        readCardRecords();
                    }
                }.start();

            }

        } else {
            showReadCardState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null)
            nfcAdapter.disableForegroundDispatch(this);//onpause时停止ForegroundDispatch
        // Dropping the chip forces the next tag to build a new Chip bound to that tag.
        if (chip != null) {
            chip = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Rows come from the list passed in. getItem and getItemId are not used, because clicks read
     * the activity's list directly.
     */
    class ConsumeAdapter extends BaseAdapter {

        private List<Consume> consumes;
        private Context context;

        public ConsumeAdapter(List<Consume> consumes, Context context) {
            this.consumes = consumes;
            this.context = context;
        }

        @Override
        public int getCount() {
            if (consumes == null) {
                return 0;
            } else {
                return consumes.size();
            }

        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            ViewHolder holder;
            // Rows are recycled. A new view is inflated and its holder stored only when
            // convertView is null; otherwise the stored holder is reused.
            if (convertView == null) {

                convertView = layoutInflater.inflate(R.layout.consume_item, null);

                holder = new ViewHolder();
                holder.moneyView = (TextView) convertView.findViewById(R.id.trans_money);
                holder.timeView = (TextView) convertView.findViewById(R.id.trans_time);
                holder.typeView = (TextView) convertView.findViewById(R.id.type);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // type is the raw two-character slice taken from the record by the TTYPE offsets.
            String type = consumes.get(position).getTransType();
            String moneyString = consumes.get(position).getTransMoney();
            String timeString = consumes.get(position).getTransTime();

            holder.moneyView.setText(moneyString + "");

            // Every branch, including the fallback, sets the same time text and an empty type
            // text.
            if (type.equals("02")) {
                holder.timeView.setText("" + timeString);
                holder.typeView.setText("");
            } else if (type.equals("01")) {
                holder.timeView.setText("" + timeString);
                holder.typeView.setText("");
            } else if (type.equals("03")) {
                holder.timeView.setText("" + timeString);
                holder.typeView.setText("");
            } else if (type.equals("04")) {
                holder.timeView.setText("" + timeString);
                holder.typeView.setText("");
            } else if (type.equals("05")) {
                holder.timeView.setText("" + timeString);
                holder.typeView.setText("");
            } else if (type.equals("06")) {
                holder.timeView.setText("" + timeString);
                holder.typeView.setText("");
            } else if (type.equals("07")) {
                holder.timeView.setText("" + timeString);
                holder.typeView.setText("");
            } else {
                holder.timeView.setText("" + timeString);
                holder.typeView.setText("");
            }
            return convertView;
        }

        /**
         * Caches the three TextViews of an inflated row, so findViewById runs once per view rather
         * than once per bind.
         */
        class ViewHolder {
            TextView moneyView;
            TextView timeView;
            TextView typeView;
        }

    }
}
