/*
 * Lists the outlets returned by the server for the current city. onCreate checks the network and
 * AppConfig.cityNo, shows a non-cancelable loading dialog and starts a worker thread running
 * queryFillPlaces. That method posts a signed JSON request, turns each returned NOTICE into a
 * DetailInfo appended to the shared stations list, and reports back through the handler by message
 * code. The handler runs on the main thread, dismisses the dialog, and either shows a toast or
 * filters stations and binds them to the ListView through PlaceAdapter. The map icon hands the
 * same stations list to the map page.
 */
package com.tordevia.jiaxing.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordevia.jiaxing.R;
import com.tordevia.jiaxing.base.BaseNfcActivity;
import com.tordevia.jiaxing.bean.GetFillPlaceBean;
import com.tordevia.jiaxing.dialog.LoadingDialog;
import com.tordevia.jiaxing.model.DetailInfo;
import com.tordevia.jiaxing.network.AppServiceClient;
import com.tordevia.jiaxing.util.AppDes;
import com.tordevia.jiaxing.util.AppConfig;
import com.tordevia.jiaxing.util.GsonUtil;
import com.tordevia.jiaxing.util.IntentNavigator;
import com.tordevia.jiaxing.util.NetworkUtil;
import com.tordevia.jiaxing.util.ToastDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FillPlaceActivity extends BaseNfcActivity {
	Context context;
	/**
	 * Written by the worker thread before it posts code 1023, then filtered and displayed on the
	 * main thread; PlaceAdapter receives this same list object.
	 */
	private ArrayList<DetailInfo> stations = new ArrayList<DetailInfo>();
	private LoadingDialog loadingDialog;
	private ImageView mapButton;
	private ListView listView;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (msg.what == 0) {
				ToastDispatcher.showToast(context, msg.obj.toString());
				return;
			} else if (msg.what == 1) {
				ToastDispatcher.showToast(context, "暂无补登网点");
			} else if (msg.what == 1008) {
				ToastDispatcher.showToast(context, "连接服务器超时，请稍后再试");
			} else if (msg.what == 1023) {
				// 清除无效条目后更新数据
				for(int i=0;i<stations.size();i++){
					String type=stations.get(i).getType();
					if(type == null || type.equals("")){
						stations.remove(i);
						i--;
					}
				}
				// An empty list still gets an adapter bound, so the ListView is left with no rows.
				if(stations.size()==0){
					ToastDispatcher.showToast(context,"暂无补登网点");
				}
				PlaceAdapter adapter = new PlaceAdapter(stations, context);
				listView.setAdapter(adapter);
			} else if (msg.what == 1022) {
				ToastDispatcher.showToast(context, "暂无网点信息");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_fillplacess);
		context = FillPlaceActivity.this;
		listView = (ListView) findViewById(R.id.rechange_unit_lv);
		mapButton = (ImageView) findViewById(R.id.img_map);
		mapButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Passes whatever stations holds at tap time, which is still empty or unfiltered
				// if tapped before code 1023 is handled.
				IntentNavigator.openFillPlaceMap(context, stations);
			}

		});
		// Not cancelable, so the dialog stays until the handler or the city check dismisses it.
		loadingDialog = new LoadingDialog(context, "");
		loadingDialog.setCancelable(false);
		if (NetworkUtil.isNetworkAvailable(context)) {
			
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// A null or empty city stops here before any request is made, and the dialog is closed
			// again.
			if ("".equals(AppConfig.cityNo) || AppConfig.cityNo == null) {
				ToastDispatcher.showToast(context, "请检查选择的城市是否支持充值");
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			} else {	
				// The service call blocks, so it runs on its own thread and returns results only
				// through the handler.
				new Thread() {
					public void run() {
						queryFillPlaces();
					}
				}.start();
			}
		} else {
			ToastDispatcher.showToast(context, "没有可用的网络，请检查！");
		}
	}

	/**
	 * 补登网点查询
	 */
	private void queryFillPlaces() {
		try {
			JSONObject json = new JSONObject();
			json.put("USERID", AppConfig.userId);
			json.put("CITYNO", AppConfig.cityNo);
			json.put("IMEI", AppConfig.imei);
			json.put("CALLTIME", System.currentTimeMillis());
			// SIGN is an MD5 over the sorted parameters of the other fields and is added
			// afterwards, so it is not part of its own input; CALLTIME is in the signed set, so
			// each call gets a fresh signature.
			String signStr = AppServiceClient.buildSortedParams(json, new String[]{});
			String sign = AppDes.MD5(signStr);
			json.put("SIGN", sign);
			String result = AppServiceClient.callService("",
					json.toString().replace("\\", ""));
			GetFillPlaceBean bean = (GetFillPlaceBean) GsonUtil.jsonToBean(
					result, GetFillPlaceBean.class);
			String retcode = bean.getRETCODE();
			String retmsg = bean.getRETMSG();
			// 9000 is the success code; any other code shows RETMSG through message 0.
			if ("9000".equals(retcode)) {
				String count = bean.getCOUNT();
				// COUNT "0" and a null or empty NOTICE list both end as message 1.
				if ("0".equals(count)) {
					handler.sendEmptyMessage(1);
					return;
				}
				List<GetFillPlaceBean.NOTICE> notices = bean.getNOTICE();
				int size = notices == null ? 0 : notices.size();
				if (size == 0) {
					handler.sendEmptyMessage(1);
					return;
				} else {
					for (int i = 0; i < size; i++) {
						DetailInfo station=new DetailInfo();
						// Fields are reused: orderId holds EQUIPMENTNO, type ELOCAL, amount
						// EQUIPSTATE, time EJD, remark EWD and state EADDRESS. The adapter reads
						// them back through the matching getters, and the map page reads time as
						// longitude and remark as latitude.
						station.setOrderId(notices.get(i).getEQUIPMENTNO());
						station.setType(notices.get(i).getELOCAL());
						station.setAmount(notices.get(i).getEQUIPSTATE());
						station.setTime(notices.get(i).getEJD());
						station.setRemark(notices.get(i).getEWD());
						station.setState(notices.get(i).getEADDRESS());
						stations.add(station);
					}
					Message msg1 = new Message();
					// The handler ignores obj for 1023 and reads stations directly.
					msg1.obj = notices;
					msg1.what = 1023;
					handler.sendMessage(msg1);
				}
			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = retmsg;
				handler.sendMessage(msg);
			}

		} catch (Exception e) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}

			if (AppConfig.debug == true) {
				System.out.println(e);
			}
			handler.sendEmptyMessage(1008);
		}
	}

	/**
	 * Binds each DetailInfo to a fillplace_item row showing equipment number, location, address
	 * and a state text chosen by whether amount equals "1".
	 */
	class PlaceAdapter extends BaseAdapter {
		private List<DetailInfo> stations;
		private Context context;

		public PlaceAdapter(List<DetailInfo> stations, Context context) {
			this.stations = stations;
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return stations == null ? 0 : stations.size();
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
			LayoutInflater inflater = LayoutInflater.from(context);
			ViewHolder holder = null;
			// New rows are inflated once and their views cached in a ViewHolder tag; recycled rows
			// reuse that holder.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.fillplace_item, null);
				holder = new ViewHolder();
				holder.equipNo = (TextView) convertView
						.findViewById(R.id.equit_no);
				holder.equipLocal = (TextView) convertView
						.findViewById(R.id.equit_local);
				holder.detailLocal = (TextView) convertView
						.findViewById(R.id.detail_local);
				holder.equipState = (TextView) convertView
						.findViewById(R.id.equit_state);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String equipNo = stations.get(position).getOrderId();
			String equipLocal = stations.get(position).getType();
			String equipdetailLocal = stations.get(position).getState();
			String equipState = stations.get(position).getAmount();

			String stateString = "";
			if (equipState.equals("1")) {
				stateString = "";
			} else {
				stateString = "";
			}
			holder.equipNo.setText(equipNo);
			holder.equipLocal.setText(equipLocal);
			holder.detailLocal.setText(equipdetailLocal);
			holder.equipState.setText(stateString);
			return convertView;
		}
	}

	/**
	 * Holds a row's four TextViews in the row's tag so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView equipNo;
		TextView equipLocal;
		TextView detailLocal;
		TextView equipState;
	}
}
