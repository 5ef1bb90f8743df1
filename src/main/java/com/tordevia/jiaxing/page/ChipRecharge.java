/*
 * Runs a card top-up over NFC in three stages. When a tag arrives, the activity fetches a command
 * set from the service and uses the chip to read the card number. It then loops through signed
 * request/response steps: each reply carries a batch of APDUs for the card, and their results are
 * posted back with the next request. All network and card work runs on background threads and
 * reports back through two Handlers: chipHandler handles the card-read stage, and resultHandler
 * handles recharge outcomes, saved-card checks and the order lookup. The calls go in this order:
 * onNewIntent, readCardInfo, chipHandler READSUCCESS, beginRecharge, runRecharge, doRechargeStep,
 * resultHandler READSUCCESS, queryCards, queryOrders, ORDERSUCCESS.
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
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.tordevia.cardpay.table.Apdus;
import com.tordevia.cardpay.table.ApdusForOut;
import com.tordevia.jiaxing.R;
import com.tordevia.jiaxing.base.BaseNfcActivity;
import com.tordevia.jiaxing.bean.CardsBean;
import com.tordevia.jiaxing.bean.CollectBean;
import com.tordevia.jiaxing.bean.CpuRechargeBean;
import com.tordevia.jiaxing.bean.Order;
import com.tordevia.jiaxing.bean.QueryCollectBean;
import com.tordevia.jiaxing.bean.QueryOrderBean;
import com.tordevia.jiaxing.bean.ReadCardBean;
import com.tordevia.jiaxing.dialog.LoadingDialog;
import com.tordevia.jiaxing.fragment.ReadCardFragment;
import com.tordevia.jiaxing.fragment.ReadCardStopFragment;
import com.tordevia.jiaxing.network.AppServiceClient;
import com.tordevia.jiaxing.util.AppConfig;
import com.tordevia.jiaxing.util.AppDes;
import com.tordevia.jiaxing.util.GsonUtil;
import com.tordevia.jiaxing.util.IntentNavigator;
import com.tordevia.jiaxing.util.CpuRechargeParser;
import com.tordevia.jiaxing.util.NetworkUtil;
import com.tordevia.jiaxing.util.ToastDispatcher;
import com.tordevia.nfc.Chip;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The step fields below (step, isLast, serNo, finished, lastApdu and the three result lists) are
 * written on recharge threads and read on the main thread through the handlers, with no locking.
 */
public class ChipRecharge extends BaseNfcActivity {

	private TextView titleView;
	private Context context;
	private FragmentManager fragmentManager;
	private String fromPage;
	private LoadingDialog loadingDialog;
	/**
	 * Set by readCardInfo from the service reply and consumed by the READSUCCESS branch of
	 * chipHandler.
	 */
	List<ReadCardBean.APDUS> apdus;
	/**
	 * Created lazily once and then reused for every later tag, so a later tag does not replace the
	 * Tag it was built with.
	 */
	private Chip chip;
	/**
	 * Replaced on every onNewIntent, including with null when the intent carries no tag.
	 */
	private Tag tag;
	
	//消息
	private static final int READSUCCESS = 9000;
	
	//消息
	private static final int  SKIP=0;
	
	/**
	 * Sent when a request throws, for example on a network or parse failure; it is shown as a
	 * server-timeout toast.
	 */
	private static final int REQUEST_ERROR = 1008;
	
	/* 刷卡相关 */
	// 充值
	private static final int GET_CARDINFO = 2000;
	
	/**
	 * Posted after the card number was saved to favorites.
	 */
	private static final int REPORT_RECHARGE_INFO = 2050;
	/**
	 * Posted by queryOrders once at least one order was converted into orders.
	 */
	private static final int ORDERSUCCESS= 2062;
	
	// 服务器 返回状态码 异常抛出
	private static final int RET8000 = 8000;//充值异常
	/**
	 * Sent when the service reports that an earlier recharge on this card is still unfinished.
	 */
	private static final int RET9703 = 9703;//上次充值未完成

	// 收藏卡号相关
	private static final int RECHARGE_COLLECT_ADD = 9001;
	/**
	 * Posted when the favorites query answers 9100 instead of returning a list.
	 */
	private static final int RECHARGE_COLLECT = 9100;
	
