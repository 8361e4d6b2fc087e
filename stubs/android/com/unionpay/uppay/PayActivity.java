/* Stand-in for the UnionPay control's own activity (com.unionpay.uppay.PayActivity). It shows
 * nothing and pays nothing: it finishes at once with RESULT_OK and the extra "pay_result" set to
 * UPPayAssistEx.answer ("cancel" unless a test changed it). Needs a manifest entry. */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", UPPayAssistEx.answer));
        finish();
    }
}
