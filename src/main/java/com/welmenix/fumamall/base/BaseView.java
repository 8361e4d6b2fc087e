/*
 * Three callbacks that a view implements: show a loading tip, stop the loading state, and show an
 * error message.
 */
package com.welmenix.fumamall.base;

public interface BaseView {
    void showLoading(String loadingTip);

    void stopLoading();

    void showErrorTip(String message);
}
