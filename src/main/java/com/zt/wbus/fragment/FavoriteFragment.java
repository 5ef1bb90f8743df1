/*
 * Lists the user's collected bus lines and lets the user open a line's detail, delete a collection
 * or turn a waiting reminder on or off. FavoriteDataManager receives the list, adapter, handler
 * and database helper, and it is asked to refresh when the view is created, on resume, on
 * pull-to-refresh, on a matching EventBus message, and after each toggle or delete. Messages 5 and
 * 6 that reach the SafeHandler hide or show the loading hint. Open reminders are counted in
 * AppPrefs' tip number and capped at three. Each on or off change is saved through
 * BusLineRepository and sent to ArrivalService as a "remind" extra. Notifications for a line and
 * stop are found in AppConfig.notificationCache by splitting each key on commas.
 */
package com.zt.wbus.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.database.BusLineRepository;
import com.zt.publicmodule.core.database.SettingPreferences;
import com.zt.publicmodule.core.model.BusLineCollected;
import com.zt.publicmodule.core.model.ClientEvent;
import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.publicmodule.core.util.SafeHandler;
import com.zt.publicmodule.core.widget.BaseFragment;
import com.zt.publicmodule.core.widget.CustomDialog;
import com.zt.publicmodule.core.widget.XListView;
import com.zt.wbus.R;
import com.zt.wbus.adapter.BusLineAdapter;
import com.zt.wbus.keyboard.BusLineHelper;
import com.zt.wbus.model.FavoriteDataManager;
import com.zt.wbus.service.ArrivalService;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/******************************************
 * 类描述：收藏页面
 ******************************************/
public class FavoriteFragment extends BaseFragment implements SafeHandler.MessageCallback {
    /**
     * Set to the host activity only in onCreateView, so it is null before the view is created; it
     * is handed to FavoriteDataManager.
     */
    public Context activity;
    private XListView listView;
    private BusLineAdapter adapter;
    private TextView loadText;
    private ImageView loadImage;
    private int loadState = 0; //初始化加载状态

    private SettingPreferences dbHelper;

    /**
     * SafeHandler delivers messages back to this fragment's onMessage; the same handler is passed
     * to FavoriteDataManager.
     */
    private Handler handler = new SafeHandler(this);
    private FavoriteDataManager dataManager;

    /**
     * 展现到站数据
     */
    void showArrival(int position) {

        // Fetches the helper from the base class again before use. The position arrives already
        // reduced by one by the item click listener.
        databaseHelper = getDatabaseHelper();
        List<BusLineCollected> list = adapter.getLines();
        // A null or empty adapter list makes the click do nothing.
        if (list != null && list.size() > 0) {
            BusLineCollected obj = adapter.getLines().get(position);

            // Passes the item's line id, current stop name and its getJingdu and getWeidu values,
            // together with the helper, to BusLineHelper.
            BusLineHelper.openLineDetail(getActivity(), obj.getLineId(), obj.getCurrentStopName(), obj.getJingdu(), obj.getWeidu(), databaseHelper);
        }

    }

