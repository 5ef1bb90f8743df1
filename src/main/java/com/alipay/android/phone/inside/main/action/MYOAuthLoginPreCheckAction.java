/*
 * Runs a login-session pre-check by starting a service and blocking until its callback reports.
 * doAction copies appId and loginSessionType from the JSON request into a Bundle, starts the
 * service with PreCheckCallback and waits on a private lock. The callback sets the shared result
 * code and calls notifyLock, which records the lock in notifiedLocks before notifying, so a notify
 * that arrives before the wait is not lost.
 */
package com.alipay.android.phone.inside.main.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.myoauthlogin.MYOAuthLoginPreCheckCode;
import com.alipay.android.phone.inside.commonbiz.action.SdkAction;
import com.alipay.android.phone.inside.framework.service.IInsideServiceCallback;
import com.alipay.android.phone.inside.framework.service.ServiceExecutor;
import com.alipay.android.phone.inside.log.api.LoggerFactory;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class MYOAuthLoginPreCheckAction
  implements SdkAction
{
  /**
   * Holds pending completion signals, keyed weakly by lock object, and removing a lock consumes
   * its signal.
   */
  private final Set<Object> notifiedLocks = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

  @Override
  public OperationResult doAction(JSONObject jsonObject)
  {
    LoggerFactory.getTraceLogger().debug("MYOAuthLoginPreCheckAction", "AliAutoLoginAction::startAction");
    final Object lock = new Object();
    Bundle params = buildParams(jsonObject);
    // The result is FAILED by default, and only a resultCode of PRE_CHECK_SUCCESS turns it to
    // SUCCESS.
    OperationResult result = new OperationResult(MYOAuthLoginPreCheckCode.FAILED, getActionName());
    try
    {
      // The service is started outside the lock; a notify sent before wait() is reached is
      // recorded in notifiedLocks, and the wait is unbounded.
      ServiceExecutor.startService("MY_LOGIN_PRECHECK_SERVICE", params, new PreCheckCallback(this, result, lock));
      // block until the service callback notifies the lock
      synchronized (lock)
      {
        try
        {
          // The loop guards against spurious wake-ups and against the callback having run before
          // this block was entered.
          while (!notifiedLocks.remove(lock))
          {
            lock.wait();
          }
        }
        catch (Throwable t)
        {
          // An interrupted wait ends the loop, and the code is forced to FAILED whatever the
          // callback had set.
          result.setCode(MYOAuthLoginPreCheckCode.FAILED);
          LoggerFactory.getExceptionLogger().logException("MYOAuthLoginPreCheck", "MYOAuthLoginPreCheckWaitEx", t);
        }
      }
      return result;
    }
    catch (Throwable e)
    {
      LoggerFactory.getExceptionLogger().logException("MYOAuthLoginPreCheck", "doMYOAuthLoginPreCheck", e);
      LoggerFactory.getTraceLogger().error("MYOAuthLoginPreCheckAction", e);
      return result;
    }
  }

  void notifyLock(Object lock)
  {
    synchronized (lock)
    {
      notifiedLocks.add(lock);
      lock.notifyAll();
    }
  }

  @Override
  public String getActionName()
  {
    return ActionEnum.MY_OAUTH_LOGIN_SESSION_PRECHECK.getActionName();
  }

  private Bundle buildParams(JSONObject jsonObject)
  {
    Bundle bundle = new Bundle();
    // optString does not throw on a missing key, so both keys are always put into the Bundle.
    bundle.putString("appId", jsonObject.optString("appId"));
    bundle.putString("loginSessionType", jsonObject.optString("loginSessionType"));
    return bundle;
  }

  static class PreCheckCallback
    implements IInsideServiceCallback
  {
    final MYOAuthLoginPreCheckAction action;
    final OperationResult result;
    final Object lock;

    PreCheckCallback(MYOAuthLoginPreCheckAction action, OperationResult result, Object lock)
    {
      this.action = action;
      this.result = result;
      this.lock = lock;
    }

    public void onResult(Bundle bundle)
    {
      // A null reply or any resultCode other than PRE_CHECK_SUCCESS falls through to FAILED, and
      // each path releases the waiter.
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
      // The service error is not logged here; it only becomes FAILED before the waiting doAction
      // is released.
      this.result.setCode(MYOAuthLoginPreCheckCode.FAILED);
      this.action.notifyLock(this.lock);
    }
  }
}
