/*
 * Starts each app page by building an explicit Intent for the target Activity class, optionally
 * adding one or two extras, and calling startActivity on the given context. No method sets flags
 * or waits for a result, so the caller's context must be able to start activities directly, as an
 * Activity can. The receiving page must read each extra with the same key string used here. The
 * methods share no state and can be called in any order.
 */
package com.tordevia.jiaxing.util;

import android.content.Context;
import android.content.Intent;

import com.tordevia.jiaxing.bean.Order;
import com.tordevia.jiaxing.page.AirRecharge;
import com.tordevia.jiaxing.page.AirRechargeCardNo;
import com.tordevia.jiaxing.page.AirRechargeCardNoFill;
import com.tordevia.jiaxing.page.CardRecordsActivity;
import com.tordevia.jiaxing.page.ChangePassword;
import com.tordevia.jiaxing.page.ChipRecharge;
import com.tordevia.jiaxing.page.CollectActivity;
import com.tordevia.jiaxing.page.ConsumeDetail;
import com.tordevia.jiaxing.page.FillPlaceActivity;
import com.tordevia.jiaxing.page.FillPlaceMap;
import com.tordevia.jiaxing.page.ForgetPassword;
import com.tordevia.jiaxing.page.Login;
import com.tordevia.jiaxing.page.NongShangPayActivity;
import com.tordevia.jiaxing.page.OrderDetail;
import com.tordevia.jiaxing.page.Register;
import com.tordevia.jiaxing.page.ResetPassword;
import com.tordevia.jiaxing.page.TransactionRecords;

import java.io.Serializable;

public class IntentNavigator {

    /**
     * Takes no extras, so the target page starts with only its own defaults.
     */
    public static void openAirRechargeCardNoFill(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AirRechargeCardNoFill.class);
        context.startActivity(intent);
    }

    /**
     * Order is passed through putExtra, so it must be Serializable or Parcelable. It is stored
     * under the key "order".
     */
    public static void openOrderDetail(Context context, Order order) {
        Intent intent = new Intent();
        intent.setClass(context, OrderDetail.class);
        intent.putExtra("order", order);
        context.startActivity(intent);
    }

    /**
     * Any Serializable consume record is stored under "consume", and the receiver must cast it
     * back to the type it expects.
     */
    public static void openConsumeDetail(Context context, Serializable consume) {
        Intent intent = new Intent();
        intent.setClass(context, ConsumeDetail.class);
        intent.putExtra("consume", consume);
        context.startActivity(intent);
    }

    public static void openAirRechargeCardNo(Context context, String UCMoney) {
        Intent intent = new Intent();
        // 传值到AirRechargeCardNo页面
        intent.putExtra("uCMoney", UCMoney);
        intent.setClass(context, AirRechargeCardNo.class);
        context.startActivity(intent);
    }

    /**
     * 交易记录页面
     */
    public static void openTransactionRecords(Context context, String from, String cardNo) {
        // from and cardNo may be null; putExtra stores the null, and the receiver then gets null
        // for that key.
        Intent intent = new Intent();
        intent.setClass(context, TransactionRecords.class);
        intent.putExtra("from", from);
        intent.putExtra("cardNo", cardNo);
        context.startActivity(intent);
    }

    public static void openResetPassword(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ResetPassword.class);
        context.startActivity(intent);
    }

    /**
     * place can be any Serializable and is stored under "place".
     */
    public static void openFillPlaceMap(Context context, Serializable place) {
        Intent intent = new Intent();
        intent.setClass(context, FillPlaceMap.class);
        intent.putExtra("place", place);
        context.startActivity(intent);
    }

    public static void openLogin(Context context, String from) {
        Intent loginIntent = new Intent();
        // from is stored under the same "from" key that openTransactionRecords and
        // openChipRecharge use.
        loginIntent.putExtra("from", from);
        loginIntent.setClass(context, Login.class);
        context.startActivity(loginIntent);
    }

    public static void openAirRecharge(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AirRecharge.class);
        context.startActivity(intent);
    }

    public static void openChipRecharge(Context context, String from) {
        Intent intent = new Intent();
        intent.setClass(context, ChipRecharge.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    public static void openCardRecords(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CardRecordsActivity.class);
        context.startActivity(intent);
    }

    public static void openNongShangPay(Context context, String path) {
        Intent intent = new Intent();
        intent.setClass(context, NongShangPayActivity.class);
        // The path argument is stored under the key "payInfo", not "path".
        intent.putExtra("payInfo", path);
        context.startActivity(intent);
    }

    public static void openChangePassword(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChangePassword.class);
        context.startActivity(intent);
    }

    public static void openFillPlaceActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FillPlaceActivity.class);
        context.startActivity(intent);
    }

    public static void openForgetPassword(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ForgetPassword.class);
        context.startActivity(intent);
    }

    public static void openCollect(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CollectActivity.class);
        context.startActivity(intent);

    }

    public static void openRegister(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, Register.class);
        context.startActivity(intent);

    }
}
