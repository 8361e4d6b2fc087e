/* Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), not served in this API: the look
 * settings both pickers' builders collect. */
package com.bigkoo.pickerview;

import android.graphics.Color;

import com.bigkoo.pickerview.listener.CustomListener;

class PickerConfig {
    String titleText = "";
    String cancelText = "取消";
    String submitText = "确定";
    int titleSize = 18;
    int contentSize = 18;
    int titleColor = Color.BLACK;
    int titleBgColor = 0xFFF5F5F5;
    int bgColor = Color.WHITE;
    int submitColor = 0xFF057DFF;
    int cancelColor = 0xFF057DFF;
    boolean outSideCancelable = true;
    boolean cyclic = false;
    int layoutRes = 0;
    CustomListener customListener;
}
