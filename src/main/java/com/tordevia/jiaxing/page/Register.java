/*
 * Lets a new user register with a phone number, SMS code, password, sex and age band, then logs
 * them in straight away. onCreate binds the views and listeners. The SMS-code and register buttons
 * validate input, then run requestSmsCode or doRegister on a background thread. Each network
 * method builds a JSON request, adds an MD5 SIGN over its sorted fields, calls AppServiceClient
 * and posts a code to handler, which shows toasts on the main thread. A 9000 from doRegister makes
 * handler start doLogin, which reuses the username and rawPassword fields that doRegister filled
 * in.
 */
package com.tordevia.jiaxing.page;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tordevia.jiaxing.R;
import com.tordevia.jiaxing.base.BaseNfcActivity;
import com.tordevia.jiaxing.bean.GetSMSCodeBean;
import com.tordevia.jiaxing.bean.LoginBean;
import com.tordevia.jiaxing.bean.RegisterBean;
import com.tordevia.jiaxing.dialog.LoadingDialog;
import com.tordevia.jiaxing.network.AppServiceClient;
import com.tordevia.jiaxing.util.AppConfig;
import com.tordevia.jiaxing.util.AppDes;
import com.tordevia.jiaxing.util.GsonUtil;
import com.tordevia.jiaxing.util.InputValidator;
import com.tordevia.jiaxing.util.NetworkUtil;
import com.tordevia.jiaxing.util.RsaUtil;
import com.tordevia.jiaxing.util.SessionPrefs;
import com.tordevia.jiaxing.util.SmsCodeTimer;
import com.tordevia.jiaxing.util.SystemToast;
import com.tordevia.jiaxing.util.ToastDispatcher;

import java.security.interfaces.RSAPublicKey;

import org.json.JSONObject;

/*
 * Register 功能类
 */
public class Register extends BaseNfcActivity {
	// 注册按钮
	private Button registerButton;
	// 获取校验码
	private Button getCodeButton;
	// 输入校验码
	private EditText smsCode;
	// 确认密码
	private EditText confirmPassword;
	// 用户密码
	private EditText password;
	// 用户手机号
	private EditText phoneNumber;
	
	// 性别
	private TextView sexView;
	/**
	 * The two entries offered by the sex dialog; the chosen entry is copied into sexView, and
	 * doRegister sends that text as NSEX.
	 */
	String[] sexOptions= new String[]{"",""};
	// 年龄
	private TextView ageView;
	//20以下21-40 40以上
	private Button ageOneButton;
	private Button ageTwoButton;
	private Button ageThreeButton;
	
	/**
	 * Built in onCreate with 60000 ms and 1000 ms steps for getCodeButton, and started only after
	 * the phone number passes validation.
	 */
	private SmsCodeTimer countDownTimer;
	// 等待提示框
	private LoadingDialog loadingDialog;
	// 记录当前输入的密码
	private CharSequence currentPassword;
	/**
	 * Set to this in onCreate; handler and the worker threads use it for toasts, dialogs and
	 * SessionPrefs.
	 */
	Context context;
	// 控制密码复杂度的提示TextView
	private TextView strongBar1;
	private TextView strongBar2;
	private TextView weakBar1;
	private TextView weakBar2;
	private TextView middleBar1;
	private TextView middleBar2;
	/**
	 * Filled by doRegister with the registered phone number so that doLogin can log in with the
	 * same account.
	 */
	private String username = "";
	/**
	 * Plain password captured by doRegister; doLogin encrypts it again and stores it through
	 * SessionPrefs after a verified login.
	 */
	private String rawPassword;
	/**
	 * Written by doRegister; doLogin declares a local with the same name and does not read this
	 * field.
	 */
	private String encryptedPassword = "";