	/**
	 * Replaced in onCreate by AppConfig.rechargeOrderNo and sent unchanged in every recharge step
	 * and in the order query.
	 */
	private String orderNo = "0";
	/**
	 * 0 marks the first request, which sends an empty INAPDU; after that it holds the STEP value
	 * from the last accepted reply.
	 */
	private int step = 0;
	/**
	 * Empty for the first request, then "0" for each ordinary batch or "1" once the server flags
	 * the final batch.
	 */
	private String isLast = "";
	ArrayList<ApdusForOut> outApdus = new ArrayList<ApdusForOut>();
	ArrayList<Apdus> apduList = new ArrayList<Apdus>();
	/**
	 * retDatas, apduSws and apduDatas are parallel lists: index i holds the return data, status
	 * word and command of the i-th executed APDU. They are drained into INAPDU at the start of the
	 * next step.
	 */
	private ArrayList<String> retDatas = new ArrayList<String>();
	private ArrayList<String> apduSws = new ArrayList<String>();
	private ArrayList<String> apduDatas = new ArrayList<String>();
	/**
	 * Number of entries to upload from the parallel lists; set from the size of the last batch
	 * result.
	 */
	int apduSum = 0;
	ArrayList<HashMap<String,String>> permeationResults = null;
	/**
	 * Taken from each 9000 reply and echoed back as SERNO on every step after the first.
	 */
	private String serNo = "";
	/**
	 * Ends the while loop in runRecharge; set by the final batch, by any error, or by an empty
	 * batch.
	 */
	private boolean finished = false;
	/**
	 * Set when a reply flags the final batch; the next 9000 reply is then treated as completion
	 * rather than as a new batch.
	 */
	private boolean lastApdu = false;
	
	ArrayList<String> keyList = new ArrayList<String>();
	/**
	 * Last status from the card-read attempt in chipHandler.
	 */
	private String status = null;//正常返回9000
	private String cardNo;
	
	/**
	 * Appended to by queryOrders; ORDERSUCCESS opens index 0.
	 */
	private List<Order> orders= new ArrayList<Order>();
	
	//判读卡是否收藏
	boolean cardSaved = false;
	
	private List<CardsBean> cards = new ArrayList<CardsBean>();
	
	private RechargeTask rechargeTask;
	/**
	 * Keeps a second tag from starting another recharge while one is running; cleared when
	 * runRecharge ends or RechargeTask catches an exception.
	 */
	private boolean rechargeRunning = false;
	
