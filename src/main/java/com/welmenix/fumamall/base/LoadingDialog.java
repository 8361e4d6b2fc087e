package com.welmenix.fumamall.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The plain loading dialog shown while a request runs (startProgressDialog and RxSubscriber).
 * Built in code: a spinner above a short text, "加载中..." unless another is given.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, "加载中...");
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(0, pad / 2, 0, 0);
        layout.addView(text);
        setContentView(layout);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}
