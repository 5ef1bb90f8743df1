/*
 * Drives an NFC card-reading flow that decides whether a tapped card can be recharged from this
 * phone. onNewIntent receives the tag, turns away cards whose SAK is 8, and otherwise fetches read
 * commands from the service on a worker thread. The Handler links the steps: each network method
 * posts a message code (9000, 2002, 1, 2, 0, 1008, 5555), and handleMessage runs the next step on
 * the main thread. The steps go from reading the card with a Chip, through checking the signed
 * card-state reply, to an optional one-key test. Results pass between steps through fields such as
 * apdus, cardState, walletAllowed and ucMoney, and through static AppConfig values.
 */
package com.tordevia.jiaxing.page;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tordevia.cardpay.table.AKeyApdus;
import com.tordevia.cardpay.table.Apdus;
import com.tordevia.jiaxing.R;
import com.tordevia.jiaxing.base.BaseNfcActivity;
import com.tordevia.jiaxing.bean.AKeyTestBean;
import com.tordevia.jiaxing.bean.QueryCardStateInfoBean;
import com.tordevia.jiaxing.bean.ReadCardBean;
import com.tordevia.jiaxing.dialog.LoadingDialog;
import com.tordevia.jiaxing.fragment.ReadCardFragment;
import com.tordevia.jiaxing.fragment.ReadCardStopFragment;
import com.tordevia.jiaxing.network.AppServiceClient;
import com.tordevia.jiaxing.util.AppConfig;
import com.tordevia.jiaxing.util.AppDes;
import com.tordevia.jiaxing.util.CardNoUtil;
import com.tordevia.jiaxing.util.GsonUtil;
import com.tordevia.jiaxing.util.IntentNavigator;
import com.tordevia.jiaxing.util.NetworkUtil;
import com.tordevia.jiaxing.util.SessionPrefs;
import com.tordevia.jiaxing.util.SystemToast;
import com.tordevia.jiaxing.util.ToastDispatcher;
import com.tordevia.nfc.Chip;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AirRecharge extends BaseNfcActivity {

	private LoadingDialog loadingDialog;
	private FragmentManager fragmentManager;
	Context context;
	/**
	 * Set from each new intent; both Chip fields are built from whatever tag this holds at the
	 * time they are created.
	 */
	private Tag nfcTag;
	/**
	 * Created lazily in message 9000 only when null, and set back to null in onPause, so a later
	 * read builds a new Chip for the current tag.
	 */
	private Chip chip;
	private Chip akeyChip;
	/**
	 * Filled by queryCardState on a worker thread and read by message 2002, where both this and
	 * walletAllowed must equal "1".
	 */
	private String cardState;
	private String walletAllowed;
	List<ReadCardBean.APDUS> apdus;// 卡指令
	/**
	 * Upper amount from the card-state reply, passed on to the recharge screen; cleared before
	 * every query so no value is left over from an earlier card.
	 */
	private String ucMoney = "";
	/**
	 * Replaced with the commands for one key on each pass of the key loop in message 9000.
	 */
	ArrayList<Apdus> apdusList = new ArrayList<Apdus>();
	ArrayList<String> keyList = new ArrayList<String>();
	/**
	 * Cleared on every test round, so it holds exactly one AKeyApdus when it is handed to
	 * AkeyTests.
	 */
	ArrayList<AKeyApdus> akeyApdusList = new ArrayList<AKeyApdus>();
	private String status = null;

	/**
	 * Calls the hidden SystemProperties.get through reflection; any failure on the way is
	 * swallowed and gives "".
	 */
	public static String getBasebandVersion() {
		try {
			Class<?> cl = Class.forName("android.os.SystemProperties");
			Object invoker = cl.newInstance();
			Method m = cl.getMethod("get", new Class[] { String.class, String.class });
			// The second argument is the default that comes back when the baseband property is not
			// set.
			Object result = m.invoke(invoker, new Object[] { "gsm.version.baseband", "no message" });
			return (String) result;
		} catch (Exception e) {
		}
		return "";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.page_airrecharge);
		// The dialog cannot be cancelled, so it stays up from showStopFragment until
		// resetToReadCard dismisses it.
		loadingDialog = new LoadingDialog(this, "");
		loadingDialog.setCancelable(false);
		context = this;
		AppConfig.payType = "2";
		
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		// A device with no adapter gets no message here; only an adapter that exists but is
		// switched off gets the toast.
		if (nfcAdapter != null) {
			if (!nfcAdapter.isEnabled()) {
				ToastDispatcher.showToast(context, "请在系统设置中先启用NFC功能！");
			}
		}  
		// SINGLE_TOP makes the tag intent come back to this same instance through onNewIntent
		// instead of starting a new activity.
		pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
				getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
	}

	// 显示Fragment
	private void showFragment(Fragment fr) {
		fragmentManager = getFragmentManager();
		FragmentTransaction tx = fragmentManager.beginTransaction();
		// Replace swaps the read and stop fragments in place, so only one of them is ever in the
		// container.
		tx.replace(R.id.container, fr);// 不要改成add
		tx.commit();
	}

	/**
	 * 发送成功或失败结果
	 * 
	 * @param result
	 *            0为失败，1为成功
	 * @return: void
	 */
	private void reportResult(String result) {
		// Runs on the worker thread of runAKeyTest, and the service reply is ignored; if building
		// or sending the request throws, message 1008 is posted.
		try {
			// Joins manufacturer, model, display build, baseband and kernel version with slashes;
			// a helper that fails gives an empty segment.
			String PHONEMODEL = Build.MANUFACTURER + "/" + Build.MODEL + "/"
					+ Build.DISPLAY + "/" + getBasebandVersion() + "/"
					+ getKernelVersion();
			JSONObject jo = new JSONObject();
			jo.put("IMEI", AppConfig.imei);
			jo.put("PHONEMODEL", PHONEMODEL);
			jo.put("USERID", AppConfig.userId);
			jo.put("CALLTIME", System.currentTimeMillis());
			jo.put("ISOK", result);
			jo.put("CITYNO", AppConfig.cityNo);
			// SIGN is added last, so its MD5 covers every field put before it.
			jo.put("SIGN", AppDes.MD5(AppServiceClient.buildSortedParams(jo, new String[] {})));
			AppServiceClient.callService("", jo.toString().replace("\\", ""));
		} catch (Exception e) {
			if (AppConfig.debug) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(1008);
		}
	}

	// 内核版本号
	public static String getKernelVersion() {
		Process process = null;
		try {
			// Reads the kernel banner; the lines are joined with nothing between them before
			// parsing.
			process = Runtime.getRuntime().exec("cat /proc/version");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// get the output line
		InputStream outs = process.getInputStream();
		InputStreamReader isrout = new InputStreamReader(outs);
		BufferedReader brout = new BufferedReader(isrout, 8 * 1024);

		String result = "";
		String line;
		// get the whole std out
		try {
			while ((line = brout.readLine()) != null) {
				result += line;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			// The version is the token between "version " and the next space, e.g. "Linux version
			// 3.10.49 (x@y)" gives "3.10.49"; if there is no later space, the substring throws and
			// "" is returned.
			if (result != "") {
				String Keyword = "version ";
				int index = result.indexOf(Keyword);
				line = result.substring(index + Keyword.length());
				index = line.indexOf(" ");
				return line.substring(0, index);
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * 此方法描述的是：查询卡状态及余额
	 */
	private void queryCardState(String cityId) {
		// Runs on a worker thread that message 9000 starts, with the city code taken from the card
		// number. A "9000" reply leads to a signature check and then message 2002 or 5555, while
		// any other code posts message 0 with RETMSG.
		try {
			JSONObject jo = new JSONObject();
			jo.put("IMEI", AppConfig.imei);
			jo.put("CITYNO", cityId);
			jo.put("CARDNO", AppConfig.cardNo);
			jo.put("CALLTIME", System.currentTimeMillis());
			jo.put("SIGN", AppDes.MD5(AppServiceClient.buildSortedParams(jo, new String[] {})));
			String result = AppServiceClient.callService("",
					jo.toString().replace("\\", ""));

			QueryCardStateInfoBean queryCardStateInfoBean = (QueryCardStateInfoBean) GsonUtil
					.jsonToBean(result, QueryCardStateInfoBean.class);
			String RETCODE = queryCardStateInfoBean.getRETCODE();//返回码
			String RETMSG = queryCardStateInfoBean.getRETMSG();//返回信息
			// These fields are reset before the reply code is checked, so message 2002 never sees
			// values from an earlier card.
			cardState = "";//卡状态
			walletAllowed = "";//钱包是否可充值
			ucMoney = "";
			if ("9000".equals(RETCODE)) {
				// The selected city is overwritten only after the service accepts the card.
				AppConfig.cityNo = cityId;

				String SIGN = queryCardStateInfoBean.getSIGN();
				String CTYPE = queryCardStateInfoBean.getCTYPE();
				String CMONEY = queryCardStateInfoBean.getCMONEY();
				cardState = queryCardStateInfoBean.getCSTATE();//卡状态
				String CREASON = queryCardStateInfoBean.getCREASON();
				String LCMONEY = queryCardStateInfoBean.getLCMONEY();
				ucMoney = queryCardStateInfoBean.getUCMONEY();
				walletAllowed = queryCardStateInfoBean.getWCALLOWED();//钱包是否可充值
				String ISCPU = queryCardStateInfoBean.getISCPU();

				// Rebuilds the signed fields from the reply so their MD5 can be compared with the
				// SIGN the server sent.
				JSONObject josign = new JSONObject();
				josign.put("CTYPE", CTYPE);
				josign.put("CMONEY", CMONEY);
				josign.put("CSTATE", cardState);
				josign.put("CREASON", CREASON);
				josign.put("LCMONEY", LCMONEY);
				josign.put("UCMONEY", ucMoney);
				josign.put("", ISCPU);
				josign.put("WCALLOWED", walletAllowed);

				// The comparison ignores case; if SIGN is missing, the exception ends in message
				// 1008.
				if (SIGN.equalsIgnoreCase(AppDes.MD5(AppServiceClient.buildSortedParams(
						josign, new String[] {})))) {
					handler.sendEmptyMessage(2002);
				} else {
					handler.sendEmptyMessage(5555);
				}
			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = RETMSG;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			if (AppConfig.debug) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(1008);
		}
	}

	/**
	 * Dismisses the loading dialog and puts the read prompt back; it is used after every success,
	 * failure and timeout.
	 */
	private void resetToReadCard() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			showFragment(new ReadCardFragment());
		}
	}

	private void showStopFragment() {
		if (loadingDialog != null) {
			loadingDialog.show();
			showFragment(new ReadCardStopFragment());
		}
	}
	
	/**
	 * Runs on a worker thread when the saved support state is "2". Each UNION entry is tried in
	 * order on one open NFC link. "9000" reports success and posts 1. A state starting with "yy"
	 * moves on to the next entry unless this is the last one. Anything else reports failure and
	 * posts 2.
	 */
	private void runAKeyTest(){
		try {
			JSONObject jo = new JSONObject();
			jo.put("IMEI", AppConfig.imei);
			jo.put("CITYNO",AppConfig.cityNo);
			jo.put("CALLTIME",System.currentTimeMillis());
			jo.put("SIGN", AppDes.MD5(AppServiceClient.buildSortedParams(jo, new String[] {})));
			String result = AppServiceClient.callService("",
					jo.toString().replace("\\", ""));

			AKeyTestBean akeyTestBean = (AKeyTestBean) GsonUtil.jsonToBean(result, AKeyTestBean.class);
			String RETCODE = akeyTestBean.getRETCODE();
			String RETMSG = akeyTestBean.getRETMSG();

			if ("9000".equals(RETCODE)) {
				/*
				 * TAG为空时仅在调试模式下打印提示
				 */
				if (nfcTag == null) {
					if(AppConfig.debug){
						System.out.println("TAG IS NULL!!!");
					}  
				}

				if (akeyChip == null) {
					
					try {
						// If the Chip constructor fails, the screen returns to the read prompt and
						// no result is reported.
						akeyChip 	= new Chip(AppConfig.toChipKey(AppConfig.terminalId), nfcTag, 5000);
					} catch (Exception e) {
						resetToReadCard();
						e.printStackTrace();
						return;
					}
					
				}
				List<AKeyTestBean.UNION> union = akeyTestBean.getUNION();
				int unionSize = union.size();
				akeyChip.NFC_Open();
				// E.g. with three entries returning "yy01", "yy02", "yy03", the first two continue
				// and the third fails, because it is the last entry.
				for (int i = 0; i < unionSize; i++) {
					akeyApdusList.clear();	//清空上次数据
					String apdusxyy = union.get(i).getAPDUSXYY();
					String apdusxf = union.get(i).getAPDUSXF();
					String time = union.get(i).getTIME();
					String TIMEOVERAPDUSXF = union.get(i).getTIMEOVERAPDUSXF();
					AKeyApdus akeyApdus = new AKeyApdus(apdusxyy, apdusxf, time, TIMEOVERAPDUSXF);
					akeyApdusList.add(akeyApdus);
					
					String state = akeyChip.AkeyTests(akeyApdusList);
					if(AppConfig.debug){
						Log.e("0000","---state----->>"+state);
					}
					if("9000".equals(state)){
						akeyChip.NFC_Close();
						reportResult("1");
						handler.sendEmptyMessage(1);//测试成功
						return;
					}else if(state.startsWith("yy")&&(i!=unionSize-1)){
						continue;
					}else{
						akeyChip.NFC_Close();
						resetToReadCard();
						reportResult("0");
						handler.sendEmptyMessage(2);//测试失败
						return;
					}
					
				}
			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = RETMSG;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			if (AppConfig.debug) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(1008);
		}
	}

	/**
	 * 获取读卡指令
	 */
	public void fetchCardApdus() {
		try {
			JSONObject jo = new JSONObject();
			jo.put("IMEI", AppConfig.imei);
			jo.put("CITYNO", AppConfig.cityNo);
			jo.put("CALLTIME", System.currentTimeMillis());
			jo.put("SIGN", AppDes.MD5(AppServiceClient.buildSortedParams(jo, new String[] {})));
			String result = AppServiceClient.callService("",
					jo.toString().replace("\\", ""));

			ReadCardBean readCardBean = (ReadCardBean) GsonUtil.jsonToBean(result, ReadCardBean.class);
			String RETCODE = readCardBean.getRETCODE();
			String RETMSG = readCardBean.getRETMSG();
			if ("9000".equals(RETCODE)) {
				apdus = readCardBean.getAPDUS();
				handler.sendEmptyMessage(9000);
			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = RETMSG;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			if (AppConfig.debug) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(1008);
		}
	}

	/**
	 * Created on the main thread, so every step posted here from worker threads runs on the main
	 * thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 弹出错误码
				resetToReadCard();
				ToastDispatcher.showToast(context, msg.obj.toString());
				break;
			// Saving "1" means later taps skip the test and go straight to the recharge screen
			// through message 2002.
			case 1:// 测试成功
				resetToReadCard();
				SessionPrefs.getInstance(context).setSupportState("1");
				IntentNavigator.openAirRechargeCardNo(context, ucMoney);
				finish();
				break;
			case 2:// 测试失败
				resetToReadCard();
				SessionPrefs.getInstance(context).setSupportState("0");
				new AlertDialog.Builder(context).setTitle("")
						.setMessage(
								"您的手机暂不支持此卡的充值功能，请进行补登缴费。")
						.setCancelable(false)
						.setNegativeButton("",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										// State "2" makes the next successful card query run the
										// test again.
										SessionPrefs.getInstance(context).setSupportState("2");
										dialog.dismiss();
									}
								})
						.setPositiveButton("",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										finish();
										IntentNavigator.openAirRechargeCardNoFill(context);
									}
								}).create().show();
				break;
			// Reads the card by trying each key in keyList in order, until one returns "9000" or a
			// failing state ends the loop.
			case 9000:// 读取卡信息
				
				/*
				 * TAG为空时仅在调试模式下打印提示
				 */
				if (nfcTag == null) {
					if(AppConfig.debug){
						System.out.println("TAG IS NULL!!!");
					}  
				}

				if (chip == null) {
					
					try {
						chip 	= new Chip(AppConfig.toChipKey(AppConfig.terminalId), nfcTag, 5000);
					} catch (Exception e) {
						resetToReadCard();
						e.printStackTrace();
						return;
					}
					
				}
				
				/*
				 * 每次刷卡前先清空上次刷卡的残留数据
				 */
				apdusList.clear();

				ArrayList<ReadCardBean.APDUS> apdusList2 = (ArrayList<ReadCardBean.APDUS>) apdus;
				int apdusSize = apdusList2 == null ? 0 : apdusList2.size();

				if (apdusList2 == null || apdusSize == 0) {
					return;
				} else {
					keyList = AppConfig.getKeyList(apdusList2);
				}

				int keySize = keyList == null ? 0 : keyList.size();
				if (keySize == 0) {
					return;
				}
				chip.NFC_Open();
				// For each key, its APDUs run through getPermeation; the result map gives card
				// number under "1", balance under "2", card data under "4", and the outcome under
				// "status".
				for (int i = 0; i < keySize; i++) {
					if (AppConfig.debug) {
						Log.e("0000", "" + keyList.get(i));
					}
					apdusList = AppConfig.getApdusByKey(apdusList2, keyList.get(i));

					String[] tagArray = { "3", "1", "4", "2" };
					HashMap<String, String> map = chip.getPermeation(apdusList,
							tagArray);

					if (AppConfig.debug) {
						Log.e("0000", "---1--->>" + map.get("1"));
						Log.e("0000", "---2--->>" + map.get("2"));
						Log.e("0000", "---3--->>" + map.get("3"));
						Log.e("0000", "---4--->>" + map.get("4"));
						Log.e("0000", "---state--->>" + map.get("status"));
					}
					status = map.get("status");
					if ("9000".equals(status)) {
						// The link is closed before any checks that return early, so every exit
						// from this branch leaves the link closed.
						chip.NFC_Close();// 成功标记判断,如果成功则关闭NFC链接
						AppConfig.cardKey = keyList.get(i);
						AppConfig.cardNo = map.get("1");
						if("".equals(AppConfig.cardNo) || AppConfig.cardNo == null){ //若卡号为空，则返回刷卡界面
							resetToReadCard();
							ToastDispatcher.showToast(context, "");
							return;
						}
						if (AppConfig.cardNo.length() == 20&&AppConfig.cardNo.startsWith("0")) {//判断是否是20位卡号，若是则去除前导0
							AppConfig.cardNo = AppConfig.cardNo.substring(1);
						}
						// The city code taken from the card number must equal the selected city;
						// otherwise the read stops here.
						final String cardNo = CardNoUtil.getCityNo(AppConfig.cardNo);
						if ("".equals(cardNo) || !AppConfig.cityNo.equals(cardNo)) {
							resetToReadCard();
							SystemToast.show(context, "");
							return;
						}
						AppConfig.cardData = map.get("4");
						String str = map.get("2");
						// The balance comes back as hex and is stored in decimal, e.g. "1F4"
						// becomes "500"; null or "0" is stored as "0".
						AppConfig.cardBalance = "0".equals(str) || str == null ? "0"
								: Integer.parseInt(str, 16) + "";
						// The state query makes a network call, so it runs off the main thread and
						// reports back through message 2002, 5555, 0 or 1008.
						if (NetworkUtil.isNetworkAvailable(context)) {

							new Thread() {
								public void run() {
									queryCardState(cardNo);
								}
							}.start();
						} else {
							resetToReadCard();
							ToastDispatcher.showToast(context, "没有可用的网络，请检查！");
						}
						return;
					} else {
						if (status.startsWith("yy") && i != keySize - 1) {// 状态以yy开头且不是最后一个密钥时，继续尝试下一个密钥
							continue;
						} else {
							chip.NFC_Close();
							resetToReadCard();
							ToastDispatcher.showToast(context, "");
							return;
						}
					}
				}

				break;
			// Every network method posts this code from its catch block, so it covers any failure
			// in a request, not only timeouts.
			case 1008:// 连接超时提示
				resetToReadCard();
				ToastDispatcher.showToast(context, "连接服务器超时，请稍后再试");
				break;
			case 2002:// 查询卡状态成功提示
				resetToReadCard();
				if (walletAllowed.equals("1") && cardState.equals("1")) {
					// "2" runs the one-key test, "0" shows the unsupported dialog, "1" opens
					// recharge directly; any other value leads to no action.
					final String state = SessionPrefs.getInstance(context).getSupportState();
					if ("2".equals(state)) {//需要测试
						new Thread(){
							public void run() {
								runAKeyTest();
							}
						}.start();
					} else if ("0".equals(state)) {//不支持
						resetToReadCard();
						new AlertDialog.Builder(context)
								.setTitle("")
								.setMessage(
										"您的手机暂不支持此卡的充值功能，请进行补登缴费。")
								.setCancelable(false)
								.setNegativeButton(
										"",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												SessionPrefs.getInstance(context)
														.setSupportState("2");
												dialog.dismiss();
											}
										})
								.setPositiveButton(
										"",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												finish();
												IntentNavigator.openAirRechargeCardNoFill(context);
											}
										}).create().show();
					} else if ("1".equals(state)) {//已支持
						IntentNavigator.openAirRechargeCardNo(context, ucMoney);
						finish();
					}
				} else {
					ToastDispatcher.showToast(context, "该卡状态无效或该卡不允许钱包充值");
				}
				break;
			// The card-state reply came back as a success, but its signature did not match, so
			// none of its values are used.
			case 5555:// 查询卡状态成功提示后，签名验证失败
				resetToReadCard();
				ToastDispatcher.showToast(context, "");
				break;
			}
		}
	};

	@Override
	protected void onNewIntent(Intent intent) {
		// The stop fragment and loading dialog are shown before the tag is checked; every branch
		// below either dismisses them or starts a worker thread that ends up doing so.
		nfcTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		showStopFragment();
		if (nfcTag != null) {
			/**
			 * SAK==8的卡片标记为M1卡片，现在检查这个参数，如果SAK==8 则直接禁止提示，不能刷卡
			 */
			NfcA nfcaTest = NfcA.get(nfcTag);
			// SAK 8 marks the card as M1, and this flow rejects it before any network call is
			// made.
			if(nfcaTest.getSak()==8){
				resetToReadCard();
				new AlertDialog.Builder(context)
						.setTitle("")
						.setMessage("本应用暂不支持此卡片的刷卡功能")
						.setPositiveButton("",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).create().show();
			}else{
			// A read needs a selected city, because the card's city code is compared with it
			// later.
			if ("".equals(AppConfig.cityNo) || AppConfig.cityNo == null) {
				ToastDispatcher.showToast(context, "请检查所持卡片是否与选择的城市对应");
				resetToReadCard();
			} else {
				new Thread() {
					public void run() {
						fetchCardApdus();
					}
				}.start();
			}
			}
		} else {
			resetToReadCard();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (nfcAdapter != null) {
			nfcAdapter.disableForegroundDispatch(this);
		}
		// Dropping both chips forces the next read and the next test to build new Chip objects
		// bound to the new tag.
		if(chip!=null){
			chip = null;
		}
		if(akeyChip!=null){
			akeyChip = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// intentFilters and techLists come from the base activity; any exception here,
			// including one from a null adapter, is swallowed.
			nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println("");
			}
		}
	}
	
}
