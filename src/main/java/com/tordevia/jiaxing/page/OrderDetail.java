/*
 * Shows one order passed in through the "order" Intent extra and lets the user pay it, cancel it,
 * check whether it is paid, or ask for a refund. bindOrder fills the views and sets up the buttons
 * from the order state. A click starts a worker thread that sends a signed JSON request through
 * AppServiceClient, reads the reply into a bean and posts an integer code to resultHandler, which
 * shows toasts or dialogs on the main thread. A code of 2005 starts the Alipay SDK, whose result
 * goes to payHandler and then back to the server through queryPayResult. The fields order, payUrl,
 * tradeNo and loadingDialog are shared by the UI thread and these worker threads.
 */
package com.tordevia.jiaxing.page;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tordevia.jiaxing.R;
import com.tordevia.jiaxing.base.BaseNfcActivity;
import com.tordevia.jiaxing.bean.CancelMoneyBean;
import com.tordevia.jiaxing.bean.CancelOrderBean;
import com.tordevia.jiaxing.bean.IsPayBean;
import com.tordevia.jiaxing.bean.Order;
import com.tordevia.jiaxing.bean.RequestOrderBean;
import com.tordevia.jiaxing.bean.TreatmentResultsBean;
import com.tordevia.jiaxing.dialog.LoadingDialog;
import com.tordevia.jiaxing.network.AppServiceClient;
import com.tordevia.jiaxing.util.AppDes;
import com.tordevia.jiaxing.util.AppConfig;
import com.tordevia.jiaxing.util.CallbackHolder;
import com.tordevia.jiaxing.util.GsonUtil;
import com.tordevia.jiaxing.util.IntentNavigator;
import com.tordevia.jiaxing.util.PayResult;
import com.tordevia.jiaxing.util.ResultCallback;
import com.tordevia.jiaxing.util.ToastDispatcher;

import org.json.JSONObject;

/**
 * 订单详细信息
 */
public class OrderDetail extends BaseNfcActivity implements ResultCallback {

	/**
	 * Set to this in onCreate. The handlers, listeners and worker threads use it for toasts,
	 * dialogs and navigation.
	 */
	Context context;
	/**
	 * Copied from the order in bindOrder. The refund requests send these values, while the other
	 * requests send AppConfig.cityNo.
	 */
	String cardNo, cityNo;

	/**
	 * Created in onCreate and replaced by payHandler after a successful Alipay result. Nearly
	 * every reply path dismisses it, and resultHandler dismisses it for every message it handles.
	 */
	private LoadingDialog loadingDialog;
	TextView orderNoView, orderMoneyView, cardNoView, orderTimeView,payTimeView,finishTimeView;
	private TextView orderStateView, orderTypeView, payTypeView;

	private Button payOrIntoButton;
	private Button cancelButton;
	Button cancelMoneyButton;
	LinearLayout orderLayout;
	private LinearLayout tipsLayout;

	/**
	 * Stays null until bindOrder reads the extra. Every request method calls order.getOrderNo(),
	 * so a request made while it is null throws and ends in that method's catch block.
	 */
	private Order order = null;
	/**
	 * Sent as TRADENO by both payment status queries.
	 */
	private String tradeNo = "";
	/**
	 * Written on a worker thread by payOrder or payOrderAlt, with single quotes removed. It is
	 * read later by resultHandler for code 2005 (Alipay) or 2153.
	 */
	private String payUrl;

