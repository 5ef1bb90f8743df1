/*
 * Lists the user's payment orders from AccountCode a page at a time in an XListView, grouped under
 * day headers, with pull-to-refresh, load-more and a date filter picked from a slide-up calendar.
 * The listeners set in onCreate and the picker callbacks set in onSave change pageIndex,
 * filterDate and the load-more flag, then call loadOrders. loadOrders' callback moves to the UI
 * thread and hands each non-empty page to showGroupedOrders, which adds it to orderList and
 * regroups the whole list. Tapping an order row opens CheckDetailActivity with the order's fields
 * as extras.
 */
package com.zt.paymodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.jalrodex.TQR.accountcodelib.model.body.PaymentOrderBody;
import com.jalrodex.TQR.accountcodelib.model.info.PaymentOrderInfo;
import com.zt.paymodule.R;
import com.zt.paymodule.adapter.CategoryListAdapter;
import com.zt.paymodule.model.Category;
import com.zt.publicmodule.core.util.DateUtil;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.publicmodule.core.widget.XListView;
import com.zt.publicmodule.core.widget.wheelpicker.ISlideUpWheelPickerListener;
import com.zt.publicmodule.core.widget.wheelpicker.SlideUpCalendarWheelPicker;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CheckListActivity extends BasePayActivity {

    private XListView listView;
    private SlideUpCalendarWheelPicker wheelPicker;
    /**
     * One-based page number sent with each request. Load-more raises it, a failed request lowers
     * it again, and refresh and every filter change set it back to 1.
     */
    private int pageIndex = 1, pageSize = 20;
    /**
     * Filter value from DateUtil.toFilterDate, or null after the picker is cancelled. loadOrders
     * passes it in two argument slots of the request.
     */
    private String filterDate = null;

    /**
     * Every order loaded since the last clear, in response order. showGroupedOrders rebuilds the
     * list view from all of it, not just from the newest page.
     */
    private ArrayList<PaymentOrderInfo> orderList = new ArrayList<>();
    /**
     * Stays true until a response carries at least one order. An empty response while it is still
     * true hides the save button.
     */
    private boolean firstLoad = true;

    /**
     * Appends the new page to orderList, then walks the whole list once and starts a new Category
     * group whenever the formatted day changes. Only neighbouring orders are merged: days A, A, B
     * give two groups of 2 and 1, while A, B, A give three groups. orderList must be non-empty on
     * entry, because its first item seeds the first group; loadOrders calls this only with a
     * non-empty page.
     */
    void showGroupedOrders(List<PaymentOrderInfo> tranInfos) {

        ArrayList<Category> categories = new ArrayList<>();
        orderList.addAll(tranInfos);
        // group consecutive orders that fall on the same formatted date
        Category category = new Category(DateUtil.formatDay(orderList.get(0).getTranDate()));
        for (int i = 0; i < orderList.size(); i++) {
            PaymentOrderInfo itemInfo = orderList.get(i);
            if(category.getmCategoryName().equals(DateUtil.formatDay(itemInfo.getTranDate()))) {
                category.addItem(itemInfo);
                // The last order has no successor to trigger a day change, so the open group is
                // added here; without this step it would be lost.
                if(i == orderList.size()-1) {
                    categories.add(category);
                }
            } else {
                categories.add(category);
                category = new Category(DateUtil.formatDay(itemInfo.getTranDate()));
                category.addItem(itemInfo);
                if(i == orderList.size()-1) {
                    categories.add(category);
                }
            }
        }

        listView.setAdapter(new CategoryListAdapter(this, categories));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // the clicked row's order, as the list's adapter holds it under the day headers
                Object item = parent.getItemAtPosition(position);

                if (item instanceof PaymentOrderInfo) {
                    PaymentOrderInfo transactionInfo = (PaymentOrderInfo) item;
                    Intent intent = new Intent(CheckListActivity.this, CheckDetailActivity.class);
                    intent.putExtra("outTradeNo", transactionInfo.getOutTradeNo());
                    intent.putExtra("payChannel", transactionInfo.getPayChannel());
                    intent.putExtra("tranAmtYuan", transactionInfo.getTranAmtYuan());
                    intent.putExtra("tranDate", transactionInfo.getTranDate());
                    intent.putExtra("tranSno", transactionInfo.getTranSno());
                    intent.putExtra("tranStat", transactionInfo.getTranStat());
                    startActivity(intent);
                }
            }
        });
    }

    void loadOrders(final boolean isCleared) {

        // Requests page pageIndex of pageSize orders for the session's user id, with both numbers
        // sent as strings. Both callbacks post their work with runOnUiThread before they touch any
        // views.
        AccountCode.getInstance(getApplicationContext()).getTransactionList(UserSession.getInstance().getUserId(), String.valueOf(pageIndex), String.valueOf(pageSize), null,filterDate,filterDate, new OnAccountCodeListener() {
            @Override
            public void onFail(final String errorCode, final String errorMessage) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waitingDialog.dismiss();
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        // Only load-more can leave pageIndex above 1, so this undoes its increment
                        // and the next load-more asks for the same page again. Page 1 is never
                        // lowered to 0.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }

                    }
                });
            }

            @Override
            public void onSuccess(final String outTradeNo, final String tranDate, final Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        waitingDialog.dismiss();
                        listView.stopLoadMore();
                        listView.stopRefresh();

                        // "00000" marks a successful response
                        if ("00000".equals(outTradeNo)) {
                            PaymentOrderBody ordersModel = (PaymentOrderBody) data;
                            if (ordersModel != null) {
                                List<PaymentOrderInfo> tranInfos = ordersModel.getTranInfos();
                                // A page shorter than pageSize is taken as the last page, and
                                // load-more is turned off. onRefresh or a new filter turns it back on.
                                if (tranInfos != null && tranInfos.size() < pageSize) {
                                    listView.setPullLoadEnable(false, true);
                                }
                                if (tranInfos != null && tranInfos.size() > 0) {
                                    // Clearing here rather than before the request keeps the old
                                    // orders on screen until the first page after a filter change
                                    // arrives.
                                    if (isCleared) {
                                        orderList.clear();
                                    }
                                    firstLoad = false;
                                    showGroupedOrders(tranInfos);
                                } else {
                                    if (firstLoad) {
                                        getSaveButton().setVisibility(View.GONE);
                                    }
                                    if (isCleared) {
                                        orderList.clear();
                                    }
                                    // The empty adapter is set only when nothing is left, so an
                                    // empty load-more page keeps the orders already shown.
                                    if (orderList.isEmpty()) {
                                        ArrayList<Category> list = new ArrayList<>();
                                        listView.setAdapter(new CategoryListAdapter(CheckListActivity.this, list));
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onSave() {
        wheelPicker = new SlideUpCalendarWheelPicker(this, "筛选");
        wheelPicker.setSelectCurrentYearAndMonth();
        wheelPicker.setiSlideUpWheelPickerListener(new ISlideUpWheelPickerListener() {
            @Override
            public void onItemSelected(int i) {

            }

            @Override
            public void onCancel() {
                waitingDialog.show();
                // Cancelling clears the date filter and reloads from page one with load-more
                // turned back on.
                filterDate = null;
                pageIndex = 1;
                listView.setPullLoadEnable(true);
                loadOrders(true);
            }

            @Override
            public void onFinished(String s, int i) {
                // An empty selection changes nothing. Otherwise the picked value is converted and
                // the list reloads from page one.
                if(!TextUtils.isEmpty(s)) {
                    waitingDialog.show();
                    filterDate = DateUtil.toFilterDate(s);
                    pageIndex = 1;
                    listView.setPullLoadEnable(true);
                    loadOrders(true);
                }
            }
        });

        super.onSave();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_list_activity);

        setSaveButtonBackground(R.drawable.calender_icon);
        setTitleText(true, "支付账单");

        listView = (XListView) findViewById(R.id.listView);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                listView.setPullLoadEnable(true);
                pageIndex = 1;
                // onRefresh empties orderList itself and passes false, so the cleared list is
                // filled by the first page when it arrives.
                orderList.clear();
                loadOrders(false);
            }

            @Override
            public void onLoadMore() {
                // pageIndex goes up before the request is sent, and it is rolled back when the
                // request fails.
                pageIndex++;
                loadOrders(false);
            }
        });

        // On the first load orderList is empty and firstLoad is true, so an empty answer hides the
        // save button and shows an empty list.
        loadOrders(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