	/**
	 * 操作结果回调
	 */
	Handler handler = new Handler() {
		// Receives result codes from the worker threads; it is created while the activity is
		// constructed, so it runs on the main thread, the only place the results touch the UI.
		@Override
		public void handleMessage(Message msg) {
			// Every result, success or error, first hides the loading dialog shown by the register
			// button, so no code path leaves it on screen.
			if (null != loadingDialog) {
				loadingDialog.dismiss();
			}
			switch (msg.what) {
			// Code 0 carries the server's RETMSG in msg.obj and shows it as is.
			case 0:
				ToastDispatcher.showToast(context, msg.obj.toString());
				break;
			case 1001:
				ToastDispatcher.showToast(context, "请输入手机号码");
				break;
			case 1002:
				ToastDispatcher.showToast(context, "");
				break;
			case 1003:
				ToastDispatcher.showToast(context, "请选择年龄段");
				break;
			case 1004:
				ToastDispatcher.showToast(context, "");
				break;
			case 1005:
				ToastDispatcher.showToast(context, "");
				break;
			case 9000:
				// 注册成功
				ToastDispatcher.showToast(context, "");
				// Registration succeeded, so login runs on a new thread, because doLogin makes a
				// blocking network call.
				new Thread() {
					public void run() {
						doLogin();
					}
				}.start();
				break;
			case 1011:// 登陆成功
				SystemToast.show(context, "");
				// Set before finish() so the next screen can see that login state changed.
				AppConfig.needRefresh = true;
				finish();
				break;
			case 5555:
				ToastDispatcher.showToast(context, "");
				break;
			case 1008:
				ToastDispatcher.showToast(context, "连接服务器超时，请稍后再试");
				break;
			case 9994:
				ToastDispatcher.showToast(context, "请检查您手机的时间是否正确");
				break;
			}
		}
	};

	/**
	 * 获取校验码
	 */
	private void requestSmsCode() {
		// Any exception here, including a null bean from an unparseable response, is reported as
		// code 1008 (timeout toast).
		try {
			// USEFLAG "0" is sent as a fixed field of the SMS-code request.
			JSONObject hashJson = new JSONObject();
			hashJson.put("IMEI", AppConfig.imei);
			hashJson.put("TELNUM", phoneNumber.getText().toString());
			hashJson.put("USEFLAG", "0");
			hashJson.put("CALLTIME", System.currentTimeMillis());
			hashJson.put("CITYNO", AppConfig.cityNo);
			// The signature is computed before SIGN is added, so it covers only the other five
			// fields.
			String sign = AppDes.MD5(AppServiceClient.buildSortedParams(
					hashJson, new String[] {}));
			// Line breaks are removed from the digest so the signed JSON string stays on one line.
			sign = sign.replaceAll("\n", "");
			hashJson.put("SIGN", sign);
			// Backslashes are removed from the JSON text after serialization.
			String resultString = AppServiceClient.callService(
					"", hashJson.toString()
							.replace("\\", ""));
			GetSMSCodeBean result = GsonUtil.jsonToBean(resultString,
					GetSMSCodeBean.class);
			String retCode = result.getRETCODE();
			String retMsg = result.getRETMSG();
			// On success nothing is posted; the countdown started by the click handler is the only
			// feedback.
			if ("9000".equals(retCode)) {
				return;
			}
			Message message = new Message();
			message.what = 0;
			message.obj = retMsg;
			handler.sendMessage(message);
		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			handler.sendEmptyMessage(1008);
		}
	}

