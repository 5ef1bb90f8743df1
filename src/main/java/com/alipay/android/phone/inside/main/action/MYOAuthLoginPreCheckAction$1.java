package com.alipay.android.phone.inside.main.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.myoauthlogin.MYOAuthLoginPreCheckCode;
import com.alipay.android.phone.inside.framework.service.IInsideServiceCallback;

/**
 * Pre-check callback; every path sets a code and then notifies, so the waiting action always wakes
 * once it is waiting.
 */
class MYOAuthLoginPreCheckAction$1
  implements IInsideServiceCallback
{
  final MYOAuthLoginPreCheckAction action;
  final OperationResult result;
  final Object lock;

  MYOAuthLoginPreCheckAction$1(MYOAuthLoginPreCheckAction action, OperationResult result, Object lock)
  {
    this.action = action;
    this.result = result;
    this.lock = lock;
  }

  public void onResult(Bundle bundle)
  {
    // Only an exact PRE_CHECK_SUCCESS resultCode counts; a null bundle or any other code means
    // FAILED.
    if ((bundle != null) && (TextUtils.equals("PRE_CHECK_SUCCESS", bundle.getString("resultCode"))))
    {
      this.result.setCode(MYOAuthLoginPreCheckCode.SUCCESS);
      this.action.notifyLock(this.lock);
      return;
    }
    this.result.setCode(MYOAuthLoginPreCheckCode.FAILED);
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
    // Exceptions are not logged here; the failure shows only as the FAILED code.
    this.result.setCode(MYOAuthLoginPreCheckCode.FAILED);
    this.action.notifyLock(this.lock);
  }
}
