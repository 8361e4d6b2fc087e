/*
 * Extends WebView only to pass each scroll-offset change on to one optional listener, with this
 * view as the first argument. Setting a listener replaces the previous one, and null turns
 * forwarding off.
 */
package com.welmenix.fumamall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its scroll position, so a screen can fade its title bar in as the page
 * scrolls.
 */
public class TranslucenWebView extends WebView {

    private OnScrollChangedListener mOnScrollChangedListener;

    public TranslucenWebView(Context context) {
        super(context);
    }

    public TranslucenWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TranslucenWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        mOnScrollChangedListener = onScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base handling runs first, so the WebView has already applied the scroll before the
        // listener sees the new offsets l and t and the previous ones, in pixels.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(WebView who, int l, int t, int oldl, int oldt);
    }
}
