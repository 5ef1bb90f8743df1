/*
 * Shows the user's cards as groups of an expandable list and, under the expanded card, that card's
 * orders, fetched ten per page from a signed JSON service call. `loadCards` and `loadOrders` run
 * on plain background threads and report back through the main-thread `handler` with integer
 * codes. Those codes drive the toasts, the shown card list and the adapter's page count. Cards
 * load once from `initViews`. Orders load when a group expands, on every `onResume` for the
 * remembered card, and when the adapter's show-more row raises the static `pageIndex` with
 * `appendingMore` set. The lists shared by reference with `TransactionRecordsAdapter` are changed
 * only on the UI thread.
 */
package com.tordevia.jiaxing.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ExpandableListView;

import com.tordevia.jiaxing.R;
import com.tordevia.jiaxing.base.BaseNfcActivity;
import com.tordevia.jiaxing.bean.CardsBean;
import com.tordevia.jiaxing.bean.GetCardNosBean;
import com.tordevia.jiaxing.bean.Order;
import com.tordevia.jiaxing.bean.QueryOrderBean;
import com.tordevia.jiaxing.dialog.LoadingDialog;
import com.tordevia.jiaxing.network.AppServiceClient;
import com.tordevia.jiaxing.util.AppConfig;
import com.tordevia.jiaxing.util.AppDes;
import com.tordevia.jiaxing.util.GsonUtil;
import com.tordevia.jiaxing.util.NetworkUtil;
import com.tordevia.jiaxing.util.ToastDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TransactionRecords extends BaseNfcActivity {
	/**
	 * Card number of the group most recently expanded by a different-group expand. It is static,
	 * so it outlives this instance and lets `onResume` reload that card's orders.
	 */
	public static String currentCardNo = "";

	/**
	 * Filled by `loadCards` on a background thread. The adapter never reads it; `displayCards` is
	 * rebuilt from it in the 9000 branch on the UI thread.
	 */
	public static List<CardsBean> allCards = new ArrayList<CardsBean>();
	public static List<CardsBean> displayCards = new ArrayList<CardsBean>();

	private Context context;
	private ExpandableListView recordsList;
	private TransactionRecordsAdapter adapter;
	/**
	 * Holds 0 while the last page is unknown. `loadOrders` sets it once a page reaches the
	 * server's total count, and from then on any request for a later page is answered with message
	 * 8000.
	 */
	private int lastPage = 0;
	/**
	 * The 1-based page to request. It is static so the adapter's show-more listener can increment
	 * it.
	 */
	static int pageIndex = 1;
	/**
	 * Starts at -1, so the first expand always counts as a change of card.
	 */
	private int expandedGroup = -1;

	/**
	 * Holds one entry per displayed card, and every entry is the same `orders` list, so the
	 * adapter finds the loaded orders under whichever group is expanded.
	 */
	private List<List<Order>> orderGroups = new ArrayList<List<Order>>();

	private List<Order> orders = new ArrayList<Order>();
	private LoadingDialog loadingDialog;
	/**
	 * The server's total order count as text. The 2060 branch passes it to the adapter.
	 */
	private String totalOrderCount;
	/**
	 * `fromPage` and `cardNo` come from the intent extras. For three `fromPage` values, the group
	 * holding `cardNo` is expanded once the cards arrive.
	 */
	private String fromPage = "";
	private String cardNo = "";
	private int cardIndex = 0;

	/**
	 * Requests all of the user's cards for the current city with paging off. Outcomes: 9000 when
	 * the cards are stored in `allCards`; 1 when the server reports none; 0 with the server's
	 * message on another return code; 2016 when no city is set; 1008 on any exception, including a
	 * null response.
	 */
	private void loadCards() {
		try {
			if (!"".equals(AppConfig.cityNo) && AppConfig.cityNo != null) {
				JSONObject cardPara = new JSONObject();
				cardPara.put("USERID", AppConfig.userId);
				cardPara.put("STARTTIME", "");
				cardPara.put("ENDTIME", "");
				cardPara.put("ISPAGE", "0");
				cardPara.put("PAGESIZE", "");
				cardPara.put("PAGE", "");
				cardPara.put("CITYNO", AppConfig.cityNo);
				cardPara.put("SEARCHTYPE", "-1");
				cardPara.put("IMEI", AppConfig.imei);
				cardPara.put("ORDERTYPE", "");
				cardPara.put("CALLTIME", System.currentTimeMillis());

				// The signature is the MD5 of the sorted parameters with newlines removed. It is
				// added as SIGN only after it is computed, so it is not part of its own input.
				String cardMap = AppDes.MD5(
						AppServiceClient.buildSortedParams(cardPara,
								new String[] {})).replaceAll("\n", "");

				cardPara.put("SIGN", cardMap);
				// Backslashes are removed from the serialized JSON before it is sent.
				String cardResult = AppServiceClient.callService("",
						cardPara.toString().replace("\\", ""));

				GetCardNosBean getCardNosBean = GsonUtil.jsonToBean(cardResult,
						GetCardNosBean.class);
				String reCode = getCardNosBean.getRETCODE();
				String reMsg = getCardNosBean.getRETMSG();
				getCardNosBean.getCARDAllCOUNT();

				if ("9000".equals(reCode)) {
					// A success code paired with this message means the user has no cards.
					if (reMsg.equals("卡号查询为空")) {
						handler.sendEmptyMessage(1);
					} else {
						allCards.clear();
						allCards.addAll(getCardNosBean.getCARDS());
						handler.sendEmptyMessage(9000);
					}
				} else {
					Message msg = new Message();
					msg.what = 0;
					msg.obj = reMsg;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(2016);
			}

		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			handler.sendEmptyMessage(1008);
		}
	}

	private void initViews() {
		displayCards.clear();
		recordsList = (ExpandableListView) findViewById(R.id.recordsList);
		adapter = new TransactionRecordsAdapter(context, displayCards,
				orderGroups);

		recordsList.setAdapter(adapter);
		recordsList.setDivider(null);

		// The network request runs off the main thread, and its result comes back only as a
		// `handler` message.
		new Thread() {
			public void run() {
				loadCards();
			}
		}.start();

		recordsList
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {
						int count = recordsList.getExpandableListAdapter()
								.getGroupCount();
						// Expanding a different card resets paging and clears the previous card's
						// orders. Re-expanding the same card keeps `pageIndex` and requests that
						// page again.
						if (expandedGroup != groupPosition) {
							pageIndex = 1;
							lastPage = 0;
							appendingMore = false;
							expandedGroup = groupPosition;
							currentCardNo = displayCards.get(groupPosition)
									.getCARDNO();
							orderGroups.clear();
							adapter.notifyDataSetChanged();
						}

						new Thread() {
							public void run() {
								loadOrders(currentCardNo, pageIndex);
							}
						}.start();

						// Collapses every other group so at most one stays expanded, since all
						// groups share one orders list.
						for (int i = 0; i < count; i++) {
							if (i != groupPosition) {
								recordsList.collapseGroup(i);
							}
						}
					}
				});

	}

	/**
	 * Created on the main thread, so every branch runs there, after `onCreate` has returned. That
	 * is why `fromPage` and `cardNo`, read after `initViews` starts loading, are set before the
	 * 9000 branch uses them. Every message dismisses the loading dialog first.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (msg.what == 1) {
				ToastDispatcher.showToast(context, "订单查询为空");
			} else if (msg.what == 9000) {
				displayCards.clear();
				int size = allCards.size();
				for (int i = 0; i < size; i++) {
					// If several cards match, the last one wins. If none match, `cardIndex` keeps
					// its earlier value, initially 0.
					if (cardNo.equals(allCards.get(i).getCARDNO())) {
						TransactionRecords.this.cardIndex = i;
						if (AppConfig.debug) {
							Log.e("0000", "cardNo_from在我的订单中的位置=="
									+ TransactionRecords.this.cardIndex);
						}
					}
					displayCards.add(allCards.get(i));
					adapter.notifyDataSetChanged();
				}

				if (fromPage.equals("chipRecharge")
						|| fromPage.equals("AirRechargeCardNo")
						|| fromPage.equals("AirRechargeCardNoFill")) {
					// Expanding here fires `onGroupExpand`, which starts loading that card's
					// orders.
					recordsList.expandGroup(cardIndex);
				}

			} else if (msg.what == 0) {

				ToastDispatcher.showToast(context, msg.obj.toString());

			} else if (msg.what == 9900) {

				ToastDispatcher.showToast(context, "上传报文参数错误");

			} else if (msg.what == 9994) {

				ToastDispatcher.showToast(context, "请检查您手机的时间是否正确");

			} else if (msg.what == 2016) {

				displayCards.clear();
				orderGroups.clear();
				ToastDispatcher.showToast(context, "所选城市暂不支持此功能");

			} else if (msg.what == 8000) {

				ToastDispatcher.showToast(context, "当前页为最后一页");
				// Undoes the show-more increment, so `pageIndex` stays on the last page.
				pageIndex = lastPage;

			} else if (msg.what == 2060) {

				// The adapter turns the total count into its page number, which decides whether
				// the show-more row exists.
				if (totalOrderCount != null)
					adapter.setPageNumber(Integer.valueOf(totalOrderCount));
				adapter.notifyDataSetChanged();

			} else if (msg.what == 1000) {
				if (orderGroups != null) {
					orderGroups.size();
				}

				ToastDispatcher.showToast(context, "");

			} else if (msg.what == 1008) {
				if (orderGroups != null) {
					orderGroups.size();
				}
				ToastDispatcher.showToast(context, "连接服务器超时，请稍后再试");
			}

		}

	};
	/**
	 * Set true by the adapter's show-more click and reset by `onResume` or a change of card. While
	 * false, a loaded page replaces the shown orders instead of being appended.
	 */
	static boolean appendingMore;

	/**
	 * Fetches one page of ten orders for `cardNo`. It uses the same signing as `loadCards` and the
	 * same codes 1, 0, 2016 and 1008, plus 8000 when the page is past `lastPage` and 2060 after a
	 * page is taken in.
	 */
	void loadOrders(String cardNo, int pageIndex) {
		try {
			// Nothing is refused while `lastPage` is still 0 (unknown).
			if (lastPage > 0 && pageIndex > lastPage) {
				handler.sendEmptyMessage(8000);
				return;
			}
			if (!"".equals(AppConfig.cityNo) && AppConfig.cityNo != null) {
				JSONObject cardPara = new JSONObject();
				cardPara.put("USERID", AppConfig.userId);
				cardPara.put("STARTTIME", "");
				cardPara.put("ENDTIME", "");
				cardPara.put("ISPAGE", "1");
				cardPara.put("PAGESIZE", 10);
				cardPara.put("PAGE", pageIndex);
				cardPara.put("CITYNO", AppConfig.cityNo);
				cardPara.put("CARDNO", cardNo);
				cardPara.put("SEARCHTYPE", "-1");
				cardPara.put("IMEI", AppConfig.imei);
				cardPara.put("ORDERTYPE", "");
				cardPara.put("CALLTIME", System.currentTimeMillis());

				String cardMap = AppDes.MD5(
						AppServiceClient.buildSortedParams(cardPara,
								new String[] {})).replaceAll("\n", "");

				cardPara.put("SIGN", cardMap);
				String cardResult = AppServiceClient.callService("",
						cardPara.toString().replace("\\", ""));

				QueryOrderBean queryOrderBean = GsonUtil.jsonToBean(cardResult,
						QueryOrderBean.class);
				String reCode = queryOrderBean.getRETCODE();
				String reMsg = queryOrderBean.getRETMSG();
				String orderCount = queryOrderBean.getORDERAllCOUNT();

				if ("9000".equals(reCode)) {

					if (reMsg.equals("订单查询为空")) {
						handler.sendEmptyMessage(1);
					} else {
						List<QueryOrderBean.ORDER> listOrders = queryOrderBean.getORDER();
						int orderArraySize = listOrders.size();
						int page = Integer.valueOf(pageIndex);
						// With 23 orders in total, page 3 returns 3, and (3-1)*10+3 = 23, so
						// `lastPage` becomes 3 and page 4 is refused. A non-numeric count throws
						// and ends in 1008.
						if ((page - 1) * 10 + orderArraySize == Integer
								.valueOf(orderCount)) {
							// 加载到最后一页
							lastPage = page;
						}
						totalOrderCount = orderCount;

						if (listOrders != null && orderArraySize != 0) {
							// the adapter reads these lists, so they change on the UI thread
							runOnUiThread(new Runnable() {
								public void run() {
									if (!appendingMore) {
										orders.clear();
									}
									for (int i = 0; i < orderArraySize; i++) {
										QueryOrderBean.ORDER orderItem = listOrders.get(i);
										Order order = new Order();
										order.setCardNo(orderItem.getCARDNO());
										order.setCityNo(orderItem.getCITYNO());
										order.setFinishTime(orderItem.getFINISHTIME());
										order.setOrderMoney(orderItem.getORDERMONEY());
										order.setOrderNo(orderItem.getORDERNO());
										order.setOrderState(orderItem.getORDERSTATE());
										order.setOrderTime(orderItem.getORDERTIME());
										order.setOrderType(orderItem.getORDERTYPE());
										order.setPayTime(orderItem.getPAYTIME());
										order.setPoundage(orderItem.getPOUNDAGE());
										order.setSupplyTime(orderItem.getSUPPLYTIME());
										order.setPayType(orderItem.getPAYTYPE());

										orders.add(order);
									}

									if (!appendingMore) {
										orderGroups.clear();
									}
									int cardSize = displayCards.size();
									for (int i = 0; i < cardSize; i++) {
										// When appending, the earlier entries stay and more are
										// added, but all of them point to the same grown list.
										orderGroups.add(orders);
									}
								}
							});
						}

						// The list update was posted to the main queue before this message, so the
						// lists are filled by the time the adapter is notified.
						handler.sendEmptyMessage(2060);
					}

				} else {
					Message msg = new Message();
					msg.what = 0;
					msg.obj = reMsg;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(2016);
			}
		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			handler.sendEmptyMessage(1008);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.page_transactionrecords);
		context = this;

		loadingDialog = new LoadingDialog(this, "");
		loadingDialog.setCancelable(false);

		initViews();
		// Both extras are required here. A missing bundle throws.
		fromPage = getIntent().getExtras().getString("from");
		cardNo = getIntent().getExtras().getString("cardNo");

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Each time the screen returns, for example after `OrderDetail`, this restarts at page 1 in
	 * replace mode for the remembered card. With no card remembered, it only dismisses the dialog.
	 */
	protected void onResume() {
		super.onResume();

		pageIndex = 1;
		appendingMore = false;

		if (NetworkUtil.isNetworkAvailable(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}

			new Thread() {
				public void run() {
					Log.e("nowClickCardNo", currentCardNo);
					if (!"".equals(currentCardNo)) {
						loadOrders(currentCardNo, pageIndex);
					} else {
						Log.e("nowClickCardNo", "");
						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
					}
				}
			}.start();

		} else {
			ToastDispatcher.showToast(context, "没有可用的网络，请检查！");
		}

	}

}
