/*
 * Login screen: the button checks the phone, password and network, then runs doLogin on a new
 * thread. doLogin RSA-encrypts the password with AppConfig.publicKey, signs the request with an
 * MD5 over its sorted fields, calls the service and verifies the MD5 signature of the reply. On
 * success doLogin stores the user in AppConfig and SessionPrefs, and it reports every outcome only
 * as a message code to handler. The handler dismisses the loading dialog and either shows a toast
 * or, on 1011, calls onLoggedIn. onResume also calls onLoggedIn when another screen has set
 * AppConfig.needRefresh.
 */
package com.tordevia.jiaxing.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tordevia.jiaxing.R;
import com.tordevia.jiaxing.base.BaseNfcActivity;
import com.tordevia.jiaxing.bean.LoginBean;
import com.tordevia.jiaxing.dialog.LoadingDialog;
import com.tordevia.jiaxing.network.AppServiceClient;
import com.tordevia.jiaxing.util.AppConfig;
import com.tordevia.jiaxing.util.AppDes;
import com.tordevia.jiaxing.util.GsonUtil;
import com.tordevia.jiaxing.util.IntentNavigator;
import com.tordevia.jiaxing.util.NetworkUtil;
import com.tordevia.jiaxing.util.RsaUtil;
import com.tordevia.jiaxing.util.SessionPrefs;
import com.tordevia.jiaxing.util.ToastDispatcher;

import java.security.interfaces.RSAPublicKey;

import org.json.JSONObject;

/*
 * Login 登录, 成功后进入来源页面要打开的功能
 */
