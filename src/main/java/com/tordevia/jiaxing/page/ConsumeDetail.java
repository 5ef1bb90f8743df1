/*
 * Shows one transaction passed in as a serialized Consume under the "consume" intent extra,
 * copying its device id, amount, type label and time into the text views of the consume_detail
 * layout.
 */
package com.tordevia.jiaxing.page;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.tordevia.jiaxing.R;
import com.tordevia.jiaxing.base.BaseNfcActivity;
import com.tordevia.jiaxing.bean.Consume;

public class ConsumeDetail extends BaseNfcActivity {

	private Consume consume = null;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consume_detail);
		context = this;
		// The caller must supply a Consume under "consume"; every view below is filled from this
		// object.
		consume = (Consume) getIntent().getSerializableExtra("consume");
		TextView transMoney = (TextView) findViewById(R.id.trans_money);
		TextView transtype = (TextView) findViewById(R.id.trans_type);
		TextView transTime = (TextView) findViewById(R.id.trans_time);
		TextView transImei = (TextView) findViewById(R.id.trans_imei);
		String imei = consume.getTransImei();
		String amount = consume.getTransMoney();
		String time = consume.getTransTime();
		String type = consume.getTransType();
		transImei.setText(imei + "");
		transMoney.setText(amount + "" + "");
		if (type.equals("")) {
			transtype.setText("");
			transTime.setText("" + time);
		} else {
			transtype.setText("");
			transTime.setText( "" + time);
		}
	}

}
