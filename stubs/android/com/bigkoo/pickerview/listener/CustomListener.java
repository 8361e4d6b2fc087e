/* Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.listener.CustomListener), not served
 * in this API: handed the view inflated from the layout given to Builder.setLayoutRes, so the app
 * can wire its own confirm / cancel buttons. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
