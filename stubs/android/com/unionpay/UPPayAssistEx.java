/* Stand-in for the UnionPay payment control (com.unionpay.UPPayAssistEx), which pays through
 * UnionPay's plugin and servers and cannot be had here. startPay starts the stand-in
 * com.unionpay.uppay.PayActivity for a result, with the transaction number as the extra "tn", as
 * the real control starts its own activity; that activity finishes at once with the extra
 * "pay_result", which reaches the calling Activity's onActivityResult. By default the answer is
 * unpaid ("cancel"); only a test may change it. */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
    /** The "pay_result" the control answers with: "cancel" unless a test sets "success" or "fail". */
    public static String answer = "cancel";
    /** The request code the control's activity is started with. */
    public static final int REQUEST_CODE = 10;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (!(context instanceof Activity)) {
            return -1;
        }
        ((Activity) context).startActivityForResult(new Intent(context, PayActivity.class).putExtra("tn", orderInfo),
                REQUEST_CODE);
        return 0;
    }
}