	/**
	 * Handles only what == 1, which carries the raw result string from PayTask.pay. Status "9000"
	 * shows a new loading dialog and asks the server to confirm the payment, "8000" shows a
	 * "result being confirmed" toast, and any other status shows a failure toast.
	 */
	@SuppressLint("HandlerLeak")
	private Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// Even when the client reports success, the screen does not move on. The server's
				// answer in queryPayResult decides between code 9000 and code 2980.
				if (TextUtils.equals(resultStatus, "9000")) {
					ToastDispatcher.showToast(context, "");

					loadingDialog = new LoadingDialog(context, "");
					loadingDialog.setCancelable(false);
					loadingDialog.show();

					// queryPayResult does a blocking network call, so it runs off the main thread
					// and reports back through resultHandler.
					new Thread() {
						public void run() {
							queryPayResult();
						};
					}.start();

				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
						ToastDispatcher.showToast(context, "支付结果确认中");
					} else {
						ToastDispatcher.showToast(context, "");
					}
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * The central dispatcher for every worker-thread result. Each code selects one UI reaction,
	 * and the loading dialog is dismissed first so that any reply hides the spinner.
	 */
	@SuppressLint("HandlerLeak")
	Handler resultHandler = new Handler() {
		public void handleMessage(Message msg) {

			AlertDialog.Builder builder;
			DialogInterface.OnClickListener listener;

			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}

			if (msg.what == 9000) {
				// The recharge hand-off happens only when the order-type label has text. finish()
				// runs either way.
				if(!orderTypeView.getText().equals("")){
					AppConfig.rechargeCardNo = order.getCardNo();
					AppConfig.rechargeOrderNo = order.getOrderNo();
					// The amount is built by string concatenation, not arithmetic. For example, an
					// order money of "50" becomes "5000".
					AppConfig.rechargeAmount = order.getOrderMoney() + "00";
					IntentNavigator.openChipRecharge(context, "OrderDetail");
				}
				finish();
			} else if (msg.what == 0) {
				// Code 0 expects msg.obj to be set. Senders put the server's RETMSG there.
				ToastDispatcher.showToast(context, msg.obj.toString());
			} else if (msg.what == 2006) {
				// Code 2006 comes from cancelOrder or cancelOrderAlt when RETCODE is "9000".
				// Confirming the dialog closes this screen.
				builder = new AlertDialog.Builder(context).setTitle("").setMessage("订单取消成功！");
				listener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				};
				builder.setPositiveButton("", listener).create().show();
			} else if (msg.what == 2005) {
				// PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread. The
				// true argument lets the SDK show its own loading view.
				new Thread() {
					public void run() {
						PayTask alipay = new PayTask(OrderDetail.this);
						String result = alipay.pay(payUrl, true);

						// The result goes to payHandler with what = 1, the only case that handler
						// acts on.
						Message msg = new Message();
						msg.what = 1;
						msg.obj = result;
						payHandler.sendMessage(msg);
					};
				}.start();
			} else if (msg.what == 2055) {
				// Code 2055 is a successful refund. It shows the server message and closes the
				// screen.
				ToastDispatcher.showToast(context, msg.obj.toString());
				finish();
			} else if (msg.what == 9217) {
				ToastDispatcher.showToast(context, "");
			} else if (msg.what == 9280) {

				// Code 9280 moves to the recharge screen with the same three AppConfig values set
				// as for code 9000.
				ToastDispatcher.showToast(context, "订单已付款成功");

				AppConfig.rechargeCardNo = order.getCardNo();
				AppConfig.rechargeOrderNo = order.getOrderNo();
				AppConfig.rechargeAmount = order.getOrderMoney() + "00";
				IntentNavigator.openChipRecharge(context, "OrderDetail");
				finish();

			} else if (msg.what == 1000) {
				ToastDispatcher.showToast(context, "");
			} else if (msg.what == 2980) {
				// Code 2980 is sent when the payment confirmation fails or returns any code other
				// than "9000". The user is told to check the order list, and the screen closes
				// after confirming.
				builder = new AlertDialog.Builder(context).setTitle("").setMessage("由于网络不稳定,请到充值订单中确认订单最新状态");
				listener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				};
				builder.setPositiveButton("", listener).create().show();
			} else if (msg.what == 9994) {
				// Code 9994 asks the user to check the phone's clock.
				ToastDispatcher.showToast(context, "请检查您手机的时间是否正确");
			} else if (msg.what == 1008) {
				// Code 1008 is what every request method posts from its catch block, for example
				// after a network failure or a non-numeric RETCODE.
				ToastDispatcher.showToast(context, "连接服务器超时，请稍后再试");
			} else if (msg.what == 5555) {
				// Code 5555 is posted by checkPaid or checkPaidAlt when the reply signature does
				// not match.
				ToastDispatcher.showToast(context, "");
			} else if (msg.what == 2153) {
				// Code 2153 comes from payOrderAlt and hands the stored payUrl to the NongShang
				// payment screen.
				IntentNavigator.openNongShangPay(context, payUrl);
			}
		};
	};

	/**
	 * 支付结果查询
	 */
	private void queryPayResult() {
		// Runs on the worker thread started by payHandler. It sends the order and trade numbers
		// with a signature and maps RETCODE "9000" to code 9000. Any other code, or any exception
		// such as a failed parse or a null bean, becomes code 2980.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("USERID", AppConfig.userId);
			jsonObject.put("ORDERNO", order.getOrderNo());
			jsonObject.put("TRADENO", tradeNo);
			jsonObject.put("IMEI", AppConfig.imei);
			jsonObject.put("CALLTIME", System.currentTimeMillis());
			jsonObject.put("CITYNO", AppConfig.cityNo);
			// SIGN must be added last. It is the MD5 of the sorted fields put so far, so it is not
			// part of its own hash. Adding a field after this line would leave it unsigned.
			jsonObject.put("SIGN", AppDes.MD5(AppServiceClient.buildSortedParams(jsonObject, new String[] {})));

			// Android's JSONObject escapes "/" as "\/". Removing every backslash sends those
			// slashes unescaped, but it also removes any other backslash in the values.
			String resultData = AppServiceClient.callService("", jsonObject.toString().replace("\\", ""));

			TreatmentResultsBean tb = GsonUtil.jsonToBean(resultData, TreatmentResultsBean.class);
			String retCode = tb.getRETCODE();
			String retMsg = tb.getRETMSG();

			if ("9000".equals(retCode)) {
				resultHandler.sendEmptyMessage(9000);
			} else {
				resultHandler.sendEmptyMessage(2980);
			}

		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			resultHandler.sendEmptyMessage(2980);
		}

	}

	/**
	 * 支付结果查询
	 */
	private void queryPayStatusRemote() {
		// Builds the same signed request as queryPayResult and maps the reply the same way, but
		// sends it through callServiceWithLoader with "2280". It is called from onDone and runs on
		// whatever thread invokes that callback.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("USERID", AppConfig.userId);
			jsonObject.put("ORDERNO", order.getOrderNo());
			jsonObject.put("TRADENO", tradeNo);
			jsonObject.put("IMEI", AppConfig.imei);
			jsonObject.put("CALLTIME", System.currentTimeMillis());
			jsonObject.put("CITYNO", AppConfig.cityNo);
			jsonObject.put("SIGN", AppDes.MD5(AppServiceClient.buildSortedParams(jsonObject, new String[] {})));

			String resultData = AppServiceClient.callServiceWithLoader("2280", jsonObject.toString().replace("\\", ""));

			TreatmentResultsBean tb = GsonUtil.jsonToBean(resultData, TreatmentResultsBean.class);
			String retCode = tb.getRETCODE();
			String retMsg = tb.getRETMSG();

			if ("9000".equals(retCode)) {
				resultHandler.sendEmptyMessage(9000);
			} else {
				resultHandler.sendEmptyMessage(2980);
			}

		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			resultHandler.sendEmptyMessage(2980);
		}

	}

	/**
	 * 退款
	 */
	private void refundMoney() {
		// Sends the order number with the card and city numbers copied from the order. RETCODE
		// "9000" posts code 2055 and any other code posts code 0, both with the server message. An
		// exception dismisses the loading dialog and posts code 1008.
		try {
			final JSONObject jj = new JSONObject();
			jj.put("USERID", AppConfig.userId);
			jj.put("ORDERNO", order.getOrderNo());
			jj.put("IMEI", AppConfig.imei);
			jj.put("CARDNO", cardNo);// 卡面号
			jj.put("CITYNO", cityNo); // 城市编号
			jj.put("CALLTIME", System.currentTimeMillis());
			jj.put("SIGN", AppDes.MD5(AppServiceClient.buildSortedParams(jj, new String[] {})));

			String resultData = AppServiceClient.callService("", jj.toString().replace("\\", ""));

			CancelMoneyBean cb = GsonUtil.jsonToBean(resultData, CancelMoneyBean.class);
			String retCode = cb.getRETCODE();
			String retMsg = cb.getRETMSG();

			if ("9000".equals(retCode)) {
				Message msg = new Message();
				msg.what = 2055;
				msg.obj = retMsg;
				resultHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = retMsg;
				resultHandler.sendMessage(msg);
			}

		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			resultHandler.sendEmptyMessage(1008);
		}
	}

	/**
	 * 退款
	 */
	private void refundMoneyAlt() {
		// Used instead of refundMoney when the pay type is 6. The request and the reply handling
		// follow the same steps.
		try {
			final JSONObject jj = new JSONObject();
			jj.put("USERID", AppConfig.userId);
			jj.put("ORDERNO", order.getOrderNo());
			jj.put("IMEI", AppConfig.imei);
			jj.put("CARDNO", cardNo);// 卡面号
			jj.put("CITYNO", cityNo); // 城市编号
			jj.put("CALLTIME", System.currentTimeMillis());
			jj.put("SIGN", AppDes.MD5(AppServiceClient.buildSortedParams(jj, new String[] {})));

			String resultData = AppServiceClient.callService("", jj.toString().replace("\\", ""));

			CancelMoneyBean cb = GsonUtil.jsonToBean(resultData, CancelMoneyBean.class);
			String retCode = cb.getRETCODE();
			String retMsg = cb.getRETMSG();

			if ("9000".equals(retCode)) {
				Message msg = new Message();
				msg.what = 2055;
				msg.obj = retMsg;
				resultHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = retMsg;
				resultHandler.sendMessage(msg);
			}

		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			resultHandler.sendEmptyMessage(1008);
		}
	}

	/**
	 * 取消订单
	 */
	private void cancelOrder() {
		// Asks the server to cancel the order. Success posts code 2006, which shows the
		// confirmation dialog. A failure code posts code 0 with the server message, and an
		// exception posts code 1008.
		try {
			final JSONObject j = new JSONObject();
			j.put("USERID", AppConfig.userId);
			j.put("ORDERNO", order.getOrderNo());
			j.put("IMEI", AppConfig.imei);
			j.put("CALLTIME", System.currentTimeMillis());
			j.put("CITYNO", AppConfig.cityNo);
			j.put("SIGN", AppDes.MD5(AppServiceClient.buildSortedParams(j, new String[] {})));

			String resultData = AppServiceClient.callService("", j.toString().replace("\\", ""));

			CancelOrderBean cb = GsonUtil.jsonToBean(resultData, CancelOrderBean.class);
			String retCode = cb.getRETCODE();
			String retMsg = cb.getRETMSG();

			if ("9000".equals(retCode)) {
				resultHandler.sendEmptyMessage(2006);
			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = retMsg;
				resultHandler.sendMessage(msg);
			}

		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			resultHandler.sendEmptyMessage(1008);
		}
	}

	/**
	 * 取消订单
	 */
	private void cancelOrderAlt() {
		// Used instead of cancelOrder when the pay type is 6. The request and the codes are the
		// same.
		try {
			final JSONObject j = new JSONObject();
			j.put("USERID", AppConfig.userId);
			j.put("ORDERNO", order.getOrderNo());
			j.put("IMEI", AppConfig.imei);
			j.put("CALLTIME", System.currentTimeMillis());
			j.put("CITYNO", AppConfig.cityNo);
			j.put("SIGN", AppDes.MD5(AppServiceClient.buildSortedParams(j, new String[] {})));

			String resultData = AppServiceClient.callService("", j.toString().replace("\\", ""));

			CancelOrderBean cb = GsonUtil.jsonToBean(resultData, CancelOrderBean.class);
			String retCode = cb.getRETCODE();
			String retMsg = cb.getRETMSG();

			if ("9000".equals(retCode)) {
				resultHandler.sendEmptyMessage(2006);
			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = retMsg;
				resultHandler.sendMessage(msg);
			}

		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			resultHandler.sendEmptyMessage(1008);
		}
	}

	/**
	 * 支付方法
	 */
	private void payOrder() {
		// Requests a payment URL for the order. On success it stores the URL in payUrl before
		// posting code 2005, because the handler reads payUrl when it starts Alipay.
		try {
			JSONObject jjjj = new JSONObject();
			jjjj.put("USERID", AppConfig.userId);
			jjjj.put("ORDERNO", order.getOrderNo());
			jjjj.put("IMEI", AppConfig.imei);
			jjjj.put("CALLTIME", System.currentTimeMillis());
			jjjj.put("CITYNO", AppConfig.cityNo);
			jjjj.put("SIGN", AppDes.MD5(AppServiceClient.buildSortedParams(jjjj, new String[] {})));

			String resultData = AppServiceClient.callService("", jjjj.toString().replace("\\", ""));

			RequestOrderBean ob = GsonUtil.jsonToBean(resultData, RequestOrderBean.class);
			String retCode = ob.getRETCODE();
			String retMsg = ob.getRETMSG();

			// Integer.valueOf throws for a null or non-numeric RETCODE, which ends in code 1008.
			// The == compares the unboxed value, so 9000 matches by value.
			if (Integer.valueOf(retCode) == 9000) {
				payUrl = ob.getPAYURL().replace("'", "");
				resultHandler.sendEmptyMessage(2005);
			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = retMsg;
				resultHandler.sendMessage(msg);
			}

		} catch (Exception e) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (AppConfig.debug) {
				System.out.println(e);
			}
			resultHandler.sendEmptyMessage(1008);
		}
	}

	/**
	 * 支付方法
	 */
	private void payOrderAlt() {
		// Same request as payOrder, used for pay type 6. Success posts code 2153, so payUrl is
		// opened in the NongShang payment screen instead of Alipay.
		try {
			JSONObject jjjj = new JSONObject();
			jjjj.put("USERID", AppConfig.userId);
			jjjj.put("ORDERNO", order.getOrderNo());
			jjjj.put("IMEI", AppConfig.imei);
			jjjj.put("CALLTIME", System.currentTimeMillis());
			jjjj.put("CITYNO", AppConfig.cityNo);
			jjjj.put("SIGN", AppDes.MD5(AppServiceClient.buildSortedParams(jjjj, new String[] {})));

			String resultData = AppServiceClient.callService("", jjjj.toString().replace("\\", ""));

			RequestOrderBean ob = GsonUtil.jsonToBean(resultData, RequestOrderBean.class);
			String retCode = ob.getRETCODE();
			String retMsg = ob.getRETMSG();

			if (Integer.valueOf(retCode) == 9000) {
				payUrl = ob.getPAYURL().replace("'", "");
				resultHandler.sendEmptyMessage(2153);
			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = retMsg;
				resultHandler.sendMessage(msg);
			}

		} catch (Exception e) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (AppConfig.debug) {
				System.out.println(e);
			}
			resultHandler.sendEmptyMessage(1008);
		}
	}

	/**
	 * 是否支付方法
	 */
	private void checkPaid() {
		// Asks the server whether the order is paid, then checks the reply. It recomputes the MD5
		// over STATE, CARDNO and PAYTIME with the same sorted-params scheme and compares it to the
		// returned SIGN, ignoring case. STATE 0 updates the labels, STATE 1 goes to the recharge
		// screen, and a mismatch posts code 5555.
		try {
			final JSONObject jjjkkk = new JSONObject();
			jjjkkk.put("USERID", AppConfig.userId);
			jjjkkk.put("ORDERNO", order.getOrderNo());
			jjjkkk.put("IMEI", AppConfig.imei);
			jjjkkk.put("CALLTIME", System.currentTimeMillis());
			jjjkkk.put("CITYNO", AppConfig.cityNo);
			jjjkkk.put("SIGN", AppDes.MD5(AppServiceClient.buildSortedParams(jjjkkk, new String[] {})));

			String resultData = AppServiceClient.callService("", jjjkkk.toString().replace("\\", ""));

			IsPayBean ib = GsonUtil.jsonToBean(resultData, IsPayBean.class);
			String retCode = ib.getRETCODE();
			String retMsg = ib.getRETMSG();

			if (Integer.valueOf(retCode) == 9000) {

				String state = ib.getSTATE();
				// This local cardNo shadows the field, so the field keeps the value taken from the
				// order.
				String cardNo = ib.getCARDNO();
				String payTime = ib.getPAYTIME();
				String sign = ib.getSIGN();

				JSONObject j = new JSONObject();
				j.put("STATE", state);
				j.put("CARDNO", cardNo);
				j.put("PAYTIME", payTime);

				String mysign = AppDes.MD5(AppServiceClient.buildSortedParams(j, new String[] {}));

				// A null SIGN in the reply throws here and ends in code 1008.
				if (sign.equalsIgnoreCase(mysign)) {
					// Any STATE other than 0 or 1 posts no message. For both values, a non-numeric
					// STATE throws and ends in code 1008.
					if (Integer.valueOf(state) == 0) {
						// The labels must be changed on the main thread, so this branch posts a
						// Runnable instead of touching the views directly.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (loadingDialog != null) {
									loadingDialog.dismiss();
								}
								orderStateView.setText("");
								payOrIntoButton.setText("");
							}
						});
					} else if (Integer.valueOf(state) == 1) {

						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}

						// Uses the order's card number, not the CARDNO returned in the reply. The
						// amount gets the same "00" suffix as in resultHandler.
						AppConfig.rechargeCardNo = order.getCardNo();
						AppConfig.rechargeOrderNo = order.getOrderNo();
						AppConfig.rechargeAmount = order.getOrderMoney() + "00";
						IntentNavigator.openChipRecharge(context, "OrderDetail");
						finish();
					}
				} else {
					resultHandler.sendEmptyMessage(5555);
				}

			} else {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				Message msg = new Message();
				msg.what = 0;
				msg.obj = retMsg;
				resultHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			resultHandler.sendEmptyMessage(1008);
		}
	}

	/**
	 * 是否支付方法
	 */
	private void checkPaidAlt() {
		// Same check as checkPaid, used when the pay type is 6.
		try {
			final JSONObject jjjkkk = new JSONObject();
			jjjkkk.put("USERID", AppConfig.userId);
			jjjkkk.put("ORDERNO", order.getOrderNo());
			jjjkkk.put("IMEI", AppConfig.imei);
			jjjkkk.put("CALLTIME", System.currentTimeMillis());
			jjjkkk.put("CITYNO", AppConfig.cityNo);
			jjjkkk.put("SIGN", AppDes.MD5(AppServiceClient.buildSortedParams(jjjkkk, new String[] {})));

			String resultData = AppServiceClient.callService("", jjjkkk.toString().replace("\\", ""));

			IsPayBean ib = GsonUtil.jsonToBean(resultData, IsPayBean.class);
			String retCode = ib.getRETCODE();
			String retMsg = ib.getRETMSG();

			if (Integer.valueOf(retCode) == 9000) {

				String state = ib.getSTATE();
				String cardNo = ib.getCARDNO();
				String payTime = ib.getPAYTIME();
				String sign = ib.getSIGN();

				JSONObject j = new JSONObject();
				j.put("STATE", state);
				j.put("CARDNO", cardNo);
				j.put("PAYTIME", payTime);

				String mysign = AppDes.MD5(AppServiceClient.buildSortedParams(j, new String[] {}));

				if (sign.equalsIgnoreCase(mysign)) {
					if (Integer.valueOf(state) == 0) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (loadingDialog != null) {
									loadingDialog.dismiss();
								}
								orderStateView.setText("");
								payOrIntoButton.setText("");
							}
						});
					} else if (Integer.valueOf(state) == 1) {

						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}

						AppConfig.rechargeCardNo = order.getCardNo();
						AppConfig.rechargeOrderNo = order.getOrderNo();
						AppConfig.rechargeAmount = order.getOrderMoney() + "00";
						IntentNavigator.openChipRecharge(context, "OrderDetail");
						finish();
					}
				} else {
					resultHandler.sendEmptyMessage(5555);
				}

			} else {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				Message msg = new Message();
				msg.what = 0;
				msg.obj = retMsg;
				resultHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			resultHandler.sendEmptyMessage(1008);
		}
	}

	/**
	 * Invoked through the ResultCallback registered in onResume. It starts the remote status
	 * query, whose result arrives at resultHandler as code 9000 or code 2980.
	 */
	@Override
	public void onDone() {
		queryPayStatusRemote();
	}

	/**
	 * Closes this screen. If AirRechargeCardNoFill.orderCreated is set, it also opens
	 * TcpsMainActivity, then clears the flag so a later back press does not open it again.
	 */
	@Override
	public void onBack(View v) {
		super.onBack(v);
		finish();
		if (AirRechargeCardNoFill.orderCreated) {
			Intent i = new Intent();
			i.setClass(context, TcpsMainActivity.class);
			startActivity(i);
		}
		AirRechargeCardNoFill.orderCreated = false;
	}

	/**
	 * The loading dialog and all view lookups must be done before bindOrder, because bindOrder
	 * writes to these views and its listeners show the dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		context = this;
		
		loadingDialog = new LoadingDialog(this, "");
		loadingDialog.setCancelable(false);
		
		payOrIntoButton = (Button)findViewById(R.id.pay_or_into);
		cancelButton = (Button) findViewById(R.id.od_cancel);
		cancelMoneyButton = (Button) findViewById(R.id.od_cancelmoney);
		orderLayout = (LinearLayout) findViewById(R.id.od_ll);
		tipsLayout = (LinearLayout) findViewById(R.id.ll_tips);

		orderNoView = (TextView) findViewById(R.id.od_orderNo);
		orderMoneyView = (TextView) findViewById(R.id.od_orderMoney);
		cardNoView = (TextView) findViewById(R.id.od_cardNo);
		orderTimeView = (TextView) findViewById(R.id.od_orderTime);
		payTimeView = (TextView) findViewById(R.id.od_payTime);
		finishTimeView = (TextView) findViewById(R.id.od_finishTime);
		orderStateView = (TextView) findViewById(R.id.od_orderState);
		orderTypeView = (TextView) findViewById(R.id.od_orderType);
		payTypeView = (TextView) findViewById(R.id.od_orderPayType);

		bindOrder();
	}

	/**
	 * setIntent is needed because bindOrder reads getIntent(). Without it, the screen would show
	 * the previous order again.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		bindOrder();
	}

	/**
	 * Reads the order from the Intent and fills the views. A missing extra returns early and
	 * leaves the views as they are. The order type, pay type and state must be numeric strings,
	 * because Integer.valueOf throws on null or non-numeric text and nothing here catches it.
	 */
	private void bindOrder() {
		order = (Order) getIntent().getSerializableExtra("order");

		if (order == null) {
			return;
		}

		String orderNo = order.getOrderNo();
		String orderMonery = order.getOrderMoney();
		cardNo = order.getCardNo();
		cityNo = order.getCityNo();
		String orderTime = order.getOrderTime();
		String payTime = order.getPayTime();
		String finishTime = order.getFinishTime();
		String orderType = order.getOrderType();
		String payType = order.getPayType();
		String orderState = order.getOrderState();

		orderNoView.setText(orderNo);
		orderMoneyView.setText(orderMonery + "");
		cardNoView.setText(cardNo);

		if (orderTime != null && !"".equals(orderTime)) {
			// The time string must hold at least 14 characters: characters 0–3, 4–5 and 6–7 become
			// Y-M-D, and 8–9, 10–11 and 12–13 become H:M:S. A shorter non-empty string throws
			// StringIndexOutOfBoundsException.
			orderTimeView.setText(orderTime.substring(0, 4) + "-" + orderTime.substring(4, 6) + "-"
					+ orderTime.substring(6, 8) + "  " + orderTime.substring(8, 10) + ":" + orderTime.substring(10, 12)
					+ ":" + orderTime.substring(12, 14));
		} else {
			orderTimeView.setText("");
		}

		if (payTime != null && !"".equals(payTime)) {
			payTimeView.setText(payTime.substring(0, 4) + "-" + payTime.substring(4, 6) + "-"
					+ payTime.substring(6, 8) + "  " + payTime.substring(8, 10) + ":" + payTime.substring(10, 12)
					+ ":" + payTime.substring(12, 14));
		} else {
			payTimeView.setText("");
		}

		if (finishTime != null && !"".equals(finishTime)) {
			finishTimeView.setText(finishTime.substring(0, 4) + "-" + finishTime.substring(4, 6) + "-"
					+ finishTime.substring(6, 8) + "  " + finishTime.substring(8, 10) + ":" + finishTime.substring(10, 12)
					+ ":" + finishTime.substring(12, 14));
		} else {
			finishTimeView.setText("");
		}

		// Order types 1 and 2 each have their own branch, and every other value falls to the last
		// branch.
		if (Integer.valueOf(orderType) == 1) {
			orderTypeView.setText("");
		} else if (Integer.valueOf(orderType) == 2) {
			orderTypeView.setText("");
		} else {
			orderTypeView.setText("");
		}

		// The click handlers below act only on pay type 1 or 6. For any other value, the worker
		// thread starts but calls no request.
		if (Integer.valueOf(payType) == 1) {
			payTypeView.setText("");
		} else if (Integer.valueOf(payType) == 6) {
			payTypeView.setText("");
		} else {
			payTypeView.setText("");
		}

		// State 0 shows red text, gives the cancel button its cancel background, and hides the
		// tips and the refund button.
		if (Integer.valueOf(orderState) == 0) {
			orderStateView.setText("");
			orderStateView.setTextColor(Color.RED);

			payOrIntoButton.setText("");
			cancelButton.setText("");
			cancelButton.setBackgroundResource(R.drawable.selector_bt_cancel);
			tipsLayout.setVisibility(android.view.View.GONE);
			cancelMoneyButton.setVisibility(android.view.View.GONE);

		} else if (Integer.valueOf(orderState) == 1) {
			// State 1 ("paid, awaiting top-up") gives the cancel button its go-pay background, and
			// is the only state that shows the tips and the refund button.
			orderStateView.setText("已付款,待补登");
			orderStateView.setTextColor(Color.RED);

			payOrIntoButton.setText("");
			cancelButton.setText("");
			cancelButton.setBackgroundResource(R.drawable.selector_bt_gopay);
			tipsLayout.setVisibility(android.view.View.VISIBLE);
			cancelMoneyButton.setVisibility(android.view.View.VISIBLE);
		} else if (Integer.valueOf(orderState) == 2) {
			// States 2, 9, 7, 6, 5 and 8 differ only in colour. Each hides the action layout, the
			// tips and the refund button.
			orderStateView.setText("");
			orderStateView.setTextColor(Color.GREEN);
			orderLayout.setVisibility(android.view.View.GONE);
			tipsLayout.setVisibility(android.view.View.GONE);
			cancelMoneyButton.setVisibility(android.view.View.GONE);
		} else if (Integer.valueOf(orderState) == 9) {
			orderStateView.setText("");
			orderStateView.setTextColor(Color.BLUE);
			orderLayout.setVisibility(android.view.View.GONE);
			tipsLayout.setVisibility(android.view.View.GONE);
			cancelMoneyButton.setVisibility(android.view.View.GONE);
		} else if (Integer.valueOf(orderState) == 7) {
			orderStateView.setText("");
			orderStateView.setTextColor(Color.GRAY);
			orderLayout.setVisibility(android.view.View.GONE);
			tipsLayout.setVisibility(android.view.View.GONE);
			cancelMoneyButton.setVisibility(android.view.View.GONE);
		} else if (Integer.valueOf(orderState) == 6) {
			orderStateView.setText("");
			orderStateView.setTextColor(Color.DKGRAY);
			orderLayout.setVisibility(android.view.View.GONE);
			tipsLayout.setVisibility(android.view.View.GONE);
			cancelMoneyButton.setVisibility(android.view.View.GONE);
		} else if (Integer.valueOf(orderState) == 5) {
			orderStateView.setText("");
			orderStateView.setTextColor(Color.BLUE);
			orderLayout.setVisibility(android.view.View.GONE);
			tipsLayout.setVisibility(android.view.View.GONE);
			cancelMoneyButton.setVisibility(android.view.View.GONE);
		} else if (Integer.valueOf(orderState) == 8) {
			orderStateView.setText("");
			orderStateView.setTextColor(Color.RED);
			orderLayout.setVisibility(android.view.View.GONE);
			tipsLayout.setVisibility(android.view.View.GONE);
			cancelMoneyButton.setVisibility(android.view.View.GONE);
		} else {
			// An unknown state sets only the label text and leaves the visibility of every layout
			// and button unchanged.
			orderStateView.setText("");
		}
		
		// Which listener is attached depends on the label that the state branches above just set,
		// so this block must stay after them.
		if(payOrIntoButton.getText().equals("")){
			payOrIntoButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if (loadingDialog != null) {
						loadingDialog.show();
					}
					
					// payOrder and payOrderAlt block on the network, so they run on a new thread.
					// Their results come back through resultHandler.
					new Thread() {
						@Override
						public void run() {
							if(Integer.valueOf(payType) == 1){
								payOrder();
							}else if(Integer.valueOf(payType) == 6){
								payOrderAlt();
							}
						}
					}.start();
				}
			});
		}else if(payOrIntoButton.getText().equals("")){
			
			payOrIntoButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// This listener only opens the fill-place screen, with no request and no
					// loading dialog.
					IntentNavigator.openFillPlaceActivity(context);
				}
			});
			
		}
		
		// The cancel button serves two purposes decided by its current label: a cancel request or
		// a paid-status check. The loading dialog is shown before either check.
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (loadingDialog != null) {
					loadingDialog.show();
				}
				
				// Chooses cancelOrder or cancelOrderAlt from the pay type, on a worker thread.
				if(cancelButton.getText().equals("")){
					new Thread() {
						public void run() {

							if(Integer.valueOf(payType) == 1){
								cancelOrder();
							}else if(Integer.valueOf(payType) == 6){
								cancelOrderAlt();
							}
						};
					}.start();
				}

				// Chooses checkPaid or checkPaidAlt from the pay type, on a worker thread.
				if (cancelButton.getText().equals("")) {
					if (loadingDialog != null) {
						loadingDialog.show();
					}
					new Thread() {
						@Override
						public void run() {
							if(Integer.valueOf(payType) == 1){
								checkPaid();
							}else if(Integer.valueOf(payType) == 6){
								checkPaidAlt();
							}
						}
					}.start();
				}

			}
		});

		// A refund is offered only when the order state read in bindOrder is 1, and only after a
		// confirmation dialog. Any other state dismisses the loading dialog and shows a "refund
		// not allowed" toast.
		cancelMoneyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (loadingDialog != null) {
					loadingDialog.show();
				}

				// orderState is the value captured when bindOrder ran. It does not change after
				// checkPaid or after a payment in this session.
				if (Integer.valueOf(orderState) == 1) {
					new AlertDialog.Builder(context).setTitle("").setMessage("")
							.setPositiveButton("", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The refund request blocks on the network, so it runs on a
									// new thread. It reports through resultHandler as code 2055,
									// code 0 or code 1008.
									new Thread() {
										public void run() {

											if(Integer.valueOf(payType) == 1){
												refundMoney();
											}else if(Integer.valueOf(payType) == 6){
												refundMoneyAlt();
											}
											
										};
									}.start();
								}
							}).setNegativeButton("", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Cancelling the confirmation also hides the loading dialog
									// that was shown when the button was tapped.
									dialog.dismiss();
									if (loadingDialog != null) {
										loadingDialog.dismiss();
									}
								}
							}).show();
				} else {
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					ToastDispatcher.showToast(context, "该订单不可申请退款");
				}
			}
		});
	}

	/**
	 * Registers this instance again on each resume, so that CallbackHolder's onDone reaches the
	 * screen that is in front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		CallbackHolder.setCallback(this);
	}

}
