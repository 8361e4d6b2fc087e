package com.welmenix.fumamall.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmenix.fumamall.R;

/**
 * Both overloads share one static Toast. It is built with the application context and kept for
 * the life of the process, and each call swaps in a freshly inflated view and shows it again.
 */
public class CustomToast {
    private static Toast toastStart;
    private static ImageView mImageView;
    private static TextView mTextView;

    /**
     * 显示Toast.
     */
    public static void showToast(Context context, String str) {
        // The layout must contain a view with id message, or setText below throws
        // NullPointerException. Inflating with a null parent drops the root's layout params.
        View toastRoot = LayoutInflater.from(context.getApplicationContext()).inflate(
                R.layout.toast_tps, null);
        mTextView = toastRoot.findViewById(R.id.message);
        mTextView.setText(str);
        if (toastStart == null) {
            toastStart = new Toast(context.getApplicationContext());
        }
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The offset is a third of the display height down from the top; for example a 1920 px
        // display gives 640 px.
        int height = wm.getDefaultDisplay().getHeight();
        toastStart.setGravity(Gravity.TOP, 0, height / 3);// 设置toast显示的位置
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.setView(toastRoot);
        toastStart.show();
    }

    /**
     * 显示自定义Toast.
     * @param context
     * @param img
     * @param str
     */
    public static void showToast(Context context,int img, String str) {
        // This layout must also contain imageView, and img must be a drawable resource id.
        View toastRoot = LayoutInflater.from(context.getApplicationContext()).inflate(
                R.layout.toast_add, null);
        mTextView = toastRoot.findViewById(R.id.message);
        mImageView = toastRoot.findViewById(R.id.imageView);
        mImageView.setImageResource(img);
        mTextView.setText(str);
        if (toastStart == null) {
            toastStart = new Toast(context.getApplicationContext());
        }
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        toastStart.setGravity(Gravity.TOP, 0, height / 3);// 设置toast显示的位置
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.setView(toastRoot);
        toastStart.show();
    }
}
