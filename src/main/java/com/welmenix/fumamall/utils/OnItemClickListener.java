/*
 * Callback that receives the parent, the clicked view, the bound item and the position on a click
 * or long click.
 */
package com.welmenix.fumamall.utils;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {

    void onItemClick(ViewGroup parent, View view, T tempBean, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T tempBean, int position);

}
