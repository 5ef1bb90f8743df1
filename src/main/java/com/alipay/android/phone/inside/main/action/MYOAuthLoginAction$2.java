package com.alipay.android.phone.inside.main.action;

import android.os.Bundle;

import com.alipay.android.phone.inside.framework.service.IInsideServiceCallback;
import com.alipay.android.phone.inside.log.api.LoggerFactory;

/**
 * Callback for the token service; copies its output into the bundle the caller reads after
 * waiting.
 */
class MYOAuthLoginAction$2
  implements IInsideServiceCallback
{
  final MYOAuthLoginAction action;
  final Bundle bundle;
  final Object lock;

  MYOAuthLoginAction$2(MYOAuthLoginAction action, Bundle bundle, Object lock)
  {
    this.action = action;
    this.bundle = bundle;
    this.lock = lock;
  }

  public void onResult(Bundle result)
  {
    // only the keys are logged, the values carry the auth token
    LoggerFactory.getTraceLogger().debug("openauth", "get McAuthInfo result：" + (result != null ? result.keySet() : null));
    // The data must be copied before notifying, otherwise the waiter could read an empty bundle.
    this.bundle.putAll(result);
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
    LoggerFactory.getExceptionLogger().logException("openauth", "McAuthInfo", throwable);
    // Notifies without data, so the caller gets an empty bundle unless its timeout check fires.
    this.action.notifyLock(this.lock);
  }
}
