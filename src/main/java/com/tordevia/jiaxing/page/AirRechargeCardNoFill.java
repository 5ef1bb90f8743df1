/*
 * Runs a screen for recharging a card by number. The user types the card number twice, picks a
 * grid amount or types another one, chooses a payment row and submits. The order, payment-result,
 * collected-card and order-list requests are started on worker threads. Each builds a JSON body
 * signed with an MD5 of its sorted parameters and reports back by posting an integer code to the
 * handler, which does the UI work. After payment succeeds, the collected cards are reloaded; the
 * user may be asked to save the card, and then the matching order is fetched and its detail page
 * opened. Worker threads write cardNo, orderNo, payUrl, cards and orders, and the handler reads
 * them.
 */
package com.tordevia.jiaxing.page;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tordevia.jiaxing.R;
import com.tordevia.jiaxing.base.BaseNfcActivity;
import com.tordevia.jiaxing.bean.ApplyForOrderBean;
import com.tordevia.jiaxing.bean.CardsBean;
import com.tordevia.jiaxing.bean.CollectBean;
import com.tordevia.jiaxing.bean.Order;
import com.tordevia.jiaxing.bean.QueryCollectBean;
import com.tordevia.jiaxing.bean.QueryOrderBean;
import com.tordevia.jiaxing.bean.TreatmentResultsBean;
import com.tordevia.jiaxing.dialog.LoadingDialog;
import com.tordevia.jiaxing.model.KeyValueBean;
import com.tordevia.jiaxing.network.AppServiceClient;
import com.tordevia.jiaxing.util.AppConfig;
import com.tordevia.jiaxing.util.AppDes;
import com.tordevia.jiaxing.util.GsonUtil;
import com.tordevia.jiaxing.util.IntentNavigator;
import com.tordevia.jiaxing.util.NetworkUtil;
import com.tordevia.jiaxing.util.NoScrollGridView;
import com.tordevia.jiaxing.util.PayResult;
import com.tordevia.jiaxing.util.PaymentConfig;
import com.tordevia.jiaxing.util.ResultCallback;
import com.tordevia.jiaxing.util.CallbackHolder;
import com.tordevia.jiaxing.util.ToastDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements ResultCallback so that onDone can trigger the second channel's result check; onResume
 * registers the instance with CallbackHolder.
 */
public class AirRechargeCardNoFill extends BaseNfcActivity implements ResultCallback {

	private LinearLayout sureLayout;
	private Button commitButton;
	private ImageView collectButton;
	private RelativeLayout titleLayout;
	private EditText cardNoEdit;
	private EditText cardNoConfirmEdit;
	private EditText otherAmountEdit;
	private NoScrollGridView amountGrid;
	private RelativeLayout zhifubaoRow;
	private RadioButton zhifubaoRadio;
	private RelativeLayout nongshRow;
	private RadioButton nongshRadio;
	private LoadingDialog loadingDialog;

	private String cardNo;
	/**
	 * Set from the order-creation response and sent with later payment-result and order-list
	 * queries; it stays empty until an order succeeds.
	 */
	private String orderNo = "";
	/**
	 * Holds the server message when the collected-card query returns 9100 without addCard; while
	 * it is non-empty, the collect button shows it instead of opening the card list.
	 */
	private String collectErrorMsg;
	/**
	 * Requested amount multiplied by 100, sent as ORDERMONEY; for example, "50" becomes 5000.
	 */
	private int amountFen;
	/**
	 * Static, so it keeps its value across instances; it is set to true just before the order
	 * detail page opens.
	 */
	static boolean orderCreated = false;
	/**
	 * Pay URL from the last verified order response, with single quotes removed; it is read by the
	 * handler when it launches either payment path.
	 */
	private String payUrl = "";
	/**
	 * Raw collected cards from the last successful collected-card query; case 2048 copies them
	 * into collectCards and case 9001 searches them for cardNo.
	 */
	private List<CardsBean> cards = new ArrayList<CardsBean>();
	/**
	 * Adapter-facing copy of cards: the key holds the card number and the value holds the
	 * nickname.
	 */
	List<KeyValueBean> collectCards = new ArrayList<KeyValueBean>();

	private MoneyAdapter moneyAdapter;
	CardListAdapter cardListAdapter;
	private List<Order> orders = new ArrayList<Order>();
	private String payType = "";
	private String tradeNo = "";
	/**
	 * Length of the card field after its last reformat; the text watcher compares against it to
	 * tell typing from deleting.
	 */
	private int cardNoLen = 0;
	/**
	 * Same role as cardNoLen, for the confirmation field.
	 */
	private int cardNoOtherLen = 0;
	/**
	 * When true, submit also requires the confirmation field to match the card field.
	 */
	private boolean confirmCardNo = true;
	List<String> moneyOptions = new ArrayList<String>();
	/**
	 * Amount as a decimal string, from a grid tap or the other-amount field; empty means no amount
	 * is chosen.
	 */
	private String selectedMoney = "";
	/**
	 * Cleared while the other-amount field has text, so that grid taps are ignored and the typed
	 * amount wins.
	 */
	private boolean moneyGridActive = true;
	Context context;
	/**
	 * Once any scan in case 9001 sets this, it is never reset on this instance.
	 */
	boolean cardCollected = false;

