/*
 * Shows the user's balance history as a paged list, fetching PAGE_SIZE rows per page from the
 * account-code service into balanceDetails, the list the adapter renders. pageNo and firstLoad are
 * shared between the list-view callbacks and the request callback. Refresh and resume reset them
 * to page 1 and mark the next reply as a first load, which clears the old rows. Load-more only
 * advances the page, so its rows are appended.
 */
package com.zt.paymodule.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.jalrodex.TQR.accountcodelib.model.body.BalanceDetailBody;
import com.jalrodex.TQR.accountcodelib.model.info.BalanceDetailInfo;
import com.zt.paymodule.R;
import com.zt.paymodule.adapter.BalanceDetailAdapter;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.publicmodule.core.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class BelriFenBalanceListActivity extends BasePayActivity {
    private static final String TAG = BalanceDetailAdapter.class.getSimpleName();

    /**
     * Backing list shared with the adapter; it is changed only on the UI thread, and each change
     * is followed by notifyDataSetChanged.
     */
    private List<BalanceDetailInfo> balanceDetails = new ArrayList<>();

    private XListView listView;
    private BalanceDetailAdapter adapter;

    private int pageNo = 1;
    private final static int PAGE_SIZE = 10;
    /**
     * True while the next reply should replace the list rather than extend it; it is cleared once
     * a reply arrives, whether success or failure.
     */
    private boolean firstLoad = true;

    private void loadBalanceDetails() {
        // The page number and size are sent as strings, for example "2" and "10" for the second
        // page.
        AccountCode.getInstance(getApplicationContext()).getBalanceDetailList(
                UserSession.getInstance().getUserId(),
                "09013350",
                String.valueOf(pageNo),
                String.valueOf(PAGE_SIZE),
                "",
                "",
                "",
                new OnAccountCodeListener() {
                    @Override
                    public void onSuccess(String resultCode, String resultMsg, Object params) {
                        Log.d(TAG, "getBalanceDetailList(): resultCode = " + resultCode
                                + ", resultMsg = " + resultMsg);
                        final BalanceDetailBody body = (BalanceDetailBody) params;
                        // A missing body or list becomes an empty list, so the code below never
                        // sees null.
                        final List<BalanceDetailInfo> infos = (body == null || body.getRechargeInfos() == null)
                                ? new ArrayList<BalanceDetailInfo>() : body.getRechargeInfos();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing happens when the reply arrives, not when the refresh
                                // starts, so the old rows stay visible while loading.
                                if (firstLoad) {
                                    if (balanceDetails.size() != 0) {
                                        balanceDetails.clear();
                                    }
                                    waitingDialog.dismiss();
                                    firstLoad = false;
                                }
                                listView.stopRefresh();
                                listView.stopLoadMore();
                                // A page shorter than PAGE_SIZE means the last page was reached,
                                // so load-more is turned off. A null body or list counts as an empty page.
                                listView.setPullLoadEnable(infos.size() < PAGE_SIZE ? false : true);
                                balanceDetails.addAll(infos);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onFail(String resultCode, final String resultMsg) {
                        Log.e(TAG, "getBalanceDetailList(): resultCode = " + resultCode
                                + ", resultMsg = " + resultMsg);
                        // After a failed first load the flag is still cleared, so a later reply
                        // appends instead of clearing.
                        if (firstLoad) {
                            waitingDialog.dismiss();
                            firstLoad = false;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listView.stopRefresh();
                                listView.stopLoadMore();
                                Toast.makeText(BelriFenBalanceListActivity.this, resultMsg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_golden_code_balance_list);
        setTitleText(true, "余额明细");

        listView = (XListView) findViewById(R.id.lv_balance_detail);
        adapter = new BalanceDetailAdapter(this, R.layout.item_golden_code_balance_list, balanceDetails);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                // The page advances before the request, so after page 1 the next call asks for
                // page 2; pageNo is not rolled back if that request fails.
                pageNo++;
                loadBalanceDetails();
            }

            @Override
            public void onRefresh() {
                pageNo = 1;
                firstLoad = true;
                loadBalanceDetails();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume loads the first page again in place of the rows shown.
        pageNo = 1;
        firstLoad = true;
        // The waiting dialog shown here is dismissed by the first reply through the firstLoad
        // branch.
        waitingDialog.show();
        loadBalanceDetails();
    }
}
