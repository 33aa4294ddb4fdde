/*
 * Stand-in for QuickSDK (a channel's sign-in and billing service; not served): only what the app uses.
 * A billing service: it answers every order unpaid, unless a test's own call to answerPaid says
 * otherwise.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {

    private static final Payment INSTANCE = new Payment();

    private boolean paid;
    private OrderInfo orderInfo;

    public static Payment getInstance() {
        return INSTANCE;
    }

    /** For tests only: whether later orders are answered as paid. */
    public void answerPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        this.orderInfo = orderInfo;
        if (paid) {
            QuickSDK.getInstance().getPayNotifier().onSuccess("0", "paid", orderInfo.getCpOrderID());
        } else {
            QuickSDK.getInstance().getPayNotifier().onFailed("-1", "unpaid", orderInfo.getCpOrderID());
        }
    }

    /** The order last handed to pay. */
    public OrderInfo getOrderInfo() {
        return orderInfo;
    }
}