	/**
	 * Replaces whatever is in R.id.container, so only one of the read and stop fragments is ever
	 * shown.
	 */
	private void switchFragment(Fragment fragment) {
		fragmentManager = getFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.container, fragment);// 动态添加Fragment
		ft.commit();
	}

	/** 收藏卡号 **/
	private void collectCardNo(String cardNo) {


		// Runs on a worker thread. It follows the same signing scheme as every request here: the
		// fields are sorted into one string by buildSortedParams, MD5 hashed, and the hash is
		// added as SIGN afterwards, so SIGN is not part of the signed text.
		try {
			JSONObject jo = new JSONObject();
			jo.put("USERID", AppConfig.userId);
			jo.put("IMEI", AppConfig.imei);
			jo.put("CITYNO", AppConfig.cityNo);
			jo.put("CARDNO", cardNo);
			jo.put("CALLTIME", System.currentTimeMillis());

			String requestParam = AppServiceClient.buildSortedParams(jo,new String[] {});
			String mtd5 = AppDes.MD5(requestParam);
			jo.put("SIGN", mtd5);

			// 发送请求并获取返回数据
			String result = AppServiceClient.callService("", jo.toString().replace("\\", ""));
			CollectBean cb = GsonUtil.jsonToBean(result, CollectBean.class);
			final String cCode = cb.getRETCODE();
			final String cMsg = cb.getRETMSG();
			// Only 9000 counts as success; any other code sends its RETMSG as a what = 0 message,
			// which shows as a toast.
			if ("9000".equals(cCode)) {
				resultHandler.sendEmptyMessage(REPORT_RECHARGE_INFO);

			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = cMsg;
				resultHandler.sendMessage(msg);
			}

		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			resultHandler.sendEmptyMessage(REQUEST_ERROR);
		}
	
	}
	
	//查询收藏
	private void queryCards(boolean imme) {
		// Asks for the user's saved cards; the boolean parameter is not read.
		try {
			JSONObject jo = new JSONObject();
			jo.put("USERID", AppConfig.userId);
			jo.put("IMEI", AppConfig.imei);
			jo.put("CITYNO", AppConfig.cityNo);
			jo.put("CALLTIME", System.currentTimeMillis());

			String requestParam = AppServiceClient.buildSortedParams(jo,new String[] {});
			String mtd5 = AppDes.MD5(requestParam);
			jo.put("SIGN", mtd5);

			// 发送请求并获取返回数据
			String result = AppServiceClient.callService("", jo.toString().replace("\\", ""));
			QueryCollectBean cb = GsonUtil.jsonToBean(result, QueryCollectBean.class);
			final String cCode = cb.getRETCODE();
			final String cMsg = cb.getRETMSG();
			// 9000 replaces cards with the returned list before RECHARGE_COLLECT_ADD checks it for
			// the current cardNo.
			if ("9000".equals(cCode)) {
				cards.clear();
				cards.addAll(cb.getCARDS());
				resultHandler.sendEmptyMessage(RECHARGE_COLLECT_ADD);
				
			} else if("9100".equals(cCode)){
				resultHandler.sendEmptyMessage(RECHARGE_COLLECT);
			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = cMsg;
				resultHandler.sendMessage(msg);
			}

		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			showReadCard();
			resultHandler.sendEmptyMessage(REQUEST_ERROR);
		}
	
	}

	/**
	 * Acts only after onCreate has created loadingDialog. It is the reset used after every
	 * outcome: it hides the spinner and shows the read-card fragment again.
	 */
	private void showReadCard() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			//手机NFC开启状态下显示读卡界面。
			ReadCardFragment readFragment = new ReadCardFragment();
			switchFragment(readFragment);
		}
	}
	/**
	 * Shows the non-cancelable spinner and the stop fragment while a tag is being processed.
	 */
	private void showStopFragment() {
		if (loadingDialog != null) {
			loadingDialog.show();
			ReadCardStopFragment readFragment = new ReadCardStopFragment();
			switchFragment(readFragment);
		}
	}
	/**
	 * Runs on the RechargeTask thread. chipHandler normally creates chip first, so the creation
	 * and logging block here only runs when chip is still null.
	 */
	private void runRecharge() {
		if(tag == null){
			if(AppConfig.debug) System.out.println("TAG IS NULL!!!");
		}
		if(chip == null){
			try{
				// The key comes from the terminal id, and the Tag used is the most recent one.
				chip = new Chip(AppConfig.toChipKey(AppConfig.terminalId),tag,5000);
				String path = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+""+File.separator+"log";
				System.out.println(path);
				chip.isLog(path);
			}catch(Exception e){
				if(AppConfig.debug)e.printStackTrace();
				showReadCard();
				return;
			}
		}
		// The GET_CARDINFO toast tells the user to keep the card in place while the steps run.
		chip.NFC_Open();
		resultHandler.sendEmptyMessage(GET_CARDINFO);
		
		// Each pass is one blocking round trip to the server plus one APDU batch; the loop runs
		// until some step sets finished.
		while(!finished){
			doRechargeStep();
		}
		// Closing here is safe for the final upload thread, because that call returns before
		// touching the card.
		chip.NFC_Close();
		showReadCard();
		rechargeRunning = false;
	}
	
	
	/**
	 * Performs one request/response step. It uploads the results of the previous batch, checks the
	 * reply signature, and sends the next batch of APDUs to the card.
	 */
	private void doRechargeStep() {
		try {
			
			JSONObject jo = new JSONObject();
			jo.put("ORDERNO", orderNo);
			jo.put("IMEI", AppConfig.imei);
			jo.put("CITYNO", AppConfig.cityNo);
			jo.put("CARDNO", cardNo);
			jo.put("TEMINALID", AppConfig.terminalId);
			jo.put("CALLTIME", System.currentTimeMillis());
			jo.put("STEP", this.step);
			jo.put("ISLAST", this.isLast);//标示是否为最后一批指令
			// The first step has no card results yet, so INAPDU is an empty string and SERNO is
			// left out.
			if(this.step == 0){//第一次进来INAPDU是没有值的
				//进行签名
				jo.put("INAPDU","");
				String requestParam = AppServiceClient.buildSortedParams(jo,new String[] {});
				String mtd5 = AppDes.MD5(requestParam);
				jo.put("SIGN", mtd5);
			}else{
				JSONObject jsonObj = new JSONObject();
			    JSONArray jsonArr = new JSONArray(); 
			    if(AppConfig.debug)Log.d("0000", "------>"+apduSum);
			    // For example, with apduSum = 3, indices 0 to 2 of the three parallel lists become
			    // three array entries.
			    for(int i = 0; i < this.apduSum; i++)  
			    { 
			         JSONObject jsonObjTem = new JSONObject(); 
			         jsonObjTem.put("APDUDATA", apduDatas.get(i));
			         jsonObjTem.put("APDUSW", apduSws.get(i));
			         jsonObjTem.put("RETDATA", retDatas.get(i));
			     
			         jsonArr.put(i,jsonObjTem);
			    }
			    // Cleared right after packing, so the next batch stores its results from index 0
			    // again.
			    apduSws.clear();
			    apduDatas.clear();
			    retDatas.clear();
			    jsonObj.put("", jsonArr);
			    jsonObj.put("APDUSUM", this.apduSum);
			    jo.put("INAPDU", jsonObj);
				jo.put("SERNO", this.serNo);
				String requestParam = AppServiceClient.buildSortedParams(jo,new String[] {});
				String mtd5 = AppDes.MD5(requestParam);
				jo.put("SIGN", mtd5);
				
			}

			// 发送请求并获取返回数据
			Log.e("0000", "---step----，"+this.step);
			String result = AppServiceClient.callService("", jo.toString().replace("\\", ""));
			
			
			CpuRechargeBean cb = CpuRechargeParser.parseCpuRecharge(result);
			final String cCode = cb.getRETCODE();
			final String cMsg = cb.getRETMSG();
			if ("9000".equals(cCode)) {
				final String step = cb.getSTEP();
				final String qMoney = cb.getQMONEY();
				final String hMoney = cb.getHMONEY();
				serNo = cb.getSERNO();
				final String signFromServer = cb.getSIGN();
				
				//进行签名
				JSONObject signObj = new JSONObject();
				signObj.put("RETCODE", cCode);
				signObj.put("STEP", step);
				signObj.put("QMONEY", qMoney);
				signObj.put("HMONEY", hMoney);
				signObj.put("SERNO", serNo);
				// The reply is accepted only when SIGN matches an MD5 over RETCODE, STEP, QMONEY,
				// HMONEY and SERNO, built with the same sorted scheme as the requests. A mismatch
				// stops the loop and reports RET8000.
				if (!signFromServer.equalsIgnoreCase(AppDes.MD5(AppServiceClient.buildSortedParams(signObj,new String[] {})))) {
					finished = true;
					resultHandler.sendEmptyMessage(RET8000);
					return;
				}
				// This reply answers the upload of the final batch. finished is already true, so
				// posting READSUCCESS completes the recharge.
				if(lastApdu){//成功处理完上次apdu指令
					resultHandler.sendEmptyMessage(READSUCCESS);
					return;
				}
				CpuRechargeBean.OUTAPDU out = new CpuRechargeBean.OUTAPDU();
			    out = cb.getOUTAPDU();
			    String lastapdu = out.getLASTAPDU();
			      // An empty STEP leaves the current step number unchanged.
			      if(!"".equals(step))this.step = Integer.valueOf(step);
			      
			      // LASTAPDU "01" sets finished, so the runRecharge loop stops after this call. It
			      // also sets lastApdu, so the reply to this batch's upload counts as completion.
			      if("01".equals(lastapdu)){//为"01"则说明apdu发送指令已结束
			    	  this.lastApdu = true;
			    	  this.finished = true;
			    	  this.isLast = "1";
			      }else{
			    	  this.isLast = "0";
			      }
			      ArrayList<CpuRechargeBean.OUTAPDU.APDU> apduArray = (ArrayList<CpuRechargeBean.OUTAPDU.APDU>) out.getAPDU();
				final int apduLen = apduArray.size();

				// The batch is rebuilt from APDUDATA, DATAFLAG and RETSW for each step.
				this.outApdus.clear();
				if (apduArray != null && 0 != apduLen ) {
					for(int i=0; i<apduLen; i++){
						CpuRechargeBean.OUTAPDU.APDU apdu = apduArray.get(i);
						ApdusForOut apdus = new ApdusForOut(apdu.getAPDUDATA(), apdu.getDATAFLAG(), apdu.getRETSW());
						outApdus.add(apdus);
					}
				
				}
				if(!outApdus.isEmpty() && outApdus != null){
					// getPermeationOUT sends the batch to the card and returns one map per
					// executed command, with keys "status", "return" and "".
					permeationResults = chip.getPermeationOUT(outApdus);
					this.apduSum = permeationResults.size();
					for(int i=0; i<this.apduSum; i++){
						String s = "";
						String str = "";
						String status = "";
						if(AppConfig.debug) {
							Log.e("0000", "---out--->>"+permeationResults.get(i).get("return"));
							Log.e("0000", ""+permeationResults.get(i).get(""));
							Log.e("0000", "---state--->>"+permeationResults.get(i).get("status"));
						}
						status = permeationResults.get(i).get("status");

						// Status words 9000 and 9406 both count as success; any other status sets
						// finished and RET8000, and the remaining entries are still processed.
						if ("9000".equals(status)||"9406".equals(status)) {//9000和9406均视为执行成功
						s = permeationResults.get(i).get("return");
						str = permeationResults.get(i).get("");
						this.retDatas.add(i,s);
						this.apduDatas.add(i,str);
						this.apduSws.add(i,status);
						// On the final batch, once the last result is stored, a new thread makes
						// one more doRechargeStep call to upload the results, because the
						// runRecharge loop exits as soon as this call returns. For example, with
						// three results, the thread starts at i = 2.
						if(lastApdu && i == this.apduSum - 1){
							new Thread() {
								@Override
								public void run() {
									doRechargeStep();
								}
							}.start();
						}
						} else {
							this.finished = true;
							resultHandler.sendEmptyMessage(RET8000);
						}
					}
					permeationResults.clear();
				}else{
		    		  if(AppConfig.debug)Log.e("0000", "error");
		    		  finished = true;
				}
				
			} else {
				finished = true;
				
				Message msg;
				// Any non-9000 code ends the loop. 9703 becomes RET9703 and every other code
				// becomes RET8000, both carrying the server message.
				if ("9703".equals(cCode)) {//上次充值未完成业务
					msg = new Message();
					msg.what = RET9703;
					msg.obj = cMsg;
					resultHandler.sendMessage(msg);
				} else{
					msg = new Message();
					msg.what = RET8000;//充值异常
					msg.obj = cMsg;
					resultHandler.sendMessage(msg);
				}
				
			}
		} catch (Exception e) {
			finished = true;
			if(AppConfig.debug)System.out.println(e);
			resultHandler.sendEmptyMessage(RET8000);
		}
	}

	// 历史交易
	private void queryOrders() {
		// Asks for the first page of up to 10 orders matching orderNo.
		try {
			JSONObject jo = new JSONObject();
			jo.put("IMEI", AppConfig.imei);
			jo.put("USERID", AppConfig.userId);
			jo.put("STARTTIME", "");
			jo.put("ENDTIME", "");
			jo.put("ISPAGE", "1");
			jo.put("PAGESIZE", 10);
			jo.put("PAGE", "1");
			jo.put("CITYNO", AppConfig.cityNo);
			jo.put("SEARCHTYPE", "-1");
			jo.put("ORDERNO", orderNo);
			jo.put("ORDERTYPE", "");
			jo.put("CALLTIME", System.currentTimeMillis());

			String requestParam = AppServiceClient.buildSortedParams(jo,new String[] {});
			String mtd5 = AppDes.MD5(requestParam);
			jo.put("SIGN", mtd5);

			// 发送请求并获取返回数据
			String result = AppServiceClient.callService("", jo.toString().replace("\\", ""));
			QueryOrderBean order = GsonUtil.jsonToBean(result, QueryOrderBean.class);
			final String cCode = order.getRETCODE();
			final String cMsg = order.getRETMSG();
			if ("9000".equals(cCode)) {
				
				List<QueryOrderBean.ORDER> osl = order.getORDER();
				final int len = osl.size();
				
				// Each returned order is copied into an Order and appended. ORDERSUCCESS is posted
				// only when the list is non-empty, so an empty list produces no message.
				if (osl != null && 0 != len) {
					for (int i = 0; i < len; i++) {
						QueryOrderBean.ORDER o = osl.get(i);
						Order o1 = new Order();
						o1.setCardNo(o.getCARDNO());
						o1.setCityNo(o.getCITYNO());
						o1.setFinishTime(o.getFINISHTIME());
						o1.setOrderMoney(o.getORDERMONEY());
						o1.setOrderNo(o.getORDERNO());
						o1.setOrderState(o.getORDERSTATE());
						o1.setOrderTime(o.getORDERTIME());
						o1.setOrderType(o.getORDERTYPE());
						o1.setPayTime(o.getPAYTIME());
						o1.setPoundage(o.getPOUNDAGE());
						o1.setPayType(o.getPAYTYPE());
		
						orders.add(o1);
					}
					resultHandler.sendEmptyMessage(ORDERSUCCESS);
				}
			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = cMsg;
				resultHandler.sendMessage(msg);
			}

		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			resultHandler.sendEmptyMessage(REQUEST_ERROR);
		}

	}


	/**
	 * Called on the main thread from chipHandler. A new RechargeTask is made on every call, and it
	 * starts only when no recharge is running; otherwise the read screen is shown again.
	 */
	private void beginRecharge() {
		rechargeTask = new RechargeTask();
		if(!rechargeRunning){
			rechargeRunning = true;
			rechargeTask.startThread();
		}else{
			showReadCard();
		}
	}
	
	/**
	 * Built as a field on the main thread, so its messages run on the main looper. It receives the
	 * results of readCardInfo.
	 */
	@SuppressLint("HandlerLeak") Handler chipHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String exerciseString = "";
			if (msg.what == READSUCCESS) {
				
				
				if(tag == null){
					if(AppConfig.debug)System.out.println("TAG IS NULL!!!");
				}
				if(chip == null){
					try{
						chip = new Chip(AppConfig.toChipKey(AppConfig.terminalId),tag,5000);
					}catch(Exception e){
						showReadCard();
						e.printStackTrace();
						return;
					}
				}
				ArrayList<ReadCardBean.APDUS> apduArray = (ArrayList<ReadCardBean.APDUS>) apdus;
				int apduLen = apduArray.size();
				if (apduArray != null && 0 != apduLen ) {
					// Groups the fetched commands by key. Each key's command list is tried in turn
					// until one reads the card.
					keyList = AppConfig.getKeyList(apduArray);
					if((keyList == null ? 0 : keyList.size()) == 0){
						return;
					}
					chip.NFC_Open();
					for(int i=0; i < keyList.size(); i++){
						if(AppConfig.debug)Log.e("0000", ""+keyList.get(i));
						apduList.clear();
						apduList = AppConfig.getApdusByKey(apduArray, keyList.get(i));
						String [] items  = {"3","1","4","2"};
						// The result map carries values under "1" to "4" plus "status"; the value
						// under "1" becomes cardNo.
						HashMap<String,String> hm = chip.getPermeation(apduList, items);
						if(AppConfig.debug){
							Log.e("0000", "---1--->>"+hm.get("1"));
							Log.e("0000", "---2--->>"+hm.get("2"));
							Log.e("0000", "---3--->>"+hm.get("3"));
							Log.e("0000", "---4--->>"+hm.get("4"));
							Log.e("0000", "---state--->>"+hm.get("status"));
						}
						
						status = hm.get("status");
						if("9000".equals(status)){
							chip.NFC_Close();
							cardNo = hm.get("1");
							if(cardNo == null || cardNo.equals("")){
								showReadCard();
								ToastDispatcher.showToast(context,"");
								return;
							}
							//卡号为20位且首位为0时取后19位
							if(cardNo.length()==20 && cardNo.startsWith("0")){
								cardNo = cardNo.substring(1);
							}
							if(NetworkUtil.isNetworkAvailable(context))
								beginRecharge();
							else{
								showReadCard();
								exerciseString = "没有可用的网络，请检查！";
								ToastDispatcher.showToast(context,exerciseString);
							}
							return;
						}else{
							// A status starting with "yy" moves on to the next key, unless this is
							// the last key. Any other failure closes the card and resets the
							// screen.
							if(status.startsWith("yy") && i!=keyList.size()-1){
								//若读取不成功则循环读取下一个key 直到读取成功
								continue;
							}else{
								chip.NFC_Close();
								showReadCard();
								ToastDispatcher.showToast(context,"");
							}
							return;
				    	}
					}
				}
				return;
			}
			
			
			// Carries the server RETMSG from readCardInfo.
			if (msg.what == SKIP) {
				showReadCard();
				ToastDispatcher.showToast(context,msg.obj.toString());
				return;
			}
			if(msg.what == REQUEST_ERROR){
				showReadCard();
				exerciseString = "连接服务器超时，请稍后再试";
			} else {
				showReadCard();
			}
			ToastDispatcher.showToast(context,exerciseString);
		}
	};
	// 设置handler
	@SuppressLint("HandlerLeak") Handler resultHandler = new Handler() {

		// Also runs on the main looper. It receives outcomes from the recharge steps, the
		// favorites calls and the order query.
		@Override
		public void handleMessage(Message msg) {
			String message = "";
			// The recharge finished; the favorites query runs next, on its own thread.
			if(msg.what == READSUCCESS){

		  	  ToastDispatcher.showToast(context,"");
		      new Thread() {

		          @Override
		          public void run() {
		        	  queryCards(true);
		          }

		      }.start();
			}else if (msg.what == RECHARGE_COLLECT_ADD) {
				// Compares cardNo with each saved card. A match skips the save prompt and goes
				// straight to the order lookup.
				for(int i=0; i<cards.size(); i++){
					if(cards.get(i).getCARDNO().equals(cardNo)){
						cardSaved = true;
						break;
					}
				}
				if(cardSaved){
					new Thread() {

			              @Override
			              public void run() {
			            	  //把订单记录 进行下载备用
			            	  queryOrders();
			              }

			          }.start();
				}else{
					// Both buttons fetch the orders; only the positive button also saves the card
					// number, on a separate thread.
					AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false).setTitle("")
							.setMessage("是否收藏卡号？")
							.setNegativeButton("", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									new Thread() {

						              @Override
						              public void run() {
						            	  //把订单记录 进行下载备用
						            	  queryOrders();
						              }

						          }.start();
								}
							}).setPositiveButton("", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									new Thread() {

						              @Override
						              public void run() {
						            	  collectCardNo(cardNo);
						              }

						          }.start();
									new Thread() {

						              @Override
						              public void run() {
						            	  //把订单记录 进行下载备用
						            	  queryOrders();
						              }

						          }.start();
								}
							});
					builder.create().show();
				}
			} else if (msg.what == REPORT_RECHARGE_INFO) {
				ToastDispatcher.showToast(context,"");
			}else if(msg.what == RECHARGE_COLLECT){//收藏卡
				// Same prompt as above, used when the favorites query returned 9100 instead of a
				// list.
				AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false).setTitle("")
						.setMessage("是否收藏卡号？")
						.setNegativeButton("", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								new Thread() {

					              @Override
					              public void run() {
					            	  //把订单记录 进行下载备用
					            	  queryOrders();
					              }

					          }.start();
							}
						}).setPositiveButton("", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								new Thread() {

					              @Override
					              public void run() {
					            	  collectCardNo(cardNo);
					              }

					          }.start();
								new Thread() {

					              @Override
					              public void run() {
					            	  //把订单记录 进行下载备用
					            	  queryOrders();
					              }

					          }.start();
							}
						});
				builder.create().show();
			}else if(msg.what == REQUEST_ERROR){
				showReadCard();
				message = "连接服务器超时，请稍后再试";
				ToastDispatcher.showToast(context,message);
			} else if(msg.what == GET_CARDINFO){
				message = "正在充值，请不要移开卡片";
				ToastDispatcher.showToast(context,message);
			}
			else if(msg.what == RET8000){//充值过程中， 充值异常
				showReadCard();
				// When the title text is empty, as onCreate sets it for a launch from OrderDetail,
				// only a toast is shown. Otherwise a dialog sends the user to the order records,
				// and both buttons finish the activity.
				if(titleView.getText().toString().equals("")){
					if(msg.obj != null && !msg.obj.equals("")){
						ToastDispatcher.showToast(context, msg.obj.toString());
					} else {
						ToastDispatcher.showToast(context, "");
					}
				}else {
					AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("").setMessage("订单未完成，请到充值订单中完成此笔订单！")
							.setPositiveButton("", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									dialog.dismiss();
									IntentNavigator.openTransactionRecords(context, "chipRecharge", cardNo);
									ChipRecharge.this.finish();
								}
							}).setNegativeButton("", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									dialog.dismiss();
									ChipRecharge.this.finish();
								}
							});
					builder.create().show();
				}
			}else if(msg.what == RET9703){
				showReadCard();
				// The server message is shown as it was sent; the positive button opens the
				// transaction records for this card without finishing the activity.
				AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("").setMessage(msg.obj.toString())
						.setPositiveButton("", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
								IntentNavigator.openTransactionRecords(context, "chipRecharge", cardNo);
							}
						}).setNegativeButton("", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			} else if(msg.what == SKIP){
				showReadCard();
				ToastDispatcher.showToast(context,msg.obj.toString());
			}  else if (msg.what == ORDERSUCCESS) {
				// Opens the first fetched order and closes this page.
				IntentNavigator.openOrderDetail(context, orders.get(0));
				finish();
			}
	}
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.page_chiprecharge);
		context = ChipRecharge.this;
		// Requires the launching intent to carry extras with a "from" value; onCreate uses that
		// value to decide the title.
		fromPage = getIntent().getExtras().getString("from");
		
		//【刷卡相关】添加NFC功能平台
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);

		loadingDialog = new LoadingDialog(ChipRecharge.this, "");
		// 动画提示关闭时，不能取消dialog
		loadingDialog.setCancelable(false);

		if (nfcAdapter == null) {
			String exerciseString = "设备不支持NFC！";
			ToastDispatcher.showToast(context,exerciseString);
		}
		if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
			String exerciseString = "请在系统设置中先启用NFC功能！";
			ToastDispatcher.showToast(context,exerciseString);
		} 
		
		// SINGLE_TOP makes tag discoveries reach this same instance through onNewIntent.
		pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);					
			
		titleView = (TextView) findViewById(R.id.tv_title);
		if(fromPage.equals("OrderDetail")){
			titleView.setText("");
		}
		// Picks up the order number that every recharge step and the order query send.
		orderNo = AppConfig.rechargeOrderNo;
	}

	
	@Override
	protected void onNewIntent(Intent intent) {
	    //处理该intent
		 tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

			// The stop fragment and spinner stay up until one of the branches below, or a later
			// handler message, calls showReadCard.
			showStopFragment();			
			
			if(tag != null){
				// A tag whose NfcA SAK is 8 gets the unsupported-card dialog instead of being
				// read.
				if(NfcA.get(tag).getSak()==8){
					showReadCard();
							 AlertDialog.Builder builder = new AlertDialog.Builder(context)
			          			.setTitle("")
			          			.setMessage("本应用暂不支持此卡片的刷卡功能")
			          			.setPositiveButton("", new DialogInterface.OnClickListener() {
			          				public void onClick(DialogInterface dialog,
			          						int whichButton) {
			          					dialog.dismiss();
			          				}
			          			});
			          			AlertDialog alert = builder.create();
			          			alert.show();
				}else{
					if(NetworkUtil.isNetworkAvailable(context)){
					    // The read runs on a worker thread; its outcome reaches chipHandler.
					    new Thread() {
					        @Override
					        public void run() {
					            try {
					            	readCardInfo();
					            } catch (Exception e) {
					                if (AppConfig.debug)
					                    e.printStackTrace();
					                resultHandler.sendEmptyMessage(REQUEST_ERROR);
					            }
					        }
					    }.start();
					    
					}else{
						showReadCard();
						String exerciseString = "没有可用的网络，请检查！";
						ToastDispatcher.showToast(context,exerciseString);
					}
				}
			}else{
				showReadCard();
			}
	}

  // 读取卡片信息
  	public void readCardInfo(){
  			// Sends only the device and city fields; a 9000 reply stores the APDU list, and the
  			// card itself is read later in chipHandler.
  			try {
  				JSONObject jo = new JSONObject();
  				jo.put("IMEI", AppConfig.imei);
  				jo.put("CITYNO", AppConfig.cityNo);
  				jo.put("CALLTIME", System.currentTimeMillis());
  				String requestParam = AppServiceClient.buildSortedParams(jo,new String[] {});
  				String mtd5 = AppDes.MD5(requestParam);
  				jo.put("SIGN", mtd5);
  		
  				// 发送请求并获取返回数据
  				String result = AppServiceClient.callService("", jo.toString().replace("\\", ""));	
  				ReadCardBean item = GsonUtil.jsonToBean(result, ReadCardBean.class);
				final String cCode = item.getRETCODE();
  				final String cMsg = item.getRETMSG();
  				
  				
  				
  				if ("9000".equals(cCode)) {
  					apdus = item.getAPDUS();
  					chipHandler.sendEmptyMessage(READSUCCESS);
			  	} else {
			  		Message msg = new Message();
			  		msg.what = 0;
			  		msg.obj = cMsg;
			  		chipHandler.sendMessage(msg);
			  		}
  				
  			} catch (Exception e) {
  				if(AppConfig.debug)System.out.println(e);
  				chipHandler.sendEmptyMessage(REQUEST_ERROR);
  			}
  	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// Sends tags to this activity while it is in the foreground; any exception is swallowed,
		// including the case where nfcAdapter is null on a device without NFC.
		try {
			nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters,
					techLists);

		} catch (Exception e) {
			if(AppConfig.debug)System.out.println("");
		}
	}
	
	
	/**
	 * Wraps one recharge run on its own thread.
	 */
	class RechargeTask implements Runnable {
		
		private Thread thread;
		
		public RechargeTask(){
			
		}
		
		/**
		 * A task owns at most one Thread. beginRecharge makes a new task each time, so every start
		 * uses a fresh Thread.
		 */
		public  synchronized void startThread() {
			if (thread == null) {
				thread = new Thread(this);
			}
			thread.start();
		}
		
		
		/**
		 * Resets the step state before looping, so each new tag starts again from step 0 with an
		 * empty ISLAST.
		 */
		public  void run() {
			try{
				finished = false;
				step = 0;
				lastApdu = false;
				isLast = "";
				runRecharge();
			}catch(Exception e){
				if(AppConfig.debug) e.printStackTrace();
				resultHandler.sendEmptyMessage(REQUEST_ERROR);
				rechargeRunning = false;
			}
				
		}
	}
	

}
