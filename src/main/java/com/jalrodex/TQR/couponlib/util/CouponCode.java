/*
 * Process-wide holder for the coupon library's setup. init stores the context, reads the app key
 * from manifest meta-data, creates the CouponApi and configures OkGo's shared OkHttp client. The
 * getters return null until init has run, so init must be called before any of them.
 */
package com.jalrodex.TQR.couponlib.util;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.jalrodex.TQR.couponlib.api.CouponApi;
import com.zt.publicmodule.core.net.ServerAddress;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class CouponCode {
    private static boolean isLog;
    private Context mContext;
    private String mAppKey;
    private CouponApi couponApi;

    private CouponCode() {
    }

    public static CouponCode getInstance() {
        return SingletonHolder.staticInnerSingle;
    }

    /**
     * Holder idiom: the JVM creates the instance when SingletonHolder is first touched, which is
     * the first getInstance call. Class initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final CouponCode staticInnerSingle = new CouponCode();

    }

    public String getAppKey() {
        return mAppKey;
    }

    public Context getContext() {
        return mContext;
    }

    public CouponApi getCouponApi() {
        return couponApi;
    }

    /**
     * The context must be the Application object itself, because it is cast to Application when
     * passed to OkGo; any other Context throws ClassCastException. Calling init again replaces the
     * key, the CouponApi and the client.
     */
    public void init(Context context) {
        this.mContext = context;
        mAppKey = CommonUtil.readMetaDataFromApplication(mContext);
        couponApi = new CouponApi();
        isLog = false;
        // 对Okhttp的封装
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added before any other interceptor, so it sees each request first.
        builder.addInterceptor(ServerAddress.interceptor());
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setColorLevel(Level.INFO);
        //添加拦截器
        if (isLog) builder.addInterceptor(loggingInterceptor);
        //全局的读取超时时间
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        //全局的连接超时时间
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        // Cookies go to OkGo's database-backed store, so they persist across app restarts.
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(mContext)));
        //创建OkHttpClient并设置
        OkGo.getInstance().init((Application) mContext).setOkHttpClient(builder.build());
    }

}