public class Login extends BaseNfcActivity {
	private EditText phoneInput;
	private EditText passwordInput;
	private LoadingDialog loadingDialog;
	private Context context;
	private String from;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// Code 0 carries the server's RETMSG in obj. 1008 covers any exception in doLogin,
			// 5555 a reply whose signature does not match, and 9994 a public key still at "0000".
			switch (msg.what) {
			case 0:
				ToastDispatcher.showToast(context, msg.obj.toString());
				break;
			case 1001:
				ToastDispatcher.showToast(context, "请输入手机号码");
				break;
			case 1004:
				ToastDispatcher.showToast(context, "请输入密码");
				break;
			case 1008:
				ToastDispatcher.showToast(context, "连接服务器超时，请稍后再试");
				break;
			case 1011:// 登陆成功
				onLoggedIn();
				break;
			case 5555:
				ToastDispatcher.showToast(context, "登录校验失败");
				break;
			case 9994:
				ToastDispatcher.showToast(context, "请检查您手机的时间是否正确");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 登录成功: 打开来源页面要进入的功能
	 */
	private void onLoggedIn() {
		AppConfig.loggedIn = true;
		// A null or unrecognised "from" opens nothing and only closes this screen.
		if ("AirRechargeCardNoFill".equals(from)) {
			IntentNavigator.openAirRechargeCardNoFill(context);
		} else if ("AirRecharge".equals(from)) {
			IntentNavigator.openAirRecharge(context);
		} else if ("CollectActivity".equals(from)) {
			IntentNavigator.openCollect(context);
		}
		finish();
	}

	/*
	 * 登陆接口
	 */
	private void doLogin(String username, String rawPassword) {
		// "0000" is the AppConfig default meaning no key has been received, so nothing is sent in
		// that case.
		if (!AppConfig.publicKey.equals("0000")) {
			try {
				RSAPublicKey publickey = RsaUtil.loadPublicKey(AppConfig.publicKey);
				String encryptedPassword = RsaUtil.rsaEncrypt(publickey, rawPassword);
				// Line breaks are removed from the encrypted text, "\r\n" first, so the "\n" pass
				// leaves no stray "\r".
				encryptedPassword = encryptedPassword.replaceAll("\r\n", "");
				encryptedPassword = encryptedPassword.replaceAll("\n", "");
				String phoneModel = Build.MANUFACTURER + "/" + Build.MODEL;
				JSONObject hashJson = new JSONObject();
				hashJson.put("USERNAME", username);
				hashJson.put("USERPASS", encryptedPassword);
				hashJson.put("MSGCHECK", "");
				hashJson.put("PHONEMODEL", phoneModel);
				hashJson.put("IMEI", AppConfig.imei);
				hashJson.put("CALLTIME", System.currentTimeMillis());
				hashJson.put("CITYNO", AppConfig.cityNo);
				// SIGN is the MD5 of the sorted fields built before SIGN itself is added, so it
				// never covers itself. CALLTIME is the device clock in milliseconds.
				String sign = AppDes.MD5(AppServiceClient.buildSortedParams(hashJson, new String[] {}));
				hashJson.put("SIGN", sign);
				// Every backslash is stripped from the JSON text, which removes the escaping
				// org.json adds, such as "\/" for "/".
				String resultString = AppServiceClient.callService("", hashJson.toString().replace("\\", ""));
				// A null or malformed reply makes the following calls throw, and the catch turns
				// that into 1008.
				LoginBean result = GsonUtil.jsonToBean(resultString, LoginBean.class);
				if ("9000".equals(result.getRETCODE())) {
					JSONObject jsonCheckSign = new JSONObject();
					jsonCheckSign.put("USERID", result.getUSERID());
					jsonCheckSign.put("TEMINALID", result.getTEMINALID());
					jsonCheckSign.put("TESTOVERFLAG", result.getTESTOVERFLAG());
					// The reply is accepted only if its SIGN equals, ignoring case, the MD5 of its
					// USERID, TEMINALID and TESTOVERFLAG, sorted the same way as the request.
					if (result.getSIGN().equalsIgnoreCase(AppDes.MD5(AppServiceClient.buildSortedParams(
							jsonCheckSign, new String[] {})))) {
						// Session values are saved before 1011 is posted, so onLoggedIn and the
						// screens it opens already see them.
						AppConfig.userId = result.getUSERID();
						AppConfig.terminalId = result.getTEMINALID();
						SessionPrefs.getInstance(context).setState(result.getTESTOVERFLAG());
						SessionPrefs.getInstance(context).setLoginPhone(username);
						SessionPrefs.getInstance(context).setLoginPassword(rawPassword);
						handler.sendEmptyMessage(1011);
					} else {
						handler.sendEmptyMessage(5555);
					}
				} else {
					Message message = new Message();
					message.what = 0;
					message.obj = result.getRETMSG();
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				if (AppConfig.debug) {
					System.out.println(e);
				}
				handler.sendEmptyMessage(1008);
			}
		} else {
			handler.sendEmptyMessage(9994);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_login);
		context = this;
		from = getIntent().getStringExtra("from");
		loadingDialog = new LoadingDialog(this, "正在登录");
		phoneInput = (EditText) findViewById(R.id.login_phone);
		passwordInput = (EditText) findViewById(R.id.login_password);
		phoneInput.setText(SessionPrefs.getInstance(context).getLoginPhone());
		Button loginButton = (Button) findViewById(R.id.bt_login);
		TextView registerView = (TextView) findViewById(R.id.tv_register);
		TextView forgetView = (TextView) findViewById(R.id.tv_forget_pwd);
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The phone is trimmed, but the password is sent exactly as typed, spaces
				// included.
				final String phone = phoneInput.getText().toString().trim();
				final String password = passwordInput.getText().toString();
				if ("".equals(phone)) {
					handler.sendEmptyMessage(1001);
				} else if ("".equals(password)) {
					handler.sendEmptyMessage(1004);
				} else if (!NetworkUtil.isNetworkAvailable(context)) {
					ToastDispatcher.showToast(context, "没有可用的网络，请检查！");
				} else {
					loadingDialog.show();
					// The network call runs off the main thread. The dialog shown here is
					// dismissed by the handler whatever the outcome.
					new Thread() {
						public void run() {
							doLogin(phone, password);
						}
					}.start();
				}
			}
		});
		registerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentNavigator.openRegister(context);
			}
		});
		forgetView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentNavigator.openForgetPassword(context);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 注册页注册并登录成功后返回此页
		if (AppConfig.needRefresh) {
			// The flag is cleared before onLoggedIn, so it triggers that call only once.
			AppConfig.needRefresh = false;
			onLoggedIn();
		}
	}
}
