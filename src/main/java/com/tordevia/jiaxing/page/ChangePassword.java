/*
 * Lets a logged-in user change the account password. onCreate binds the inputs and drives a
 * six-bar strength meter from the new password's length. The change button validates the form,
 * then starts a worker thread that runs changePassword. changePassword wraps both passwords,
 * RSA-encrypts them with AppConfig.publicKey, signs the request with an MD5 of the sorted
 * parameters and calls the service. Every outcome is posted as a message code to handler, which
 * shows a toast or, on 9000, stores the new password and closes the screen. The exit button offers
 * a logout dialog that clears AppConfig.loggedIn.
 */
package com.tordevia.jiaxing.page;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tordevia.jiaxing.R;
import com.tordevia.jiaxing.base.BaseNfcActivity;
import com.tordevia.jiaxing.bean.ChangePasswordBean;
import com.tordevia.jiaxing.network.AppServiceClient;
import com.tordevia.jiaxing.util.AppDes;
import com.tordevia.jiaxing.util.AppConfig;
import com.tordevia.jiaxing.util.GsonUtil;
import com.tordevia.jiaxing.util.InputValidator;
import com.tordevia.jiaxing.util.NetworkUtil;
import com.tordevia.jiaxing.util.RsaUtil;
import com.tordevia.jiaxing.util.SessionPrefs;
import com.tordevia.jiaxing.util.SystemToast;
import com.tordevia.jiaxing.util.ToastDispatcher;

import java.security.interfaces.RSAPublicKey;

import org.json.JSONObject;

/**
 * 功能描述: <br/>
 * 变更密码Activity
 * 旧密码和新密码经RSA加密后提交服务器，成功后保存新密码。
 */
public class ChangePassword extends BaseNfcActivity{
	
	/**
	 * Set to this activity in onCreate; handler and the dialog callbacks use it for toasts,
	 * dialogs and SessionPrefs, so none of them may run before onCreate.
	 */
	Context context;
	
	
	/**
	 * 用户输入原密码    输入框
	 */
	private EditText oldPasswordInput;
	
	/**
	 * 用户输入新密码   输入框
	 */
	private EditText newPasswordInput;
	
	/**
	 * 用户重复输入新密码    输入框
	 */
	private EditText confirmPasswordInput;
	
	/**
	 * 确定修改按钮
	 */
	private Button changeButton;
	
	
	/**
	 * 退出按钮
	 */
	private Button exitButton;
	
	
	/**
	 * 新密码强度提示颜色A
	 */
	private TextView weakBar1;
	/**
	 * 新密码强度提示颜色B
	 */
	private TextView weakBar2;
	
	/**
	 * 新密码强度提示颜色C
	 */
	private TextView mediumBar1;
	/**
	 * 新密码强度提示颜色D
	 */
	private TextView mediumBar2;
	
	/**
	 * 新密码强度提示颜色E
	 */
	private TextView strongBar1;
	/**
	 * 新密码强度提示颜色F
	 */
	private TextView strongBar2;
	