	/**
	 * Every network result arrives here as a message code, so dialogs, toasts and navigation all
	 * run on the thread that created the handler.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each message first closes the loading dialog, so every outcome, including a failure,
			// ends the spinner; case 1 opens a new one afterwards.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				// Generic server error: msg.obj carries the RETMSG that a worker placed there.
				ToastDispatcher.showToast(context, msg.obj.toString());
				break;
			case 2151:
				// Posted by createNongshOrder after the response signature checks out; it hands
				// the verified payUrl to the navigator.
				IntentNavigator.openNongShangPay(context, payUrl);
				break;
			case 9000:
				// PayTask.pay blocks until the payment flow returns, so it runs on its own thread
				// and posts the raw result back as code 1.
				new Thread() {
					@Override
					public void run() {
						PayTask alipay = new PayTask(AirRechargeCardNoFill.this);
						String result = alipay.pay(payUrl, true);
						Message msg = new Message();
						msg.what = 1;
						msg.obj = result;

						handler.sendMessage(msg);
					}
				}.start();

				break;
			case 1: {
				// PayResult parses the raw string returned by PayTask; only resultStatus drives
				// the branches below.
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {

					ToastDispatcher.showToast(context, "");
					loadingDialog = new LoadingDialog(context, "");
					loadingDialog.setCancelable(false);
					loadingDialog.show();
					// The payment SDK's success is confirmed with the server before anything else
					// happens; the loading dialog stays up until queryPayResult posts 2981 or
					// 2980.
					new Thread() {
						public void run() {
							queryPayResult();
						}
					}.start();
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						ToastDispatcher.showToast(context, "支付结果确认中");
					} else {
						ToastDispatcher.showToast(context, "");
					}
				}
				break;
			}
			case 2062:
				// orders has at least one element here, because queryOrders posts 2062 only after
				// filling it from a non-empty list.
				AirRechargeCardNoFill.orderCreated = true;
				IntentNavigator.openOrderDetail(context, orders.get(0));
				break;
			case 1008:
				ToastDispatcher.showToast(context,
						"连接服务器超时，请稍后再试");
				break;
			case 2980:
				// Posted when the payment-result query fails or returns a non-9000 code; the
				// button sends the user to the transaction records for this card and closes the
				// screen.
				AlertDialog.Builder builder3 = new AlertDialog.Builder(
						AirRechargeCardNoFill.this)
						.setTitle("")
						.setMessage(
								"由于网络不稳定,请到充值订单中确认订单最新状态");
				builder3.setPositiveButton("",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								IntentNavigator.openTransactionRecords(context, "AirRechargeCardNoFill", cardNo);
								finish();
							}
						});
				builder3.create().show();
				break;
			case 2981:
				// Server-confirmed payment: the collected cards are reloaded with addCard set to
				// true, so the result comes back as 9001 or 9100 and not as 2048.
				new Thread() {
					public void run() {
						queryCollectCards(true);
					}
				}.start();
				break;
			case 5555:
				ToastDispatcher.showToast(context, "");
				break;
			case 2050:
				ToastDispatcher.showToast(context, "");
				break;
			case 2048:
				// Rebuilds the adapter list from cards in place, keeping the same list object that
				// any CardListAdapter already references.
				collectCards.clear();
				int len = cards.size();
				for (int i = 0; i < len; i++) {
					KeyValueBean bean = new KeyValueBean();
					bean.setKey(cards.get(i).getCARDNO());
					bean.setValue(cards.get(i).getNICKNAME());
					collectCards.add(bean);
				}
				break;
			case 9001:
				int len2 = cards.size();
				// Linear scan for the paid card number among the collected cards; a match skips
				// the save prompt and goes straight to the order query.
				for (int i = 0; i < len2; i++) {
					if (cards.get(i).getCARDNO().equals(cardNo)) {
						cardCollected = true;
						break;
					}
				}
				if (cardCollected == true) {
					new Thread() {
						@Override
						public void run() {
							queryOrders();
						}
					}.start();
				} else {
					android.app.AlertDialog.Builder builder5 = new android.app.AlertDialog.Builder(
							AirRechargeCardNoFill.this)
							.setCancelable(false)
							.setTitle("").setMessage(
									"是否收藏卡号？");
					// Each button calls finish() on this screen and then starts its worker
					// threads; their later handler messages still arrive, including 2062, which
					// opens the order detail.
					builder5.setNegativeButton("", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog3, int which) {
							finish();
							new Thread() {
								public void run() {
									queryOrders();
								}
							}.start();
						}
					});
					// Saving and order lookup run as two independent threads, so their results can
					// arrive in either order.
					builder5.setPositiveButton("", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog3, int which) {
							finish();
							new Thread() {
								public void run() {
									collectCard(cardNo);
								}
							}.start();
							new Thread() {
								public void run() {
									queryOrders();
								}
							}.start();
						}
					});
					builder5.create().show();
				}
				break;
			case 9100:
				// Reached when the reload after payment returns 9100; it asks the same
				// save-or-skip question as the no-match branch of 9001 without scanning cards.
				android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(
						AirRechargeCardNoFill.this)
						.setCancelable(false)
						.setTitle("").setMessage(
								"是否收藏卡号？");
				builder2.setNegativeButton("", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog3, int which) {
						finish();
						new Thread() {
							public void run() {
								queryOrders();
							}
						}.start();
					}
				});
				builder2.setPositiveButton("", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog3, int which) {
						finish();
						new Thread() {
							public void run() {
								collectCard(cardNo);
							}
						}.start();
						new Thread() {
							public void run() {
								queryOrders();
							}
						}.start();
					}
				});
				builder2.create().show();
				break;
			case 8402:
				// The message is only stored; it is shown when the user taps the collect button.
				collectErrorMsg = msg.obj.toString();
				break;
			case 9212:
				// Posted by either order-creation call when the server returns 9212, 9213 or 9214;
				// the button finishes the screen and opens the transaction records.
				AlertDialog.Builder builder4 = new AlertDialog.Builder(
						AirRechargeCardNoFill.this)
						.setTitle("")
						.setMessage(
								"下单次数达到上限，请到充值订单完成未完成订单！");
				builder4.setPositiveButton("",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
								IntentNavigator.openTransactionRecords(context, "AirRechargeCardNoFill", cardNo);
							}
						});
				builder4.create().show();
				break;
			}
		}
	};

	/**
	 * Strips only ASCII spaces; the card watchers and submit rely on this to undo formatCardNo's
	 * grouping.
	 */
	private String removeSpaces(String cardNo) {
		return cardNo.replace(" ", "");
	}

