/*
 * Shows the signed-in user's profile and offers these actions: nickname edit, avatar change,
 * Alipay binding, logout and account unregistering. Profile data comes from the login account in
 * `UserSession` and is reread in `onResume`. Alipay binding runs as a chain:
 * `requestAuthSignParams` fetches sign params, then `authAlipay` authorizes on a worker thread and
 * posts to `mHandler`. From there `uploadThirdAuth` sends the auth code, and `loadBindStatus` sets
 * `alipayBinded` and the bind label. That flag decides whether a tap on the bind row starts
 * authorization or offers unbinding. Unregistering first checks the account balance, then
 * unfinished orders, before opening `UnregisterActivity`.
 */
package com.zt.wbus.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.jalrodex.TQR.accountcodelib.model.body.AccountInfoBody;
import com.jalrodex.TQR.accountcodelib.model.body.PaymentOrderBody;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zt.paymodule.activity.BasePayActivity;
import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.model.ClientEvent;
import com.zt.publicmodule.core.net.GlideImageLoader;
import com.zt.publicmodule.core.net.NetworkUtil;
import com.zt.publicmodule.core.net.JalrodexCallback;
import com.zt.publicmodule.core.net.bean.LoginInfo;
import com.zt.publicmodule.core.net.bean.ThirdPartyUser;
import com.zt.publicmodule.core.net.bean.ThirdPartyUserWrap;
import com.zt.publicmodule.core.net.bean.UserBaseInfo;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.wbus.R;
import com.zt.wbus.keyboard.LogoutHelper;
import com.zt.wbus.loader.AvatarPicker;
import com.zt.wbus.me.MeConstants;
import com.zt.wbus.me.net.MeNetManager;
import com.zt.paymodule.net.response.ThirdAuthResponse;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BasePayActivity {
	/**
	 * Called from `onCreate` after the layout is set. It fills `loginAccount` and the name and
	 * phone views, which `onResume` and `loadAvatar` read later.
	 */
	public void initViews() {
		avatarView = (RoundedImageView) findViewById(R.id.user_head_image);

		findViewById(R.id.userinfo_user_name_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The new nickname comes back in `onActivityResult` through the "flag"
						// extra, applied when the result code equals `AppConfig.modifyResultCode`.
						Intent intent = new Intent(UserInfoActivity.this,
								UserModifyActivity.class);
						intent.putExtra("flag", "nickName");
						intent.putExtra("name", userNameView.getText()
								.toString());
						startActivityForResult(intent, 2012);
					}
				});

		findViewById(R.id.userinfo_exit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// After logging out, a "user_log_out" `ClientEvent` is posted so EventBus
				// subscribers can react, and then this screen closes.
				new LogoutHelper().logout(UserInfoActivity.this);
				EventBus.getDefault().post(new ClientEvent("user_log_out",true));
				finish();
			}
		});
		
		findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The waiting dialog is dismissed in both the success and fail callbacks. Each
				// callback switches to the UI thread with `runOnUiThread` before touching views.
				waitingDialog.show();
				AccountCode.getInstance(getApplicationContext()).getAccountInfo(UserSession.getInstance().getUserId(), "YOUR_CHANNEL_ID", new OnAccountCodeListener() {
					
					@Override
					public void onSuccess(final String status, final String info, final Object obj) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								waitingDialog.dimiss();
								// Only status "00000" with an `AccountInfoBody` goes on. Any other
								// success status just dismisses the waiting dialog, with no
								// message.
								if("00000".equals(status)){
									if(null!=obj && obj instanceof AccountInfoBody){
										AccountInfoBody accountInfo = (AccountInfoBody) obj;
										String balance = accountInfo.getBalance();
										
										// The balance decides the branch. A value below 0 or at
										// least 1 shows the failure dialog, while 0 up to just
										// under 1 goes on to the order check. For example, "0.50"
										// checks orders, and "1.00" or "-2" show the dialog.
										Float ba = Float.valueOf(balance);
										if(ba<0.0f){
											View dialogView = getLayoutInflater().inflate(R.layout.me_dialog_unregister_failed, null);
											// The transparent window background lets the inflated
											// layout draw its own shape. The dialog closes only
											// through its button, because outside touches are
											// disabled.
											final AlertDialog unregisterFailedDialog = new AlertDialog.Builder(UserInfoActivity.this, R.style.me_MyDialogStyle).create();
											unregisterFailedDialog.getWindow().setBackgroundDrawableResource(R.color.full_transparent);
											dialogView.findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View clicked) {
													unregisterFailedDialog.dismiss();
												}
											});
											unregisterFailedDialog.setView(dialogView);
											unregisterFailedDialog.setCanceledOnTouchOutside(false);
											unregisterFailedDialog.show();
										}else if(ba>=1){
											View dialogView = getLayoutInflater().inflate(R.layout.me_dialog_unregister_failed, null);
											final AlertDialog unregisterFailedDialog = new AlertDialog.Builder(UserInfoActivity.this, R.style.me_MyDialogStyle).create();
											unregisterFailedDialog.getWindow().setBackgroundDrawableResource(R.color.full_transparent);
											dialogView.findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View clicked) {
													unregisterFailedDialog.dismiss();
												}
											});
											unregisterFailedDialog.setView(dialogView);
											unregisterFailedDialog.setCanceledOnTouchOutside(false);
											unregisterFailedDialog.show();
										}else{
											checkUnfinishedOrders();
										}
									}
								}
							}
						});
					}
					
					@Override
					public void onFail(String status, String info) {
						final String msg = info;
						final String code = status;
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								waitingDialog.dimiss();
								// Code "30202" opens `UnregisterActivity` directly, skipping the
								// balance and order checks. Other failures show the returned info
								// text.
								if("30202".equals(code)){
									startActivityForResult(new Intent(UserInfoActivity.this, UnregisterActivity.class), 2013);
								}else{
									//拉取账户信息失败
									ToastUtil.showToast(msg);
								}
							}
						});
					}
				});
			}
		});

		bindAlipayView = (TextView) findViewById(R.id.bind_status_alipay);
		findViewById(R.id.bind_alipay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// `alipayBinded` is set by `loadBindStatus` and by a successful unbind below.
				// Until `loadBindStatus` answers it is false, so a tap starts authorization.
				if (!alipayBinded) {
					requestAuthSignParams();
				} else {
					new android.support.v7.app.AlertDialog.Builder(UserInfoActivity.this)
							.setMessage("解除支付宝账号绑定？")
							.setPositiveButton("解除绑定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							String userId = UserSession.getInstance().getUserId();
							MeNetManager.getInstance().unbindAlipayUser("https://api.transit.example/app/v2/user/unbindThridUser", userId, "1", new JalrodexCallback<Boolean>() {
								@Override
								public void onSuccess(Boolean response) {
									Log.e("unbindThridUser", "unbindThridUser success:" + response);
									// The flag, label and stored account are changed only when the
									// response is true.
									if (null == response || !response) {
										return;
									}
									alipayBinded = false;
									ToastUtil.showToast("解除绑定成功");
									bindAlipayView.setText("未绑定支付宝账号");

									// This undoes what `loadBindStatus` stores. The auth token and
									// user id in the stored base info are emptied and saved back
									// to the session.
									UserBaseInfo baseInfo = UserSession.getInstance().getUserBaseInfo();
									baseInfo.setAuthToken("");
									baseInfo.setUserId("");
									UserSession.getInstance().setUserBaseInfo(baseInfo);

									new Thread (new Runnable () {
										@Override
										public void run() {
										}
									}).start();
								}

								@Override
								public void onError(Throwable e, String msg) {
									Log.e("unbindThridUser", "unbindThridUser fail:" + msg);
									ToastUtil.showToast(msg);
								}
							});
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			                    @Override
			                    public void onClick(DialogInterface dialog, int whichButton) { }
					})
					.setCancelable(false)
					.create().show();
				}
			}
		});
		
		this.userNameView = (TextView) findViewById(R.id.userinfo_user_name);
		this.userPhoneView = (TextView) findViewById(R.id.userinfo_user_phone);
		loginAccount = UserSession.getInstance().getLoginAccount();
		userNameView.setText(loginAccount.getNickName());
		userPhoneView.setText(loginAccount.getLoginName());

		// The picker's file name is the login account id plus ".png"; for example, id "42" gives
		// "42.png". A selected image is uploaded with the account's id, login name and nickname.
		// On success, the returned avatar value is stored in `loginAccount`, saved to the session,
		// and loaded into the view.
		avatarPicker = new AvatarPicker(this, loginAccount.getLoginAccountId() + ".png") {
			@SuppressLint("NewApi")
			@Override
			public void onImageSelected(Drawable drawable, File file) {
				MeNetManager.getInstance().uploadImage(loginAccount.getLoginAccountId(), loginAccount.getLoginName(),
						loginAccount.getNickName(), file
						, new JalrodexCallback<String>() {
					@Override
					public void onSuccess(String response) {
						ToastUtil.showToast("修改头像成功");
						loginAccount.setAvatar(response);
						UserSession.getInstance().setLoginAccount(loginAccount);
						GlideImageLoader.load(UserInfoActivity.this, loginAccount.getAvatar(), avatarView);
					}

					@Override
					public void onError(Throwable e, String msg) {
						ToastUtil.showToast(msg);
					}
				});
			}
		};
		loadAvatar();
		// The picker itself serves as the click listener for the top layout. Its results come back
		// through `onActivityResult` for request codes 11, 21 and 31.
		findViewById(R.id.userinfo_top_layout).setOnClickListener(avatarPicker);
	}

	private void loadAvatar() {
		// Without a stored avatar, the not-logged-in placeholder image is shown.
		if (!TextUtils.isEmpty(loginAccount.getAvatar())) {
			GlideImageLoader.load(this, loginAccount.getAvatar(), avatarView);
		} else {
			avatarView.setImageResource(R.drawable.head_notlogin);
		}
	}
	 @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case 1:{
	                	break;
	                }
	                case 2: {
	                    HashMap<String, String> result = (HashMap<String, String>) msg.obj;
	                    String resultStatus = result.get("resultStatus");
	                    // Only a `resultStatus` of "9000" leads to uploading the auth code; any
	                    // other status, or a missing one, shows the authorization-failed toast.
	                    if (!TextUtils.isEmpty(resultStatus) && resultStatus.equals("9000")) {
	                        String resultInfo = result.get("result");
	                        if (!TextUtils.isEmpty(resultInfo)) {
	                            // Takes the text between "auth_code=" and "&scope". For example,
	                            // "success=true&auth_code=abc123&scope=x" yields "abc123".
	                            String authCode = resultInfo.substring(resultInfo.indexOf("auth_code=") + "auth_code=".length(),
	                                    resultInfo.indexOf("&scope"));

	                            uploadThirdAuth(authCode, 1);
	                        }
	                    } else {
	                        // 其他状态值则为授权失败
	                        ToastUtil.showToast("授权失败");
	                    }
	                    break;
	                }
	                default:
	                    break;
	            }
	        };
	    };

	/**
	 * `authV2` is a blocking call, so it runs on a new thread. Its result map is posted to
	 * `mHandler` with `what` set to 2 for handling on the UI thread.
	 */
	void authAlipay(final String authInfo) {
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(UserInfoActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    void uploadThirdAuth(final String code, final int type) {

        // On success, the bind status is queried again so the label and `alipayBinded` reflect the
        // new binding. On error nothing is shown.
        MeNetManager.getInstance().jalrodexThirdLogin(new JalrodexCallback<ThirdAuthResponse>() {
            @Override
            public void onSuccess(ThirdAuthResponse response) {
                loadBindStatus();
            }

            @Override
            public void onError(Throwable e, String msg) {

            }
        }, MeConstants.qrCodeBaseUrl + "user/thridAuth", code, type);
    }

	/**
	 * A non-empty list means bound. The first entry's user supplies the nickname for the label,
	 * and its access token and user id are saved into the session base info. The label falls back
	 * to "已绑定" when there is no user or no nickname. An empty list marks the account unbound.
	 */
	void loadBindStatus() {
		MeNetManager.getInstance().queryBindList("https://api.transit.example/app/v2/user/queryBindList", "1", new JalrodexCallback<List<ThirdPartyUserWrap>>() {
			@Override
			public void onSuccess(List<ThirdPartyUserWrap> response) {
				Log.e("BindAlipay", "queryBindList success:" + response);
				if (response.size() > 0) {
					alipayBinded = true;
					ThirdPartyUser tpu = response.get(0).getUser();
					String nickName = null;
					if (tpu != null) {
						nickName = tpu.getNickName();
						UserBaseInfo baseInfo = UserSession.getInstance().getUserBaseInfo();
						baseInfo.setAuthToken(tpu.getAccessToken());
						baseInfo.setUserId(tpu.getUserId());
						UserSession.getInstance().setUserBaseInfo(baseInfo);
					}

					bindAlipayView.setText(TextUtils.isEmpty(nickName) ? "已绑定" : nickName);
				} else {
					alipayBinded = false;
					bindAlipayView.setText("未绑定支付宝账号");
				}
			}

			@Override
			public void onError(Throwable e, String msg) {
				Log.e("BindAlipay", "queryBindList fail:" + msg);
				ToastUtil.showToast(msg);
			}
		});
	}

	public void requestAuthSignParams() {
		// The returned string is the signed auth info that `authAlipay` passes to the Alipay SDK.
		MeNetManager.getInstance().alipayThirdLogin(new JalrodexCallback<String>() {
			@Override
			public void onSuccess(String response) {
				authAlipay(response);
			}

			@Override
			public void onError(Throwable e, String msg) {

			}
		}, MeConstants.qrCodeBaseUrl+"auth/sign/params");
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// These checks are independent, so one result can match more than one. The nickname
		// arrives in the "flag" extra. Request codes 11, 21 and 31 go to the avatar picker. Result
		// 2013, sent by `UnregisterActivity` or `UpdatePasswordActivity`, closes this screen.
		if (resultCode == AppConfig.modifyResultCode) {
			userNameView.setText(data.getStringExtra("flag"));
		}
		if (requestCode == 11 || requestCode == 21 || requestCode == 31) {
			avatarPicker.onActivityResult(requestCode, resultCode, data);
		}
		if(resultCode==2013){
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_userinfo, false);
		showTitle("个人信息");
		initViews();
	}

	@Override
	protected void onResume() {
		// Rereads the login account on every resume so changes made on other screens show here.
		// The name falls back to the login name when the nickname is empty, and the Alipay binding
		// is refreshed.
		loginAccount = UserSession.getInstance().getLoginAccount();
		userNameView.setText(TextUtils.isEmpty(loginAccount.getNickName()) ? loginAccount.getLoginName() : loginAccount.getNickName());
		userPhoneView.setText(loginAccount.getLoginName());

		loadBindStatus();
		super.onResume();
	}
	private RoundedImageView avatarView;
	private AvatarPicker avatarPicker;
	private TextView userNameView;
	private TextView userPhoneView;
	private TextView bindAlipayView;
	private boolean alipayBinded;

	/**
	 * Cached login account. It is replaced in `onResume` and updated in place after an avatar
	 * upload before being saved back to the session.
	 */
	private LoginInfo.LoginAccountEntity loginAccount;
	
	/**
	 * 校验是否有未完成的订单
	 */
	private void checkUnfinishedOrders() {
		// Any transaction in the returned list blocks unregistering and shows a toast. An empty
		// list opens `UnregisterActivity` with request code 2013, whose result 2013 closes this
		// screen.
		AccountCode.getInstance(getApplicationContext()).getTransactionList(UserSession.getInstance().getUserId(), "YOUR_CHANNEL_ID", "1", "10", "3", "", "", new OnAccountCodeListener() {
			@Override
			public void onSuccess(final String status, String info, Object obj) {
				final PaymentOrderBody orderBody = (PaymentOrderBody) obj;
				runOnUiThread(new Runnable() {

					

					@Override
					public void run() {
						if (orderBody.getTranInfos().size() > 0) {
							ToastUtil.showToast("注销失败！（请您再次确认账户内无乘车余额及未支付订单）");
						} else {
							startActivityForResult(new Intent(UserInfoActivity.this, UnregisterActivity.class), 2013);
						}
					}
				});
			}

			@Override
			public void onFail(final String status, final String info) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						// The failure toast names a network problem when `NetworkUtil` reports
						// one; otherwise it shows the returned info.
						ToastUtil.showToast(NetworkUtil.isNetworkError(UserInfoActivity.this) ? "获取未完成的订单失败：网络异常" : "获取未完成的订单失败：" + info);
					}
				});
			}
		});
	}
}
