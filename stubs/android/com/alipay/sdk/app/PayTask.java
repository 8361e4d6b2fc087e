/* Stand-in for the Alipay client SDK's com.alipay.sdk.app.PayTask, which pays through Alipay's app
 * and servers and cannot be had here. payV2 pays nothing: like the real one it blocks on the calling
 * (background) thread and returns the result map ("resultStatus", "result", "memo"); by default the
 * answer is unpaid, "6001" (the user cancelled). Only a test may change the answer, e.g. to "9000". */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The resultStatus payV2 answers with. Unpaid ("6001", user cancelled) unless a test sets it. */
    public static String answer = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = answer;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "6001".equals(status) ? "用户取消" : "支付失败");
        return result;
    }
}