	/*
	 * 注册接口
	 */
	private void doRegister() {
		// When AppConfig.publicKey equals "0000" no request is sent, and code 9994 shows the
		// check-your-phone-time toast.
		if(!AppConfig.publicKey.equals("0000")){
		try {
			String phoneNumber1 = phoneNumber.getText().toString();
			String smsCode2 = smsCode.getText().toString();
			String age=ageView.getText().toString();
			// The age band text from ageView becomes the server code, e.g. "20-40" gives "2"; any
			// other text is sent unchanged.
			if(age.equals("<20")){
				age="1";
			}else if(age.equals(">40")){
				age="3";
			}else if(age.equals("20-40")){
				age="2";
			}
			String sex=sexView.getText().toString();
			// Checks run in order (phone, age, sex, SMS code, password) and only the first empty
			// field is reported; each report also dismisses the loading dialog through handler.
			if("".equals(phoneNumber1)){
				this.handler.sendEmptyMessage(1001);
			}else if("".equals(age)){
				this.handler.sendEmptyMessage(1003);
			}else if("".equals(sex)){
				this.handler.sendEmptyMessage(1005);
			}else if ("".equals(smsCode2)){
				this.handler.sendEmptyMessage(1002);
			}else{
				rawPassword = password.getText().toString();
				if("".equals(rawPassword)){
					this.handler.sendEmptyMessage(1004);
				}else{
					// The password is wrapped as "!!" + password + "@@" before RSA encryption,
					// e.g. abc12345 becomes !!abc12345@@.
					RSAPublicKey publickey = RsaUtil.loadPublicKey(AppConfig.publicKey);
					String password1 = RsaUtil.rsaEncrypt(publickey,"!!"+rawPassword+"@@");
					username = phoneNumber1;
					// Both CRLF and LF are removed from the encrypted text so it goes into the
					// JSON as one line.
					encryptedPassword = password1.replaceAll("\r\n", "");
					encryptedPassword = encryptedPassword.replaceAll("\n", "");
					String phoneModel = Build.MODEL;
					// PHONEMODEL is manufacturer and model joined by a slash.
					phoneModel = Build.MANUFACTURER + "/" + phoneModel;
					JSONObject hashJson = new JSONObject();
					hashJson.put("PHONENUMBER", phoneNumber1);
					hashJson.put("USERPASS", encryptedPassword);
					hashJson.put("IMEI",  AppConfig.imei);
					hashJson.put("MSGCHECK", smsCode2);
					hashJson.put("PHONEMODEL", phoneModel);
					hashJson.put("NSEX", sex);
					hashJson.put("NAGEINFO", age);
					hashJson.put("CALLTIME", System.currentTimeMillis());
					hashJson.put("CITYNO", AppConfig.cityNo);
					// As in requestSmsCode, SIGN is computed over all other fields and only then
					// added.
					String sign = AppDes.MD5(AppServiceClient.buildSortedParams(
							hashJson, new String[] {}));
					hashJson.put("SIGN", sign);
					String resultString = AppServiceClient.callService(
							"", hashJson.toString()
									.replace("\\", ""));
					RegisterBean result = GsonUtil.jsonToBean(resultString,
							RegisterBean.class);
					String retCode = result.getRETCODE();
					String retMsg = result.getRETMSG();
					// Only RETCODE "9000" counts as success; any other code shows the server's
					// RETMSG through case 0.
					if ("9000".equals(retCode)) {
						handler.sendEmptyMessage(9000);
					}else{
						Message message = new Message();
						message.what = 0;
						message.obj = retMsg;
						handler.sendMessage(message);
					}
				}
			}
			
		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			handler.sendEmptyMessage(1008);
		}
		}else{
			handler.sendEmptyMessage(9994);
		}
	}

	/**
	 * 绑定密码复杂度提示控件
	 */
	public void bindStrengthViews() {
		// Must run before the password watcher first fires, because onTextChanged paints these six
		// views.
		weakBar1 = (TextView) findViewById(R.id.weak);
		weakBar2 = (TextView) findViewById(R.id.weak1);
		middleBar1 = (TextView) findViewById(R.id.middle);
		middleBar2 = (TextView) findViewById(R.id.middle1);
		strongBar1 = (TextView) findViewById(R.id.strong);
		strongBar2 = (TextView) findViewById(R.id.strong1);
	}

	/**
	 * 选择年龄
	 */
	public void selectAgeButton(Button selectButton,Button unSelectButton1,Button unSelectButton2) {
		// Highlights the first button with the selected colors and resets the other two to the
		// unselected background and text color.
		selectButton.setBackgroundColor(getResources().getColor(R.color.selectormoney_bg_blue));
		selectButton.setTextColor(getResources().getColor(R.color.white));
		unSelectButton1.setBackgroundResource(R.drawable.airrecharge_money);
		unSelectButton1.setTextColor(getResources().getColor(R.color.selectormoney_text_blue));
		unSelectButton2.setBackgroundResource(R.drawable.airrecharge_money);
		unSelectButton2.setTextColor(getResources().getColor(R.color.selectormoney_text_blue));
	}

