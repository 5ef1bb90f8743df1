/*
 * Shows the user's saved cards with their nicknames and lets the user rename or delete them
 * through the service. onCreate starts queryCollects on a worker thread. queryCollects,
 * updateNickname and deleteCard each send a JSON request with USERID, IMEI, CITYNO, CALLTIME and
 * an MD5 SIGN over the sorted fields, then post a message code to handler. handler runs on the
 * main thread, dismisses the loading dialog and applies the result to items, the list the adapter
 * shows. The fields cardNo, position and selectedIndex carry the chosen row from the list
 * listeners to the worker request and back to handler, so handler writes each result to the row
 * chosen last.
 */
package com.tordevia.jiaxing.page;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tordevia.jiaxing.R;
import com.tordevia.jiaxing.base.BaseNfcActivity;
import com.tordevia.jiaxing.bean.CardsBean;
import com.tordevia.jiaxing.bean.QueryCollectBean;
import com.tordevia.jiaxing.bean.RegisterBean;
import com.tordevia.jiaxing.bean.SuggestionsBean;
import com.tordevia.jiaxing.dialog.LoadingDialog;
import com.tordevia.jiaxing.model.KeyValueBean;
import com.tordevia.jiaxing.network.AppServiceClient;
import com.tordevia.jiaxing.util.AppDes;
import com.tordevia.jiaxing.util.AppConfig;
import com.tordevia.jiaxing.util.GsonUtil;
import com.tordevia.jiaxing.util.NetworkUtil;
import com.tordevia.jiaxing.util.ToastDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 列表页面 
 * 显示现有票卡和票卡昵称
 */
public class CollectActivity extends BaseNfcActivity {

	/**
	 * Set to this activity in onCreate; the handler, dialogs and adapter use it.
	 */
	Context context;
	private ListView listView;
	CardAdapter adapter;
	/**
	 * The same list object the CardAdapter reads, so handler edits it in place and calls
	 * notifyDataSetChanged instead of setting a new adapter.
	 */
	List<KeyValueBean> items = new ArrayList<KeyValueBean>();
	/**
	 * Card of the row last tapped or long-pressed; passed to the rename and delete requests and
	 * read by handler on code 2047.
	 */
	private String cardNo;
	private String nickname;
	/**
	 * Row being renamed, set in onItemClick and used on code 2047.
	 */
	private int position;
	/**
	 * Row being deleted, set on long press and used on code 2049.
	 */
	private int selectedIndex;
	private LoadingDialog loadingDialog;
	/**
	 * Raw server list; filled by queryCollects, which runs only from onCreate, and copied into
	 * items on code 2048.
	 */
	private List<CardsBean> cards = new ArrayList<CardsBean>();

