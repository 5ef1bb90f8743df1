/*
 * Shows a user's balance recharge and withdrawal records as rows of a list. getView inflates a row
 * once, stores its five child views in a BalanceViewHolder set as the row's tag, and refills them
 * from the record at that position. The record's refund flag chooses the recharge or withdrawal
 * branch, and its order status then chooses the result text and colour. formatAmount turns the
 * amount strings into display text.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrodex.TQR.accountcodelib.model.info.RechargeAndWithdrawDetailInfo;
import com.zt.paymodule.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BalanceListAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Reassigned at the start of every getView call and read only within that call, so it carries
	 * nothing from one row to the next.
	 */
	private BalanceViewHolder holder = null;
	/**
	 * Kept by reference, not copied, so changes the caller makes to the list show up on the next
	 * layout pass.
	 */
	private List<RechargeAndWithdrawDetailInfo>  details = null;

	public BalanceListAdapter(Context context,
			ArrayList<RechargeAndWithdrawDetailInfo> details) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.details = details;
	}
	
	/**
	 * Parses the string as a float and formats it with at most two fraction digits, so "12.50"
	 * gives "12.5" and "100.00" gives "100". An empty or null string gives "", and a non-numeric
	 * one throws NumberFormatException from Float.valueOf.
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
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		if (convertView == null) {
			// With a null parent, the inflater does not apply the root layout params from the XML
			// to the row.
			convertView = inflater.inflate(R.layout.item_balance_list, null);
			holder = new BalanceViewHolder();
			holder.transTime = (TextView) convertView.findViewById(R.id.trans_time);//交易时间
			holder.payValue = (TextView) convertView.findViewById(R.id.pay_value);//付款金额
			holder.transType = (TextView) convertView.findViewById(R.id.trans_type);//交易类型
			holder.payResult = (TextView) convertView.findViewById(R.id.pay_result);//支付结果
			holder.payMode = (ImageView) convertView.findViewById(R.id.pay_mode);//支付方式

			// Storing the holder as the tag lets a recycled row skip the findViewById lookups in
			// the else branch.
			convertView.setTag(holder);
		} else {
			holder = (BalanceViewHolder) convertView.getTag();
		}
		
		// getCount already returns details.size(), so this guard only matters if the list empties
		// between getCount and getView.
		if(details.size() > 0){
			final RechargeAndWithdrawDetailInfo info = details.get(position);
			
			// equals is called on the flag and the status, so both must be non-null. A flag other
			// than "1" or "2" sets none of icon, type, amount or result, and a recycled row keeps
			// what it showed before.
			if(info.getRefundFlag().equals("1")){//充值
				holder.payMode.setImageResource(R.drawable.rechargege_icon);
				holder.transType.setText("余额充值");
				holder.payValue.setText("+" + formatAmount(info.getTranAmtYuan()));
				holder.payValue.setTextColor(Color.parseColor("#FC8653"));
				
				// A status outside "1" to "3" leaves the result text and colour unchanged.
				if(info.getOrderStat().equals("1")){
					holder.payResult.setText("充值中");
					holder.payResult.setTextColor(Color.parseColor("#CCCCCC"));
				} else if(info.getOrderStat().equals("2")){
					holder.payResult.setText("充值成功");
					holder.payResult.setTextColor(Color.parseColor("#CCCCCC"));
				} else if(info.getOrderStat().equals("3")){
					holder.payResult.setText("充值失败");
					holder.payResult.setTextColor(Color.parseColor("#FF3B30")); 
				}
			} else if(info.getRefundFlag().equals("2")){//提现			
				holder.payMode.setImageResource(R.drawable.withdraw_icon);
				holder.transType.setText("余额提现");
				// A withdrawal shows the applied amount first. Only status "2" replaces it with
				// the transacted amount, so a pending, failed or cancelled withdrawal keeps
				// showing what was applied for.
				holder.payValue.setText("-" + formatAmount(info.getTranAmtYuanApply()));
				holder.payValue.setTextColor(Color.parseColor("#000000"));
				
				// Withdrawals also accept status "4" (cancelled), which the recharge branch does
				// not handle.
				if(info.getOrderStat().equals("1")){
					holder.payResult.setText("提现中");
					holder.payResult.setTextColor(Color.parseColor("#CCCCCC"));
				} else if(info.getOrderStat().equals("2")){
					holder.payResult.setText("提现成功");
					holder.payValue.setText("-" + formatAmount(info.getTranAmtYuan()));
					holder.payResult.setTextColor(Color.parseColor("#CCCCCC"));
				} else if(info.getOrderStat().equals("3")){
					holder.payResult.setText("提现失败");
					holder.payResult.setTextColor(Color.parseColor("#FF3B30")); 
				} else if(info.getOrderStat().equals("4")){
					holder.payResult.setText("提现撤销");
					holder.payResult.setTextColor(Color.parseColor("#CCCCCC"));
				}
			}
			
			// The time is set for every record, including one whose flag matched neither branch.
			holder.transTime.setText(com.zt.publicmodule.core.util.DateUtil.formatDateTime(info.getCreateTime()));
		}

		return convertView;
	}

	class BalanceViewHolder {
		TextView transTime;//交易时间
		TextView payValue;//金额
		TextView transType;//交易类型
		TextView payResult;//支付结果
		ImageView payMode;//支付方式
	}
}