	/*
	 * 登陆接口
	 */
	public void doLogin() {
		// Same "0000" public-key check as doRegister, ending in code 9994.
		if(!AppConfig.publicKey.equals("0000")){
		try {

			// The plain password is encrypted here without the "!!" and "@@" wrapping that
			// doRegister adds.
			String NOPIN_USERPASS = rawPassword;
			RSAPublicKey publickey = RsaUtil.loadPublicKey(AppConfig.publicKey);
			String encryptedPassword = RsaUtil.rsaEncrypt(publickey,
					NOPIN_USERPASS);
			// The local copies the username field that doRegister set before posting 9000.
			String username=this.username;
			encryptedPassword = encryptedPassword.replaceAll("\r\n", "");
			encryptedPassword = encryptedPassword.replaceAll("\n", "");
			String phoneModel = Build.MODEL;
			phoneModel = Build.MANUFACTURER + "/" + phoneModel;
			JSONObject hashJson = new JSONObject();
			hashJson.put("USERNAME", username);
			hashJson.put("USERPASS", encryptedPassword);
			hashJson.put("MSGCHECK", "");
			hashJson.put("PHONEMODEL", phoneModel);
			hashJson.put("IMEI", AppConfig.imei);
			hashJson.put("CALLTIME", System.currentTimeMillis());
			hashJson.put("CITYNO", AppConfig.cityNo);
			String sign = AppDes.MD5(AppServiceClient.buildSortedParams(hashJson, new String[] {}));
			hashJson.put("SIGN", sign);
			String resultString = AppServiceClient.callService(
					"", hashJson.toString().replace("\\", ""));
			LoginBean result = GsonUtil.jsonToBean(resultString,
					LoginBean.class);
			String retCode = result.getRETCODE();
			String retMsg = result.getRETMSG();
			// On success the response is accepted only if its SIGN matches a digest the client
			// rebuilds from the returned fields.
			if ("9000".equals(retCode)) {
				String SIGN = result.getSIGN();
				String userId2 = result.getUSERID();
				String teminalId2 = result.getTEMINALID();
				String testOverFlag2 = result.getTESTOVERFLAG();
				// The digest covers USERID, TEMINALID and TESTOVERFLAG, built with the same
				// sorting and MD5 as the requests.
				JSONObject jsonCheckSign = new JSONObject();
				jsonCheckSign.put("USERID", userId2);
				jsonCheckSign.put("TEMINALID", teminalId2);
				jsonCheckSign.put("TESTOVERFLAG", testOverFlag2);
				// The comparison ignores case; a null SIGN throws and the catch reports it as
				// 1008.
				if (SIGN.equalsIgnoreCase(AppDes.MD5(AppServiceClient.buildSortedParams(
						jsonCheckSign, new String[] {})))) {
					// Global IDs and stored session data are written only after the signature
					// matches.
					AppConfig.userId = userId2;
					AppConfig.terminalId = teminalId2;
					SessionPrefs.getInstance(context).setState(testOverFlag2);
					SessionPrefs.getInstance(context).setLoginPhone(username);
					SessionPrefs.getInstance(context).setLoginPassword(rawPassword);
					handler.sendEmptyMessage(1011);
				} else {
					// The response carried 9000 but its signature did not match, so code 5555 is
					// posted.
					handler.sendEmptyMessage(5555);
				}
			}else{
				Message message = new Message();
				message.what = 0;
				message.obj = retMsg;
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			if (AppConfig.debug) {
				System.out.println(e);
			}
			handler.sendEmptyMessage(1008);
		}
	}else{
		handler.sendEmptyMessage(9994);
	}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		// Must be set before loadingDialog is built and before any listener or handler uses
		// context.
		this.context=this;
		this.password = (EditText) findViewById(R.id.re_password);
		this.confirmPassword = (EditText) findViewById(R.id.re_surePassword);
		this.phoneNumber = (EditText) findViewById(R.id.re_phoneNumber);
		this.smsCode = (EditText) findViewById(R.id.re_msg);
		this.sexView = (TextView) findViewById(R.id.re_sex);
		this.ageView = (TextView) findViewById(R.id.re_age);
		this.ageOneButton = (Button) findViewById(R.id.one);
		this.ageTwoButton = (Button) findViewById(R.id.two);
		this.ageThreeButton = (Button) findViewById(R.id.three);
		// Each age button highlights itself, resets the other two, and copies its label into
		// ageView, which doRegister later maps to a code.
		ageOneButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectAgeButton(ageOneButton, ageTwoButton, ageThreeButton);
				ageView.setText(ageOneButton.getText().toString());
			}
		});
		ageTwoButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectAgeButton(ageTwoButton, ageOneButton, ageThreeButton);
				ageView.setText(ageTwoButton.getText().toString());
			}
		});
		ageThreeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectAgeButton(ageThreeButton, ageTwoButton, ageOneButton);
				ageView.setText(ageThreeButton.getText().toString());
			}
		});
		
		this.getCodeButton = (Button) findViewById(R.id.bt_getcode);
		this.registerButton = (Button) findViewById(R.id.bt_register);
		this.countDownTimer = new SmsCodeTimer(60000, 1000, this.getCodeButton);
		this.loadingDialog = new LoadingDialog(context, "");
		// Not cancelable, so the dialog stays until handler dismisses it on a result.
		this.loadingDialog.setCancelable(false);
		// 将控制密码复杂度的TextView与对象绑定
		bindStrengthViews();
		this.getCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断手机号是否合法
				if (!InputValidator.isPhoneNumber(phoneNumber.getText()
						.toString())) {
					// 提示请输入正确的手机号
					ToastDispatcher.showToast(context, "请输入正确的手机号！");
					// An invalid number neither starts the countdown nor sends a request.
					return;
				}
				// 手机号合法，开始倒计时并在后台获取验证码
				countDownTimer.start();
				// The SMS request runs off the main thread; its errors come back through handler.
				new Thread() {
					@Override
					public void run() {
						requestSmsCode();
					}
				}.start();
			}
		});

		this.sexView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//弹出对话框选择性别
				AlertDialog.Builder builder=new AlertDialog.Builder(context);
				builder.setTitle("");
				builder.setItems(sexOptions, new DialogInterface.OnClickListener() {
					//dialog  当前对话框     which 被点击的选项下标
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the index of the tapped item in sexOptions.
						sexView.setText(sexOptions[which]);
					}
				});
				AlertDialog dialog=builder.create();
				dialog.show();
			}
		});
		// Colors the strength bars by password length only; characters are checked later, in the
		// register click.
		this.password.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (AppConfig.debug) {
					Log.i("afterTextChanged", String.valueOf(s.length()));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int after,
					int count) {
				if (AppConfig.debug) {
					Log.i("beforeTextChanged", String.valueOf(s.length()));
				}
			}

			@SuppressLint("ResourceAsColor")
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (AppConfig.debug) {
					Log.i("onTextChanged", String.valueOf(s.length()));
				}
				// Keeps the latest text; each branch below repaints only some bars, so the others
				// keep the color from the previous keystroke.
				currentPassword = s;
				int len = currentPassword.length();
				// Up to 8 characters is the weak state, e.g. 5 characters gives two red weak bars
				// and white middle and strong bars.
				if (len <= 8) {
					weakBar1.setBackgroundColor(getResources().getColor(
							R.color.pass_red));
					weakBar2.setBackgroundColor(getResources().getColor(
							R.color.pass_red));
					middleBar1.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
					middleBar2.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
					strongBar1.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
					strongBar2.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
				} else if (len >= 14) {
					// 14 or more characters, e.g. 15, paints both strong bars green.
					strongBar1.setBackgroundColor(getResources().getColor(
							R.color.pass_green));
					strongBar2.setBackgroundColor(getResources().getColor(
							R.color.pass_green));
					middleBar2.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
					weakBar2.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
				} else {
					// 9 to 13 characters, e.g. 10, paints both middle bars orange.
					middleBar1.setBackgroundColor(getResources().getColor(
							R.color.pass_orange));
					middleBar2.setBackgroundColor(getResources().getColor(
							R.color.pass_orange));
					strongBar1.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
					strongBar2.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
					weakBar2.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
				}
				// An empty field also clears the weak bars that the len <= 8 branch has just
				// painted red.
				if (len == 0) {
					weakBar1.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
					weakBar2.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
				}
			}
		});
		this.registerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Client checks run in order and stop at the first failure: phone format, trimmed
				// length 8 to 16, letters and digits only, both a letter and a digit, matching
				// confirmation, then network.
				if (!InputValidator.isPhoneNumber(phoneNumber.getText()
						.toString())){
						ToastDispatcher.showToast(context, "请输入正确的手机号码");
						return;
				}
				// The length uses the trimmed text, e.g. 8 characters with one space added still
				// passes; the next check rejects the space.
				if (password.getText().toString().trim().length() < 8
						|| password.getText().toString().trim().length() > 16) {
					ToastDispatcher.showToast(context, "密码长度应为8到16个字符");
					return;
					}
				if (!InputValidator.isAlphanumeric(password.getText().toString())) {
					ToastDispatcher.showToast(context, "密码不得包含除字母、数字以外字符");
						return;
				}
				if (!InputValidator.containsLetterAndDigit(password.getText().toString())) {
					ToastDispatcher.showToast(context, "密码必须是由数字和字母组合组成的");
					return;
				}
				if (!password.getText().toString().equals(
						confirmPassword.getText().toString())) {
					ToastDispatcher.showToast(context, "");
					return;
				}
				if (!NetworkUtil.isNetworkAvailable(context)) {
					ToastDispatcher.showToast(context, "没有可用的网络，请检查！");
					return;
				}
				// 确认密码通过，开始注册
				if (null != loadingDialog) {
					// Shown before the thread starts; handleMessage dismisses it on whatever code
					// doRegister posts.
					loadingDialog.show();
				}
				// doRegister blocks on the network, so it runs on its own thread and reports
				// through handler.
				new Thread() {
					@Override
					public void run() {
						doRegister();
					}
				}.start();
			}
		});
	}
}