    @Override
    public void onMessage(Message msg) {
        // Any other message leaves the hint unchanged, but it still reaches the two stop calls
        // below.
        switch (msg.what) {
            case 5: // 隐藏加载提示
                loadText.setVisibility(View.INVISIBLE);
                loadImage.setVisibility(View.INVISIBLE);
                break;
            case 6: // 显示加载提示
                loadText.setVisibility(View.VISIBLE);
                loadImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Every message ends any refresh or load-more in progress, so the list leaves its loading
        // state after each report.
        listView.stopRefresh();
        listView.stopLoadMore();

    }

    /**
     * 启动和停止服务
     *
     * @param obj
     * @param fImageStar
     */
    public void toggleRemind(final BusLineCollected obj,
                             final ImageView fImageStar) {
        // Takes the current helper from the base class before either branch saves through
        // BusLineRepository.
        databaseHelper = getDatabaseHelper();
        // 启动和停止服务
        if (obj.isOpenService()) {// 停止
            CustomDialog.DialogListenerImpl dialogListener = new CustomDialog.DialogListenerImpl() {
                @Override
                public void confirm() {
                    Iterator iter = AppConfig.notificationCache.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String key = (String) entry.getKey();
                        // A key holds a notification id, a line id and a stop id, separated by
                        // commas. For example, the key "7,L1,S2" gives the notification id "7" and
                        // the rule id "L1S2", which matches a line "L1" with stop "S2".
                        String[] rullStrings = key.split(",");
                        String ruleID = rullStrings[1] + rullStrings[2];
                        if (ruleID.equals(obj.getLineId() + obj.getStopId())) {
                            String notifyId = rullStrings[0];
                            NotificationManager manager = (NotificationManager) getActivity()
                                    .getSystemService(Context.NOTIFICATION_SERVICE);
                            // Integer.valueOf throws NumberFormatException if the first part of
                            // the key is not numeric.
                            manager.cancel(Integer.valueOf(notifyId));
                            // Removing the entry while the iterator is still in use can throw
                            // ConcurrentModificationException if removeCache changes notificationCache
                            // directly.
                            AppConfig.removeCache(key);
                        }
                    }
                    // The flag is cleared and saved before the service starts, so the stored
                    // record and the "remind" extra both carry openService false; the start path
                    // uses the same startService call with the flag set to true.
                    obj.setOpenService(false);
                    BusLineRepository.saveCollected(databaseHelper, obj);
                    Intent intent = new Intent(getActivity(),
                            ArrivalService.class);
                    intent.putExtra("remind", obj);
                    getActivity().startService(intent);
                    Toast.makeText(getActivity(), "候车提醒已关闭", Toast.LENGTH_SHORT)
                            .show();

                    // Releases one reminder slot but never lets the count go negative. For
                    // example, a stored 0 gives -1, which is written back as 0.
                    int number = AppPrefs.getTipNumber() - 1;
                    if (number < 0) {
                        AppPrefs.setTipNumber(0);
                    } else {
                        AppPrefs.setTipNumber(number);
                    }
                    // Reloads the list so the item shows its new reminder state.
                    dataManager.refresh();
                }
            };
            CustomDialog dialog = new CustomDialog(getActivity(),
                    R.style.MyDialog, "确定要取消提醒吗？", dialogListener);
            dialog.show();

        } else {// 开启
            int num = AppPrefs.getTipNumber();

            // The limit is three. With a stored count of 3 the request is refused and obj stays
            // off; with 2 it proceeds and the count becomes 3.
            if (num >= 3) {
                Toast.makeText(getActivity(), "最多允许开启三个提醒！",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            obj.setOpenService(true);

            BusLineRepository.saveCollected(databaseHelper, obj);
            Intent intent = new Intent(getActivity(), ArrivalService.class);
            intent.putExtra("remind", obj);
            getActivity().startService(intent);
            Toast.makeText(getActivity(), "候车提醒开启", Toast.LENGTH_SHORT)
                    .show();
            // Reads the count again instead of reusing num. The check above is the only cap; the
            // increment itself is not limited.
            int number = AppPrefs.getTipNumber();
            AppPrefs.setTipNumber(number+1);
            dataManager.refresh();
        }
    }

    /**
     * EventBus calls this on the main thread. Only the "favorite_new_fragment_refresh" message
     * reloads the list; any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleClientEvent(ClientEvent event) {
        String msg = event.getMsg();
        if (TextUtils.equals(msg, "favorite_new_fragment_refresh")) {
            dataManager.refresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Collections are read only for the fixed city code "218".
        String city = "218";

        List<BusLineCollected> localLines = BusLineRepository.getCollectedByCity(
                databaseHelper, city);
        // 没有运行中的提醒服务时，清除数据库中残留的提醒开启状态
        if(ArrivalService.activeCount <= 0){
            // Each entry still marked open is switched off and saved, and it releases one
            // tip-count slot (floored at zero), so it no longer counts toward the limit of three.
            for(int i = 0; i < localLines.size(); i++){
                BusLineCollected entity = localLines.get(i);
                if(entity!= null && entity.isOpenService()){
                    //并修改数据库
                    entity.setOpenService(false);
                    BusLineRepository.saveCollected(databaseHelper, entity);
                    int number = AppPrefs.getTipNumber()-1;
                    if(number<0){
                        AppPrefs.setTipNumber(0);
                    }else {
                        AppPrefs.setTipNumber(number);
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getViews(inflater, R.layout.fragment_favorite, container, false);
        activity = getActivity();
        dbHelper = new SettingPreferences(
                databaseHelper);
        listView = (XListView) view.findViewById(R.id.xListView);
        loadText = (TextView) view.findViewById(R.id.load_text);
        loadImage = (ImageView) view.findViewById(R.id.load_image);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one from the list position to get the adapter index; the long-click
                // handler does the same.
                showArrival(position - 1);
            }
        });
        // 点击长按删除
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {//长按收藏
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                // Nothing changes until the dialog is confirmed. The item is looked up at confirm
                // time using the captured position.
                CustomDialog.DialogListenerImpl dialogListener = new CustomDialog.DialogListenerImpl() {
                    @Override
                    public void confirm() {
                        final BusLineCollected obj = adapter.getLines().get(
                                position - 1);
                        // 关闭提醒功能。
                        if (obj.isOpenService()) {
                            // An item with an open reminder gives back its slot in the tip count,
                            // floored at zero.
                            int number = AppPrefs.getTipNumber()-1;
                            if(number<0){
                                AppPrefs.setTipNumber(0);
                            }else {
                                AppPrefs.setTipNumber(number);
                            }
                        }

                        // Same clean-up as in toggleRemind: every cached notification whose line
                        // and stop match this item is cancelled and removed from the cache.
                        Iterator iter = AppConfig.notificationCache.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            String key = (String) entry.getKey();
                            String[] rullStrings = key.split(",");
                            String ruleID = rullStrings[1] + rullStrings[2];
                            if (ruleID.equals(obj.getLineId() + obj.getStopId())) {
                                String notifyId = rullStrings[0];
                                NotificationManager manager = (NotificationManager) getActivity()
                                        .getSystemService(Context.NOTIFICATION_SERVICE);
                                manager.cancel(Integer.valueOf(notifyId));
                                AppConfig.removeCache(key);
                            }
                        }
                        // The order here is: updateCollected, then a list refresh, then the flag
                        // is cleared and stored with saveCollected. The refresh therefore runs
                        // before the flag change is saved.
                        BusLineRepository.updateCollected(databaseHelper, obj);
                        dataManager.refresh();

                        obj.setOpenService(false);
                        BusLineRepository.saveCollected(databaseHelper, obj);

                        Intent intent = new Intent(getActivity(),
                                ArrivalService.class);
                        intent.putExtra("remind", obj);
                        // Starts the service again only when this item's reminder runs; the service
                        // toggles by line and stop, so that one reminder is cancelled and the
                        // others go on.
                        if (ArrivalService.futures.containsKey(obj.getLineId() + obj.getStopId())) {
                            getActivity().startService(intent);
                        }

                    }

                };
                CustomDialog dialog = new CustomDialog(getActivity(),
                        R.style.MyDialog, "确定要删除收藏吗？", dialogListener);
                dialog.show();
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        // Only pull-to-refresh is enabled, which is why onLoadMore below is left empty.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // Tapping an item's favorite image calls toggleRemind with that item and its image view.
        adapter = new BusLineAdapter(getActivity(), new BusLineAdapter.OnFavoriteClickListener() {
            @Override
            public void onFavoriteClick(BusLineCollected collected, ImageView imageView) {
                toggleRemind(collected, imageView);
            }
        });
        // Created only after the list and adapter exist. The first load starts here, and onResume
        // loads again.
        dataManager = new FavoriteDataManager(activity, listView,adapter, handler, databaseHelper);
        dataManager.refresh();//获取收藏线路信息
        listView.setAdapter(adapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                dataManager.refresh();
            }

            @Override
            public void onLoadMore() {


            }

        });
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        // Reloads on every resume so that reminder states changed elsewhere show up. dataManager
        // is already set because onCreateView runs before onResume.
        dataManager.refresh();
        super.onResume();
    }

}