	/**
	 * Creates an order for the PayTask path and, on success, stores orderNo and payUrl before
	 * posting 9000. ORDERMONEY is the amount times 100, and PAYTYPE is "1".
	 */
	private void createAlipayOrder(int ORDERMONEY, String POUNDAGE) {
		try {

			JSONObject query = new JSONObject();
			query.put("USERID", AppConfig.userId);
			query.put("IMEI", AppConfig.imei);
			query.put("CITYNO", AppConfig.cityNo);
			query.put("CARDNO", cardNo);
			query.put("CARDTX", "");
			query.put("CARDTYPE", "");
			query.put("PAYTYPE", "1");
			query.put("ORDERMONEY", ORDERMONEY);
			query.put("POUNDAGE", POUNDAGE);
			query.put("ORDERTYPE", "2");
			query.put("TEMINALID", AppConfig.terminalId);
			query.put("CALLTIME", System.currentTimeMillis());
			// The signature covers every field added so far. SIGN is added after signing, so it is
			// not part of the signed text, and each CALLTIME value changes the signature.
			String requestSign = AppServiceClient.buildSortedParams(query, new String[]{});
			query.put("SIGN", AppDes.MD5(requestSign));
			// JSONObject.toString escapes '/' as '\/'; removing backslashes restores the slashes,
			// and would also remove any other backslash in the values.
			String jsonString = query.toString().replace("\\", "");
			String doResult = AppServiceClient.callService("", jsonString);
			ApplyForOrderBean bean = GsonUtil.jsonToBean(doResult,
					ApplyForOrderBean.class);
			String retCode = bean.getRETCODE();
			String retmsg = bean.getRETMSG();

			if ("9000".equals(retCode)) {
				String payurl = bean.getPAYURL();
				orderNo = bean.getORDERNO();
				String sign = bean.getSIGN();
				// The response is checked by rebuilding the sorted ORDERNO and PAYURL pair,
				// hashing it, and comparing the result with SIGN, ignoring case. A mismatch posts
				// 5555 and opens no payment.
				JSONObject _obj = new JSONObject();
				_obj.put("ORDERNO", orderNo);
				_obj.put("PAYURL", payurl);
				String _res = AppServiceClient.buildSortedParams(_obj, new String[]{});
				if (sign.equalsIgnoreCase(AppDes.MD5(_res))) {
					payUrl = payurl.replace("'", "");
					handler.sendEmptyMessage(9000);
				} else {
					handler.sendEmptyMessage(5555);
				}
			} else if ("9212".equals(retCode)
					|| "9213".equals(retCode)
					|| "9214".equals(retCode)) {
				handler.sendEmptyMessage(9212);
			} else {
				Message message = new Message();
				message.what = 0;
				message.obj = retmsg;
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			handler.sendEmptyMessage(1008);
		}
	}

	/**
	 * Fetches the user's collected cards into cards. addCard chooses the follow-up: true is used
	 * after payment and leads to the save-prompt flow (9001 or 9100); false is used at startup and
	 * leads to list building (2048) or a stored message (8402).
	 */
	private void queryCollectCards(boolean addCard) {
		try {
			JSONObject query = new JSONObject();
			query.put("USERID", AppConfig.userId);
			query.put("IMEI", AppConfig.imei);
			query.put("CITYNO", AppConfig.cityNo);
			query.put("CALLTIME", System.currentTimeMillis());
			String requestSign = AppServiceClient.buildSortedParams(query, new String[]{});
			query.put("SIGN", AppDes.MD5(requestSign));
			String jsonString = query.toString().replace("\\", "");
			String doResult = AppServiceClient.callService("", jsonString);
			QueryCollectBean bean = GsonUtil.jsonToBean(doResult,
					QueryCollectBean.class);
			String retCode = bean.getRETCODE();
			String retmsg = bean.getRETMSG();

			if ("9000".equals(retCode)) {
				cards.clear();
				cards.addAll(bean.getCARDS());
				if (addCard) {
					handler.sendEmptyMessage(9001);
					return;
				}
				handler.sendEmptyMessage(2048);

			} else if ("9100".equals(retCode)) {
				if (addCard) {
					handler.sendEmptyMessage(9100);
					return;
				}
				Message message = new Message();
				message.what = 8402;
				message.obj = retmsg;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.what = 0;
				message.obj = retmsg;
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			handler.sendEmptyMessage(1008);
		}
	}

	/**
	 * Recursively inserts a space after every fourth character: "1234567890" gives "1234 " + "5678
	 * " + "90", that is "1234 5678 90". A string of four or fewer characters, including an empty
	 * one, comes back unchanged, so "12345678" gives "1234 5678" with no trailing space.
	 */
	private String formatCardNo(String cardNo) {
		if (cardNo.length() > 4) {
			return cardNo.substring(0, 4) + " " + formatCardNo(cardNo.substring(4, cardNo.length()));
		} else {
			return cardNo;
		}
	}

	private void initViews() {
		loadingDialog = new LoadingDialog(context, "");
		loadingDialog.setCancelable(false);

		collectButton = (ImageView) findViewById(R.id.collect);
		titleLayout = (RelativeLayout) findViewById(R.id.title);
		sureLayout = (LinearLayout) findViewById(R.id.ll_sure);

		otherAmountEdit = (EditText) findViewById(R.id.other);
		zhifubaoRow = (RelativeLayout) findViewById(R.id.rl_zhifubao);
		zhifubaoRadio = (RadioButton) findViewById(R.id.rb2);
		nongshRow = (RelativeLayout) findViewById(R.id.rl_nongsh);
		nongshRadio = (RadioButton) findViewById(R.id.rb_nongsh);

		// Must run before updateChannelVisibility, which reads the flags that this call sets.
		PaymentConfig.parsePaymentFlags(context);
		collectButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (collectErrorMsg != null && !"".equals(collectErrorMsg)) {
					ToastDispatcher.showToast(context, collectErrorMsg);
				} else {
					// A new adapter is built on each tap over the current collectCards, so the
					// dialog shows whatever the latest 2048 message produced.
					cardListAdapter = new CardListAdapter(collectCards, context);
					final AlertDialog dialog1 = new AlertDialog.Builder(context)
							.create();
					View vCollect = LayoutInflater.from(context).inflate(
							R.layout.dialog_title, null);
					ListView collect = (ListView) vCollect.findViewById(R.id.collect);
					collect.setAdapter(cardListAdapter);
					collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View view,
								int position, long arg3) {
							// Setting the text fires the card watchers; because the text is
							// already grouped, the reformat gives the same string and the second
							// pass stops in the else branch.
							String inputCardNo = formatCardNo(collectCards.get(position).getKey());
							cardNoEdit.setText(inputCardNo);
							cardNoEdit.setSelection(inputCardNo.length());
							cardNoConfirmEdit.setText(inputCardNo);
							cardNoConfirmEdit.setSelection(inputCardNo.length());
							dialog1.dismiss();
						}
					});
					dialog1.setView(vCollect);
					dialog1.setCancelable(true);
					dialog1.show();
				}
			}

		});
		zhifubaoRow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// An empty payType marks the first row as chosen; the second row sets "nongshang".
				// Submit and its worker thread both branch on this string.
				payType = "";
				zhifubaoRadio.setChecked(true);
				nongshRadio.setChecked(false);
			}

		});
		zhifubaoRadio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				payType = "";
				zhifubaoRadio.setChecked(true);
				nongshRadio.setChecked(false);
			}

		});
		nongshRow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				payType = "nongshang";
				zhifubaoRadio.setChecked(false);
				nongshRadio.setChecked(true);
			}

		});
		nongshRadio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				payType = "nongshang";
				zhifubaoRadio.setChecked(false);
				nongshRadio.setChecked(true);
			}

		});

		amountGrid = (NoScrollGridView) findViewById(R.id.gv_money);
		moneyOptions.clear();
		// Without a configured limit list, the grid falls back to 30, 50 and 100. Otherwise
		// moneyOptions is pointed at AppConfig.limitList itself, so later changes to that list
		// show in the grid.
		int d = AppConfig.limitList == null ? 0
				: AppConfig.limitList.size();
		if (d == 0) {
			moneyOptions.add("30");
			moneyOptions.add("50");
			moneyOptions.add("100");
		} else {
			moneyOptions = AppConfig.limitList;
		}
		moneyAdapter = new MoneyAdapter(moneyOptions, context);

		amountGrid.setAdapter(moneyAdapter);
		amountGrid
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(android.widget.AdapterView<?> arg0,
							View view, int position, long arg3) {
						// Taps are ignored while the other-amount field has text, so a typed
						// amount cannot be silently replaced by a grid value.
						if (moneyGridActive) {
							view.setSelected(true);
							selectedMoney = moneyOptions.get(position);
							otherAmountEdit.clearFocus();
						}
					}

				});
		amountGrid
				.setOnTouchInvalidPositionListener(new NoScrollGridView.OnTouchInvalidPositionListener() {
					@Override
					public boolean onTouchInvalidPosition(int arg0) {
						// Tapping outside any cell clears the choice, leaving the user with no
						// selected amount.
						selectedMoney = "";
						amountGrid.setSelection(-1);
						return true;
					}
				});
		otherAmountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start, int arg2,
					int arg3) {
				// Typing locks the grid and clears its highlight when the edit starts at position
				// 0. Emptying the field unlocks the grid and clears selectedMoney, so no stale
				// grid value comes back.
				if (text.length() != 0) {
					moneyGridActive = false;
					if (start == 0) {
						amountGrid.setSelection(-1);
					}
				} else {
					moneyGridActive = true;
					selectedMoney = "";
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@SuppressLint("ResourceAsColor")
			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		otherAmountEdit
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Focusing the other-amount field always drops the grid choice, even
						// before anything is typed.
						if (hasFocus) {
							amountGrid.setSelection(-1);
							selectedMoney = "";
						}
					}
				});

		cardNoEdit = (EditText) findViewById(R.id.etAirrechargeCardno);
		cardNoConfirmEdit = (EditText) findViewById(R.id.etAirrechargeCardnoOther);
		cardNoEdit.setLongClickable(false);
		cardNoEdit.setTextIsSelectable(false);
		cardNoConfirmEdit.setLongClickable(false);
		cardNoConfirmEdit.setTextIsSelectable(false);

		// Number-only input keeps the digits that formatCardNo groups, but the spaces it inserts
		// are still accepted through setText.
		cardNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardNoConfirmEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

		cardNoEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
			                              int count, int after) {

			}

			@SuppressLint("InlinedApi")
			@Override
			public void afterTextChanged(Editable s) {// Editable是一个接口

				// Growth triggers a full reformat. Typing the fifth digit gives "12345" (5 > 4),
				// which becomes "1234 5" with cardNoLen 6. The setText fires this watcher again,
				// and 6 < 6 is false, so it stops. A deletion only records the new length, so the
				// user can erase a space without it being put back.
				if (cardNoLen < s.toString().length()) {
					String cardNo = removeSpaces(s.toString());
					cardNo = formatCardNo(cardNo);
					cardNoLen = cardNo.length();
					cardNoEdit.setText(cardNo);
					cardNoEdit.setSelection(cardNo.length());
				} else {
					cardNoLen = s.toString().length();
				}

			}
		});
		cardNoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The number is readable only while the field has focus; otherwise it is masked by
				// a password transformation.
				if (hasFocus) {
					cardNoEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					cardNoEdit.setSelection(cardNoEdit.getText().toString().length());
				} else {
					cardNoEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});
		cardNoConfirmEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
			                              int count, int after) {

			}

			@SuppressLint("InlinedApi")
			@Override
			public void afterTextChanged(Editable s) {// Editable是一个接口

				// Same grow-then-reformat rule as the first field, tracked through cardNoOtherLen.
				if (cardNoOtherLen < s.toString().length()) {
					String cardNo = removeSpaces(s.toString());
					cardNo = formatCardNo(cardNo);
					cardNoOtherLen = cardNo.length();
					cardNoConfirmEdit.setText(cardNo);
					cardNoConfirmEdit.setSelection(cardNo.length());
				} else {
					cardNoOtherLen = s.toString().length();
				}

			}
		});

		commitButton = (Button) findViewById(R.id.btn_airrecharge_commit);
		commitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				cardNoEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
				String otherAmount = otherAmountEdit.getText().toString();
				// A typed amount overrides any grid choice made earlier.
				if(otherAmount != null && !otherAmount.equals("")){
					selectedMoney = otherAmount;
				}
				// Spaces from formatCardNo are removed, so the stored cardNo holds the raw digits
				// that the order request sends.
				cardNo = cardNoEdit.getText().toString().replace(" ", "");
				if (!cardNo.equals("")) {
					if (confirmCardNo) {
						String cardNoOther = cardNoConfirmEdit.getText()
								.toString().replace(" ", "");
						if (cardNoOther.equals("")) {
							ToastDispatcher.showToast(context, "");
							return;
						} else if (!cardNo.equals(cardNoOther)) {
							ToastDispatcher
									.showToast(context, "两次输入的卡号不一致，请重新输入");
							return;
						}
					}
				} else {
					ToastDispatcher.showToast(context, "");
					return;
				}

				if (selectedMoney == null || selectedMoney.equals("")) {
					ToastDispatcher.showToast(context, "");
					return;
				}
				// Parsing normalizes the text, so "00" becomes "0" and submit returns without a
				// message, while "050" becomes "50". A value that is not a number makes parseInt
				// throw here.
				String amount = String.valueOf(Integer
						.parseInt(selectedMoney));
				if (amount.equals("0")) {
					if (AppConfig.debug) {
						System.out.println("error");
					}
					return;
				}
				if (!NetworkUtil.isNetworkAvailable(context)) {
					ToastDispatcher.showToast(context, "没有可用的网络，请检查！");
					return;
				}
				if (loadingDialog != null) {
					loadingDialog.show();
				}

				int mm = Integer.parseInt(selectedMoney);
				// Checks run in this order: card, confirmation, amount chosen, non-zero, network,
				// at least 30, then a payment row. The loading dialog opens before the 30 check,
				// so both rejecting branches below close it again.
				if(mm < 30){
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					ToastDispatcher
							.showToast(context, "最低充值金额不得少于30元");

				}else if (!"".equals(payType)) {
					// For example, "100" becomes 10000. This is read by the worker thread started
					// next.
					amountFen = Integer.parseInt(selectedMoney) * 100;
					new Thread() {
						public void run() {
							// The worker picks the order call from payType at the moment it runs.
							if ("nongshang".equals(payType)) {
								createNongshOrder(amountFen, "0");
							} else if ("".equals(payType)) {
								createAlipayOrder(amountFen, "0");
							}
						}
					}.start();
				} else {
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					ToastDispatcher
							.showToast(context, "请选择支付方式");
				}
			}
		});
	}

	/**
	 * Works like createAlipayOrder except that PAYTYPE is "6" and a verified response posts 2151,
	 * which opens the NongShang pay page through IntentNavigator instead of PayTask.
	 */
	private void createNongshOrder(int ORDERMONEY, String POUNDAGE) {
		try {

			JSONObject query = new JSONObject();
			query.put("USERID", AppConfig.userId);
			query.put("IMEI", AppConfig.imei);
			query.put("CITYNO", AppConfig.cityNo);
			query.put("CARDNO", cardNo);
			query.put("CARDTX", "");
			query.put("CARDTYPE", "");
			query.put("PAYTYPE", "6");
			query.put("ORDERMONEY", ORDERMONEY);
			query.put("POUNDAGE", POUNDAGE);
			query.put("ORDERTYPE", "2");
			query.put("TEMINALID", AppConfig.terminalId);
			query.put("CALLTIME", System.currentTimeMillis());
			String requestSign = AppServiceClient.buildSortedParams(query, new String[]{});
			query.put("SIGN", AppDes.MD5(requestSign));
			String jsonString = query.toString().replace("\\", "");
			String doResult = AppServiceClient.callService("", jsonString);
			ApplyForOrderBean bean = GsonUtil.jsonToBean(doResult,
					ApplyForOrderBean.class);
			String retCode = bean.getRETCODE();
			String retmsg = bean.getRETMSG();

			if ("9000".equals(retCode)) {
				String payurl = bean.getPAYURL();
				orderNo = bean.getORDERNO();
				String sign = bean.getSIGN();
				JSONObject _obj = new JSONObject();
				_obj.put("ORDERNO", orderNo);
				_obj.put("PAYURL", payurl);
				String _res = AppServiceClient.buildSortedParams(_obj, new String[]{});
				if (sign.equalsIgnoreCase(AppDes.MD5(_res))) {
					payUrl = payurl.replace("'", "");
					handler.sendEmptyMessage(2151);
				} else {
					handler.sendEmptyMessage(5555);
				}
			} else if ("9212".equals(retCode)
					|| "9213".equals(retCode)
					|| "9214".equals(retCode)) {
				handler.sendEmptyMessage(9212);
			} else {
				Message message = new Message();
				message.what = 0;
				message.obj = retmsg;
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			handler.sendEmptyMessage(1008);
		}
	}

	/**
	 * Grid adapter over the amount strings. getItem and getItemId return placeholders because the
	 * click listener reads moneyOptions by position directly.
	 */
	class MoneyAdapter extends BaseAdapter {

		List<String> options;
		Context context;

		public MoneyAdapter(List<String> options, Context context) {
			this.options = options;
			this.context = context;
		}

		@Override
		public int getCount() {
			if (options == null) {
				return 0;
			} else {
				return options.size();
			}
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View v = convertView;
			// Reuses the recycled view when one is given, and inflates a new one otherwise.
			if (v == null) {
				v = inflater.inflate(R.layout.money_item, null);
			}
			TextView money = (TextView) v.findViewById(R.id.money);
			money.setText(options.get(position) + "");
			return v;
		}
	}

	/**
	 * Lists collected cards, showing each number (key) beside its nickname (value).
	 */
	class CardListAdapter extends BaseAdapter {

		private List<KeyValueBean> cards;
		private Context context;

		public CardListAdapter(List<KeyValueBean> cards, Context context) {
			this.cards = cards;
			this.context = context;
		}

		@Override
		public int getCount() {
			if (cards == null) {
				return 0;
			} else {
				return cards.size();
			}
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View v = convertView;
			if (v == null) {
				v = inflater.inflate(R.layout.collect_item, null);
			}
			TextView cardno = (TextView) v.findViewById(R.id.cardno);
			cardno.setText(cards.get(position).getKey());

			TextView nick = (TextView) v.findViewById(R.id.nick);
			nick.setText(cards.get(position).getValue());
			return v;
		}
	}

	/**
	 * The flags are filled in by PaymentConfig.parsePaymentFlags in initViews: appPaymentEnabled
	 * controls the nongsh row and cardPaymentEnabled controls the zhifubao row.
	 */
	private void updateChannelVisibility() {
		if (PaymentConfig.appPaymentEnabled) {
			nongshRow.setVisibility(View.VISIBLE);
		} else {
			nongshRow.setVisibility(View.GONE);
		}
		if (PaymentConfig.cardPaymentEnabled) {
			zhifubaoRow.setVisibility(View.VISIBLE);
		} else {
			zhifubaoRow.setVisibility(View.GONE);
		}

	}

	/**
	 * Saves inputCardNo to the user's collected cards. Success shows toast 2050 and any other code
	 * shows RETMSG; it does not refresh cards.
	 */
	private void collectCard(String inputCardNo) {
		try {
			JSONObject query = new JSONObject();
			query.put("USERID", AppConfig.userId);
			query.put("IMEI", AppConfig.imei);
			query.put("CITYNO", AppConfig.cityNo);
			query.put("CARDNO", inputCardNo);

			query.put("CALLTIME", System.currentTimeMillis());
			String requestSign = AppServiceClient.buildSortedParams(query, new String[]{});
			query.put("SIGN", AppDes.MD5(requestSign));
			String jsonString = query.toString().replace("\\", "");

			String doResult = AppServiceClient.callService("", jsonString);

			CollectBean bean = GsonUtil.jsonToBean(doResult, CollectBean.class);

			String retCode = bean.getRETCODE();
			String retmsg = bean.getRETMSG();

			if ("9000".equals(retCode)) {
				handler.sendEmptyMessage(2050);

			} else {
				Message message = new Message();
				message.what = 0;
				message.obj = retmsg;
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			handler.sendEmptyMessage(1008);
		}
	}

	/**
	 * Startup load: with addCard false, success fills the picker list through 2048, and 9100
	 * stores its message through 8402.
	 */
	private void loadCollectCards() {
		new Thread() {
			public void run() {
				queryCollectCards(false);
			}
		}.start();
	}

	/**
	 * Fetches the first page of up to 10 orders filtered by orderNo and copies each into an Order.
	 * Only a non-empty result replaces orders and posts 2062; an empty one posts nothing.
	 */
	private void queryOrders() {
		try {

			JSONObject query = new JSONObject();
			query.put("IMEI", AppConfig.imei);
			query.put("USERID", AppConfig.userId);
			query.put("STARTTIME", "");
			query.put("ENDTIME", "");
			query.put("ISPAGE", "1");
			query.put("PAGESIZE", 10);
			query.put("PAGE", "1");
			query.put("CITYNO", AppConfig.cityNo);
			query.put("SEARCHTYPE", "-1");
			query.put("ORDERNO", orderNo);
			query.put("ORDERTYPE", "");
			query.put("CALLTIME", System.currentTimeMillis());
			String requestSign = AppServiceClient.buildSortedParams(query, new String[]{});
			query.put("SIGN", AppDes.MD5(requestSign));
			String jsonString = query.toString().replace("\\", "");
			String doResult = AppServiceClient.callService("", jsonString);
			QueryOrderBean bean = GsonUtil.jsonToBean(doResult,
					QueryOrderBean.class);
			String retCode = bean.getRETCODE();
			String retmsg = bean.getRETMSG();
			if ("9000".equals(retCode)) {
				List<QueryOrderBean.ORDER> orderBeans = bean.getORDER();
				int len = orderBeans.size();
				if (orderBeans == null || len == 0) {
				} else {
					orders.clear();
					for (int i = 0; i < len; i++) {
						QueryOrderBean.ORDER ord = orderBeans.get(i);
						Order order = new Order();
						order.setCardNo(ord.getCARDNO());
						order.setCityNo(ord.getCITYNO());
						order.setFinishTime(ord.getFINISHTIME());
						order.setOrderMoney(ord.getORDERMONEY());
						order.setOrderNo(ord.getORDERNO());
						order.setOrderState(ord.getORDERSTATE());
						order.setOrderTime(ord.getORDERTIME());
						order.setOrderType(ord.getORDERTYPE());
						order.setPayTime(ord.getPAYTIME());
						order.setPoundage(ord.getPOUNDAGE());
						order.setPayType(ord.getPAYTYPE());
						orders.add(order);
					}
					handler.sendEmptyMessage(2062);
				}
			} else {
				Message message = new Message();
				message.what = 0;
				message.obj = retmsg;
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			handler.sendEmptyMessage(1008);
		}
	}

	/**
	 * Confirms the payment with the server after PayTask reports 9000. Only code 9000 continues to
	 * the collected-card reload (2981); any other code or any exception posts 2980, which sends
	 * the user to the transaction records.
	 */
	private void queryPayResult() {
		try {
			JSONObject query = new JSONObject();
			query.put("USERID", AppConfig.userId);
			query.put("ORDERNO", orderNo);
			query.put("TRADENO", tradeNo);
			query.put("IMEI", AppConfig.imei);
			query.put("CALLTIME", System.currentTimeMillis());
			query.put("CITYNO", AppConfig.cityNo);
			String requestSign = AppServiceClient.buildSortedParams(query, new String[]{});
			query.put("SIGN", AppDes.MD5(requestSign));
			String jsonString = query.toString().replace("\\", "");

			String doResult = AppServiceClient.callService("", jsonString);
			TreatmentResultsBean bean = GsonUtil.jsonToBean(doResult,
					TreatmentResultsBean.class);
			String retCode = bean.getRETCODE();
			String retmsg = bean.getRETMSG();

			// Integer.valueOf throws on a missing or non-numeric code, which lands in the catch
			// and so also posts 2980.
			int code = Integer.valueOf(retCode);
			if (code == 9000) {
				handler.sendEmptyMessage(2981);
			} else {
				handler.sendEmptyMessage(2980);
			}
		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			handler.sendEmptyMessage(2980);
		}
	}

	/**
	 * Same confirmation as queryPayResult for the second channel; it calls callServiceWithLoader
	 * with "2280" and maps results to 2981 or 2980 in the same way.
	 */
	private void queryNongshResult() {
		try {
			JSONObject query = new JSONObject();
			query.put("USERID", AppConfig.userId);
			query.put("ORDERNO", orderNo);
			query.put("TRADENO", tradeNo);
			query.put("IMEI", AppConfig.imei);
			query.put("CALLTIME", System.currentTimeMillis());
			query.put("CITYNO", AppConfig.cityNo);
			String requestSign = AppServiceClient.buildSortedParams(query, new String[]{});
			query.put("SIGN", AppDes.MD5(requestSign));
			String jsonString = query.toString().replace("\\", "");

			String doResult = AppServiceClient.callServiceWithLoader("2280", jsonString);
			TreatmentResultsBean bean = GsonUtil.jsonToBean(doResult,
					TreatmentResultsBean.class);
			String retCode = bean.getRETCODE();
			String retmsg = bean.getRETMSG();

			int code = Integer.valueOf(retCode);
			if (code == 9000) {
				handler.sendEmptyMessage(2981);
			} else {
				handler.sendEmptyMessage(2980);
			}
		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			handler.sendEmptyMessage(2980);
		}
	}

	@Override
	public void onDone() {
		Log.e("0000", "NongShSuccess==");
		queryNongshResult();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews calls findViewById, and context must be assigned
		// before initViews, whose dialog and listeners use it.
		setContentView(R.layout.page_airrechargecardnofill);
		context = this;

		initViews();
		updateChannelVisibility();
		// The card picker has data only after this background load posts 2048.
		loadCollectCards();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered again on every resume, so this instance receives onDone after returning from
		// the external pay page.
		CallbackHolder.setCallback(this);
	}

}
