/*
 * Shows coupon purchase orders as rows of a list, one row per OrderListResponse. getView inflates
 * a row once, keeps its four text views in a BuyCouponViewHolder set as the row's tag, and fills
 * them from the order at that position. The order status picks the result text, its colour and
 * whether the amount gets a minus sign. The buy time is parsed and formatted only when present.
 */
package com.zt.paymodule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zt.paymodule.R;
import com.zt.publicmodule.core.net.bean.OrderListResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BuyCouponListAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Reassigned on each getView call. It only passes the current row's views within that call.
	 */
	private BuyCouponViewHolder holder = null;
	private List<OrderListResponse>  orders = null;

	public BuyCouponListAdapter(Context context,
			ArrayList<OrderListResponse> orders) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.orders = orders;
	}
	
	/**
	 * Same trimming as in the balance list: "8.00" shows as "8" and "8.50" as "8.5". Empty or null
	 * gives "", and non-numeric text throws.
	 */
	String formatAmount(String amount){
		if(TextUtils.isEmpty(amount)){
			return "";
		}
		float amount_f = Float.valueOf(amount);
		return new DecimalFormat("###.##").format(amount_f);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows share id 0.
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		if (convertView == null) {
			// A null parent means the root layout params in the XML are not applied.
			convertView = inflater.inflate(R.layout.item_buy_coupon_list, null);
			holder = new BuyCouponViewHolder();
			holder.transTime = (TextView) convertView.findViewById(R.id.trans_time);//购买时间
			holder.payValue = (TextView) convertView.findViewById(R.id.pay_value);//支付金额
			holder.transType = (TextView) convertView.findViewById(R.id.trans_type);//券名字
			holder.payResult = (TextView) convertView.findViewById(R.id.pay_result);//支付结果
			
			convertView.setTag(holder);
		} else {
			holder = (BuyCouponViewHolder) convertView.getTag();
		}
		
		 // There is no empty-list guard, so position must be below orders.size(). getOrderStatus
		 // is compared with equals below, so it must be non-null.
		 OrderListResponse info = orders.get(position);
			holder.transType.setText(info.getShowName());//购买的券名字
			
			// Only a paid order (status "3") gets a minus sign. Other statuses show the bare amount,
			// and unknown statuses show no result text.
			if(info.getOrderStatus().equals("1")){
				holder.payResult.setText("待支付");
				holder.payResult.setTextColor(Color.parseColor("#FFB330"));
				holder.payValue.setText(formatAmount(info.getTranAmt()));//购买金额
			} else if(info.getOrderStatus().equals("2")){
				holder.payResult.setText("支付中");
				holder.payResult.setTextColor(Color.parseColor("#CCCCCC"));
				holder.payValue.setText(formatAmount(info.getTranAmt()));
			} else if(info.getOrderStatus().equals("3")){
				holder.payResult.setText("支付成功");
				holder.payValue.setText("-" + formatAmount(info.getTranAmt()));
				holder.payResult.setTextColor(Color.parseColor("#CCCCCC"));
			} else if(info.getOrderStatus().equals("4")){
				holder.payResult.setText("支付取消");
				holder.payResult.setTextColor(Color.parseColor("#CCCCCC"));
				holder.payValue.setText(formatAmount(info.getTranAmt()));
			} else {
				// Clearing the text stops a recycled row from keeping an earlier order's status.
				// The colour is left as it was.
				holder.payResult.setText("");
				holder.payValue.setText(formatAmount(info.getTranAmt()));
			}
			// The buy time must be a numeric string, because Long.valueOf throws on anything else.
			// An empty value leaves the previous row's time in place.
			if (!TextUtils.isEmpty(info.getBuyTime())) {
				holder.transTime.setText(com.zt.publicmodule.core.util.DateUtil.formatDateTime(Long.valueOf(info.getBuyTime())));
			}
		return convertView;
	}

	class BuyCouponViewHolder {
		TextView transTime;//交易时间
		TextView payValue;//金额
		TextView transType;//交易类型
		TextView payResult;//支付结果
	}
	
}