	/**
	 * True while the delete dialog is open, so an item click that follows a long press does not
	 * also open the rename dialog.
	 */
	Boolean selecting = false;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (msg.what == 0) {// 失败
				// 提示服务器返回信息
				ToastDispatcher.showToast(context, msg.obj.toString());
				return;
			} else if (msg.what == 2049) {// 删除成功
				// Removes by selectedIndex, the row long-pressed when the delete was confirmed.
				items.remove(selectedIndex);
				adapter.notifyDataSetChanged();
				ToastDispatcher.showToast(context, "");
			} else if (msg.what == 2047) {// 修改成功
				// A new entry built from cardNo and nickname replaces the row at position, so the
				// list changes without querying again.
				KeyValueBean kvb = new KeyValueBean();
				kvb.setKey(cardNo);
				kvb.setValue(nickname);
				items.set(position, kvb);
				adapter.notifyDataSetChanged();
				return;
			} else if (msg.what == 2048) {// 查询成功
				// items is rebuilt from cards, a new adapter is set and both row listeners are
				// attached here, so rows respond to presses only after a successful query.
				items.clear();
				int cardNum = cards.size();
				for (int i = 0; i < cardNum; i++) {
					KeyValueBean kvb = new KeyValueBean();
					kvb.setKey(cards.get(i).getCARDNO());
					kvb.setValue(cards.get(i).getNICKNAME());
					items.add(kvb);
				}
				adapter = new CardAdapter(items, context);
				// 设置适配器给ListView
				listView.setAdapter(adapter);
				listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int pos, long arg3) {
						// Records the pressed row before the dialog so that the confirm callback
						// deletes that card.
						selecting = true;
						selectedIndex = pos;
						cardNo = items.get(pos).getKey();
						AlertDialog.Builder dialog = new AlertDialog.Builder(context);
						dialog.setMessage("");
						dialog.setTitle("");
						dialog.setPositiveButton("", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// selecting is cleared before the delete request starts, so taps
								// work again while it runs.
								selecting = false;
								new Thread() {
									public void run() {
										deleteCard(cardNo);
									};
								}.start();
							}
						});
						dialog.setNegativeButton("", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								selecting = false;
							}
						});
						dialog.create().show();
						// Returning false leaves the long press unconsumed, so a normal item click
						// can still be delivered; the selecting flag makes onItemClick return
						// early for it.
						return false;
					}
				});

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
						if (selecting) {
							return;
						}
						cardNo = items.get(pos).getKey();
						position = pos;
						showEditNicknameDialog();
					}
				});

			} else if (msg.what == 1008) {// 连接服务器超时
				ToastDispatcher.showToast(context, "连接服务器超时，请稍后再试");
			}
		}
	};

	// 查询收藏卡信息
	private void queryCollects() {
		// On RETCODE 9000 the returned cards are appended to cards, which starts empty, before
		// 2048 asks handler to build the rows.
		try {
			// 请求数据
			JSONObject jo = new JSONObject();
			// 消息参数
			jo.put("USERID", AppConfig.userId);
			jo.put("IMEI", AppConfig.imei);
			// 获取当前默认的城市代码
			jo.put("CITYNO", AppConfig.cityNo);
			jo.put("CALLTIME", System.currentTimeMillis());
			String tmp = AppServiceClient.buildSortedParams(jo, new String[]{});
			jo.put("SIGN", AppDes.MD5(tmp));

			// Every backslash is removed from the serialized JSON before sending, which undoes
			// org.json's "\/" escaping of slashes.
			String result = AppServiceClient.callService("", jo.toString().replace("\\", ""));
			QueryCollectBean jsonBean = GsonUtil.jsonToBean(result, QueryCollectBean.class);

			String retcode = jsonBean.getRETCODE();
			String retmsg = jsonBean.getRETMSG();
			if ("9000".equals(retcode)) {
				List<CardsBean> cds = jsonBean.getCARDS();
				cards.addAll(cds);
				handler.sendEmptyMessage(2048);
			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = retmsg;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			// Dismisses the loading dialog here as well; handler dismisses it again for 1008.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			handler.sendEmptyMessage(1008);
			return;
		}
	};

	/**
	 * 判断某字符串是否为空或长度为0或由空白符(whitespace) 构成
	 * 
	 * @param str
	 *            字符串
	 * @return boolean
	 */
	private static boolean isBlank(String str) {
		// For example null, "" and "   " are blank, while " a " is not.
		return str == null || "".equals(str) || "".equals(str.trim());
	}

	// 更新票卡昵称
	private void updateNickname(String nickname) {

		// Sends the nickname argument with the field cardNo, the card chosen in onItemClick; on
		// success handler writes the same pair into items at position.
		try {
			// 请求数据
			JSONObject jo = new JSONObject();
			// 消息参数
			jo.put("USERID", AppConfig.userId);
			jo.put("IMEI", AppConfig.imei);
			// 获取当前默认的城市代码
			jo.put("CITYNO", AppConfig.cityNo);
			jo.put("CARDNO", cardNo);
			jo.put("NICKNAME", nickname);
			jo.put("CALLTIME", System.currentTimeMillis());
			String tmp = AppServiceClient.buildSortedParams(jo, new String[]{});
			jo.put("SIGN", AppDes.MD5(tmp));

			String result = AppServiceClient.callService("", jo.toString().replace("\\", ""));
			// Only RETCODE and RETMSG are read from the reply.
			SuggestionsBean jsonBean = GsonUtil.jsonToBean(result, SuggestionsBean.class);
			String retcode = jsonBean.getRETCODE();
			String retmsg = jsonBean.getRETMSG();
			if ("9000".equals(retcode)) {
				handler.sendEmptyMessage(2047);
			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = retmsg;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			handler.sendEmptyMessage(1008);
			return;
		}
	};

	// 删除票卡
	private void deleteCard(final String cardNo) {

		// The parameter shadows the field, so the request uses the card captured when the delete
		// was confirmed.
		try {

			// 请求数据
			JSONObject jo = new JSONObject();
			// 消息参数
			jo.put("IMEI", AppConfig.imei);
			jo.put("CITYNO", AppConfig.cityNo);
			jo.put("CARDNO", cardNo);
			jo.put("USERID", AppConfig.userId);
			jo.put("CALLTIME", System.currentTimeMillis());
			String tmp = AppServiceClient.buildSortedParams(jo, new String[]{});
			jo.put("SIGN", AppDes.MD5(tmp));

			String result = AppServiceClient.callService("", jo.toString().replace("\\", ""));
			RegisterBean jsonBean = GsonUtil.jsonToBean(result, RegisterBean.class);
			String retcode = jsonBean.getRETCODE();
			String retmsg = jsonBean.getRETMSG();
			if ("9000".equals(retcode)) {
				handler.sendEmptyMessage(2049);
			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = retmsg;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			handler.sendEmptyMessage(1008);
			return;
		}
	};

	/**
	 * 功能描述:弹出编辑昵称对话框 <br/>
	 * 点击保存键：输入内容为空时在输入框提示错误，否则调用修改票卡昵称接口
	 */
	public void showEditNicknameDialog() {
		// The window content is set to the alert_dialog layout after show, and the buttons and
		// input are looked up from the dialog only after that.
		final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.dialog_comment).create();
		LayoutInflater factory = LayoutInflater.from(context);
		alertDialog.setView(factory.inflate(R.layout.alert_dialog, null));
		alertDialog.show();
		alertDialog.getWindow().setContentView(R.layout.alert_dialog);

		Button addbtn = (Button) alertDialog.findViewById(R.id.btn_add);
		Button canalbtn = (Button) alertDialog.findViewById(R.id.btn_cancel);

		final EditText content = (EditText) alertDialog.findViewById(R.id.et_content);

		addbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				nickname = content.getText().toString();

				// Blank input keeps the dialog open with an error on the field; otherwise the
				// dialog closes and the rename runs on a worker thread.
				if (isBlank(nickname)) {
					content.setError("输入内容不能为空");
				} else {
					alertDialog.dismiss();
					new Thread() {
						public void run() {
							updateNickname(nickname);
						}
					}.start();
				}
			}
		});

		canalbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_collect);
		context = this;
		listView = (ListView) findViewById(R.id.collect);
		loadingDialog = new LoadingDialog(context, "");
		// Not cancelable, so the dialog stays until handler or a catch block dismisses it.
		loadingDialog.setCancelable(false);

		// Without a network only a toast is shown; no query runs and the list stays empty, with no
		// row listeners.
		if (NetworkUtil.isNetworkAvailable(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			new Thread() {
				public void run() {
					queryCollects();
				}
			}.start();
		} else {
			ToastDispatcher.showToast(context, "没有可用的网络，请检查！");
		}
	}

	// 列表视图适配器

	class CardAdapter extends BaseAdapter {

		/**
		 * Shared with the activity's items, so changes made by handler appear on the next
		 * notifyDataSetChanged.
		 */
		private List<KeyValueBean> items;
		private Context context;

		public CardAdapter(List<KeyValueBean> items, Context context) {
			this.items = items;
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null list shows as zero rows.
			if (items == null) {
				return 0;
			}
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			// The row listeners read items directly, so nothing here is looked up.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = convertView;
			// A recycled row view is reused and only inflated when none is given; both text views
			// are always rewritten, so no old text remains.
			if (convertView == null) {
				view = inflater.inflate(R.layout.collect_item, null);
			}

			TextView tv_cardnum = (TextView) view.findViewById(R.id.cardno);
			tv_cardnum.setText(items.get(position).getKey());

			TextView tv_nick = (TextView) view.findViewById(R.id.nick);

			String nick = items.get(position).getValue();

			// A blank nickname, null included, shows as empty text instead of the raw value.
			if (!isBlank(nick)) {
				tv_nick.setText(nick);
			} else {
				tv_nick.setText("");
			}
			return view;
		}

	}
}
