/*
 * Lists the user's recharge and withdraw records page by page, 20 per request, with
 * pull-to-refresh and load-more. pageIndex and records are shared across requests. Refresh and
 * resume reset to page 1 and replace the list, while load-more moves to the next page and appends.
 * A page shorter than pageSize turns load-more off, and a failed request steps the page back so
 * the next load-more asks for the same page again.
 */
package com.zt.paymodule.activity;

import android.os.Bundle;

import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.jalrodex.TQR.accountcodelib.model.body.RechargeAndWithdrawBody;
import com.jalrodex.TQR.accountcodelib.model.info.RechargeAndWithdrawDetailInfo;
import com.zt.paymodule.R;
import com.zt.paymodule.adapter.BalanceListAdapter;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.publicmodule.core.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额交易明细页面
 *
 */
public class BalanceListActivity extends BasePayActivity {

  private int pageIndex = 1;
  private XListView listView;
  /**
   * Stays null, so each request passes null as both the start and the end date.
   */
  private String queryDate = null;
  int pageSize = 20;
  private ArrayList<RechargeAndWithdrawDetailInfo> records = new ArrayList<>();

  /**
   * Sets a new adapter over the whole accumulated list each time, rather than updating the old
   * one.
   */
  void appendRecords(List<RechargeAndWithdrawDetailInfo> infos) {
    records.addAll(infos);
    BalanceListAdapter adpter = new BalanceListAdapter(this, records);
    listView.setAdapter(adpter);
  }

  /**
   * With clearRecords true (a page-1 reload) the response replaces records; with false it is
   * appended. The list's loading indicators are stopped on every outcome, before the code is
   * checked.
   */
  void loadRecords(final boolean clearRecords) {
    AccountCode.getInstance(getApplicationContext())
        .getRechargeAndWithdrawList(UserSession.getInstance().getUserId(), pageIndex + "",
            pageSize + "", null, queryDate, queryDate,
            new OnAccountCodeListener() {
              @Override
              public void onSuccess(final String code, String s, final Object o) {
                runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    waitingDialog.dismiss();
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    if (!"00000".equals(code)) {
                      return;
                    }
                    RechargeAndWithdrawBody body = (RechargeAndWithdrawBody) o;
                    if (body == null) {
                      return;
                    }
                    List<RechargeAndWithdrawDetailInfo> infos = body.getRechargeInfos();
                    if (infos != null) {
                      // With pageSize 20, a 7-item page is treated as the last one and load-more
                      // is disabled; a full page of exactly 20 keeps it on, even if the next page
                      // turns out empty.
                      if (infos.size() < pageSize) {
                        listView.setPullLoadEnable(false, true);
                      }
                      // A reload replaces the records, even with an empty page.
                      if (clearRecords || infos.size() > 0) {
                        if (clearRecords) {
                          records.clear();
                        }
                        appendRecords(infos);
                      }

                    }
                  }
                });
              }

              @Override
              public void onFail(String code, String message) {
                runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    waitingDialog.dismiss();
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    // Rolls back only above page 1, so a failed refresh keeps pageIndex at 1; a
                    // failed load-more from 2 to 3 returns it to 2.
                    if (pageIndex > 1) {
                      pageIndex--;
                    }
                  }
                });
              }
            });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.balance_list_activity);
    setTitleText(true, "余额明细");
    listView = (XListView) findViewById(R.id.listView);
    listView.setPullLoadEnable(true);
    listView.setXListViewListener(new XListView.IXListViewListener() {
      @Override
      public void onRefresh() {
        // an earlier short page may have turned load-more off
        listView.setPullLoadEnable(true);
        pageIndex = 1;
        loadRecords(true);
      }

      @Override
      public void onLoadMore() {
        // pageIndex advances before the request, and a failed request rolls it back.
        pageIndex++;
        loadRecords(false);
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloads page 1, which replaces the records, with load-more on again.
    listView.setPullLoadEnable(true);
    pageIndex = 1;
    loadRecords(true);
  }
}