	/*保存新密码*/
	private String newPassword;
	/**
	 * 弹出退出登录对话框
	 */
	private void showExitDialog() {
		// The positive choice logs out by clearing the global AppConfig.loggedIn flag and
		// finishing this screen; the negative choice only dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("");
		builder.setMessage("是否退出登录");
		builder.setPositiveButton("", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				AppConfig.loggedIn = false;//没有登陆
				SystemToast.show(context, "");
				finish();
			}
		});
		builder.setNegativeButton("", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (null != dialog) {
					dialog.dismiss();
				}

			}
		});
		Dialog dialog = builder.create();
		dialog.show();
		// Applied after show; tapping outside cancels the dialog, which leaves loggedIn unchanged.
		dialog.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * Last text seen by the strength watcher; only its length is read.
	 */
	private CharSequence passwordText;
	
	/**
	 * Must run after setContentView and before any text reaches the new-password field, since
	 * onTextChanged colours these six views without null checks.
	 */
	public void bindStrengthViews() {

		weakBar1 = (TextView) findViewById(R.id.weak);
		weakBar2 = (TextView) findViewById(R.id.weak1);

		mediumBar1 = (TextView) findViewById(R.id.middle);
		mediumBar2 = (TextView) findViewById(R.id.middle1);

		strongBar1 = (TextView) findViewById(R.id.strong);
		strongBar2 = (TextView) findViewById(R.id.strong1);

	}

	
	/*
	 * 功能描述：向服务器提交密码修改请求。
	*/
	public void changePassword() {
		// The request is built only when AppConfig.publicKey differs from "0000"; otherwise code
		// 9994 makes handler show the toast asking the user to check the phone time.
		if (!AppConfig.publicKey.equals("0000")) {
			try {
				String olpass = oldPasswordInput.getText().toString();//获取旧密码
				String newpass =newPasswordInput.getText().toString();//新密码
				//如果旧密码为空
				if("".equals(olpass)){
					// The old password is checked only here on the worker thread, not in the click
					// handler; an empty field posts 1001 and no request is sent.
					handler.sendEmptyMessage(1001);
					return;
				}
				// newPassword is written on this worker thread and read by handler on code 9000,
				// which is how the plain new password reaches SessionPrefs after success.
				if("".equals(newpass)){
					handler.sendEmptyMessage(1002);
					return;
				}else{
					//保存于常量
					newPassword = newpass;
				}
				// Each password is wrapped as "!!" + text + "@@" before encryption, e.g.
				// "abc12345" becomes "!!abc12345@@".
				String strongNewpass = "!!" +newpass+ "@@";//新密码强化
				olpass = "!!" +olpass+ "@@";//旧密码强化
				// 密文
				String ciphertext_newpass = null;
				String ciphertext_oldpass = null;
				// 公钥
				RSAPublicKey publicKey = RsaUtil.loadPublicKey(AppConfig.publicKey);
				// Any exception while loading the key or encrypting falls to the catch and is
				// reported as code 1008.
				ciphertext_oldpass = RsaUtil.rsaEncrypt(publicKey,olpass);
				ciphertext_newpass = RsaUtil.rsaEncrypt(publicKey,strongNewpass);

				// Line breaks are stripped from the encrypted text before it goes into JSON;
				// "\r\n" is removed before "\n" so a CRLF pair leaves no stray "\r".
				ciphertext_newpass=ciphertext_newpass.replaceAll("\r\n", "");
				ciphertext_newpass=ciphertext_newpass.replaceAll("\n", "");

				ciphertext_oldpass=ciphertext_oldpass.replaceAll("\r\n", "");
				ciphertext_oldpass=ciphertext_oldpass.replaceAll("\n", "");

				// Epoch milliseconds; sent as CALLTIME and included in the signed fields.
				long currentTime = System.currentTimeMillis();
				// 请求数据
				JSONObject jo = new JSONObject();
				jo.put("IMEI", AppConfig.imei);
				jo.put("USERID", AppConfig.userId);
				jo.put("OLDPASS", ciphertext_oldpass);
				jo.put("NEWPASS", ciphertext_newpass);
				jo.put("CALLTIME", currentTime);
				jo.put("CITYNO", AppConfig.cityNo);
				// The signature is an MD5 of buildSortedParams over the fields put so far; SIGN is
				// added afterwards, so it is not part of its own input, and any field put before
				// this line changes the signature.
				String tmp = AppServiceClient.buildSortedParams(jo, new String[]{});
				String sign = AppDes.MD5(tmp);
				jo.put("SIGN", sign);

				// 返回输出
				String result = AppServiceClient.callService("", jo.toString().replace("\\", ""));
				// The JSON sent had every backslash removed, undoing org.json's "\/" escaping of
				// any slashes in the ciphertext. An exception anywhere in this block, including
				// while reading the reply, is reported as 1008.
				ChangePasswordBean jsonBean = GsonUtil.jsonToBean(result, ChangePasswordBean.class);
				String retcode= jsonBean.getRETCODE();
				String retmsg = jsonBean.getRETMSG();
				// Only RETCODE "9000" counts as success; any other code sends what=0 with RETMSG
				// in obj so handler can toast the server's own text.
				if ("9000".equals(retcode) ){
					handler.sendEmptyMessage(9000);
					return;
				} else {
		    		Message msg = new Message();
		    		msg.what = 0;
		    		msg.obj = retmsg;
		    		handler.sendMessage(msg);
				}
			} catch (Exception e) {
				// The exception is printed only when AppConfig.debug is set; the user always gets
				// the 1008 toast.
				if (AppConfig.debug) {
					System.out.println(e);
				}
				handler.sendEmptyMessage(1008);
				return;
			}
		} else {
			// 公钥未获取
			handler.sendEmptyMessage(9994);
			return;
		}
	}
	
	/**
	 * Created as a field on the main thread, so handleMessage runs on the UI thread even though
	 * changePassword posts from a worker. Codes: 9000 success, 0 server message, 9994 from the
	 * publicKey check, 1001 and 1002 empty fields, 1008 any exception.
	 */
	Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		// The stored login password is replaced with the new password before the confirmation
    		// dialog is shown; pressing its button closes this screen.
    		if(msg.what == 9000){//成功
    			//保存新密码
    			SessionPrefs.getInstance(context).setLoginPassword(newPassword);
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(context).setTitle("")
						.setMessage("")
						.setPositiveButton("", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int i) {
								dialog.dismiss();
								finish();
							}
						});
				alertDialog.create().show();
				return;
    		} else if(msg.what == 0){//失败 提示服务器返回信息
    			ToastDispatcher.showToast(context, msg.obj.toString());
    		} else if(msg.what == 9994){
    			ToastDispatcher.showToast(context, "请检查您手机的时间是否正确");
    		} else if(msg.what == 1001){//旧密码为空
    			ToastDispatcher.showToast(context, "");
    		}else if(msg.what == 1002){//新密码为空
    			ToastDispatcher.showToast(context, "");
    		} else if(msg.what == 1008){//连接服务器超时
    			ToastDispatcher.showToast(context, "连接服务器超时，请稍后再试");
    		}
			
    	};
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pd);
		context = this;
		//绑定强度颜色显示
		bindStrengthViews();
		
		oldPasswordInput = (EditText) findViewById(R.id.old_pd);
		newPasswordInput =(EditText) findViewById(R.id.new_pd);
		confirmPasswordInput =(EditText) findViewById(R.id.re_new_pd);
		changeButton = (Button) findViewById(R.id.change_pd);
		exitButton = (Button) findViewById(R.id.exit);
		/*密码强度提示*/
		newPasswordInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The bars follow length only: 0 blanks the weak pair, 1 to 8 paints the weak pair
				// red, 9 to 13 the medium pair orange, 14 and over the strong pair green. For
				// example, 10 characters paints both medium bars orange and whitens the strong
				// bars and weakBar2, leaving weakBar1 as it was. Length is counted untrimmed here
				// but trimmed by the validation.
				passwordText = s;
				int num = passwordText.length();
				if (num <= 8) {
					weakBar1.setBackgroundColor(getResources().getColor(
							R.color.pass_red));
					weakBar2.setBackgroundColor(getResources().getColor(
							R.color.pass_red));
					mediumBar1.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
					mediumBar2.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
					strongBar1.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
					strongBar2.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
				} else if (num < 14) {
					mediumBar1.setBackgroundColor(getResources().getColor(
							R.color.pass_orange));
					mediumBar2.setBackgroundColor(getResources().getColor(
							R.color.pass_orange));
					strongBar1.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
					strongBar2.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
					weakBar2.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
				} else {
					strongBar1.setBackgroundColor(getResources().getColor(
							R.color.pass_green));
					strongBar2.setBackgroundColor(getResources().getColor(
							R.color.pass_green));
					mediumBar2.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
					weakBar2.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
				}

				// Runs after the first branch, which also matched 0, so emptying the field blanks
				// the red weak bars.
				if (num == 0) {
					weakBar1.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
					weakBar2.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		/*新密码是否符合要求*/
		changeButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// 校验新密码长度、字符组成及两次输入是否一致
				if(newPasswordInput.getText().toString().trim().length()>=8&&newPasswordInput.getText().toString().trim().length()<=16){
					if (!InputValidator.isAlphanumeric(newPasswordInput.getText()
							.toString())) {
						ToastDispatcher.showToast(context, "密码不得包含除字母、数字以外字符");
						return;	
									}
					if(!InputValidator.containsLetterAndDigit(newPasswordInput.getText()
							.toString())){
						ToastDispatcher.showToast(context, "密码必须是由数字和字母组合组成的");
						return;
					}
					if (newPasswordInput.getText().toString()
							.equals(confirmPasswordInput.getText().toString())) {
						// 网络判断
						if (NetworkUtil.isNetworkAvailable(context)) {
							// The request runs off the UI thread because changePassword waits for
							// the service reply; each valid click starts a new thread.
							Thread thread = new Thread() {
								@Override
								public void run() 
								{
									changePassword();	
								}
							};
							thread.start();
						} else {
							ToastDispatcher.showToast(context, "没有可用的网络，请检查！");
							return;
						}
					} else {
						ToastDispatcher.showToast(context, "新旧密码输入不一致 ");
						return;
					}
				}else{
					ToastDispatcher.showToast(context, "密码长度应为8到16个字符");
					return;
				}
				

			}
		});
		
		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The logout dialog is offered only while AppConfig.loggedIn is set; otherwise a
				// toast is shown.
				if (AppConfig.loggedIn) {
					showExitDialog();
				} else {
					ToastDispatcher.showToast(context, "");
				}
			}
		});
	}
}
