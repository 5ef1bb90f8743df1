package com.alipay.android.phone.inside.main.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.myoauthlogin.MYOAuthLoginCode;
import com.alipay.android.phone.inside.framework.service.IInsideServiceCallback;
import com.alipay.android.phone.inside.log.api.LoggerFactory;

/**
 * Callback for the login service; writes the outcome into the shared result and wakes the waiting
 * action.
 */
class MYOAuthLoginAction$1
  implements IInsideServiceCallback
{
  final MYOAuthLoginAction action;
  final OperationResult result;
  final Object lock;

  MYOAuthLoginAction$1(MYOAuthLoginAction action, OperationResult result, Object lock)
  {
    this.action = action;
    this.result = result;
    this.lock = lock;
  }

  public void onResult(Bundle bundle)
  {
    // only the keys are logged, the values carry the auth code
    LoggerFactory.getTraceLogger().info("MYOAuthLoginAction", "doMYOAuthLogin result:" + (bundle != null ? bundle.keySet() : null));
    // Success needs a non-null bundle whose resultCode is exactly RESULT_SUCCESS; anything else,
    // including null, counts as failure.
    if ((bundle != null) && (TextUtils.equals(bundle.getString("resultCode"), "RESULT_SUCCESS")))
    {
      this.result.setCode(MYOAuthLoginCode.SUCCESS);
      // The auth code may be null even on success if the key is missing.
      this.result.setResult(bundle.getString("authCode"));
    }
    else
    {
      this.result.setCode(MYOAuthLoginCode.FAILED);
    }
    this.action.notifyLock(this.lock);
  }

  @Override
  public void onComplted(Object obj)
  {
    onResult((Bundle)obj);
  }

  @Override
  public void onException(Throwable throwable)
  {
    LoggerFactory.getExceptionLogger().logExceptionMessage("MYOAuthLoginAction", "callback exception:", throwable.toString());
    // The result code is left untouched here, so it stays at whatever the action set before,
    // FAILED by default.
    this.action.notifyLock(this.lock);
  }
}
