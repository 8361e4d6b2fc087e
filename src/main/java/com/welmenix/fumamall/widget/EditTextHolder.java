package com.welmenix.fumamall.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Links an input field to its clear button: the button shows while the field has focus and holds
 * text, and a tap on it empties the field. Focus changes are passed on to an optional listener.
 */
public class EditTextHolder implements View.OnFocusChangeListener, TextWatcher, View.OnClickListener {

    private EditText mEditText;
    private View mDeleteView;
    /**
     * Optional view shown and hidden together with the clear button; null when there is none.
     */
    private View mExtraView;
    private OnEditTextFocusChangeListener mOnEditTextFocusChangeListener;

    public EditTextHolder(EditText editText, View deleteView, View extraView) {
        mEditText = editText;
        mDeleteView = deleteView;
        mExtraView = extraView;
        mEditText.setOnFocusChangeListener(this);
        mEditText.addTextChangedListener(this);
        if (mDeleteView != null) {
            mDeleteView.setOnClickListener(this);
        }
        updateDeleteView();
    }

    public void setmOnEditTextFocusChangeListener(OnEditTextFocusChangeListener onEditTextFocusChangeListener) {
        mOnEditTextFocusChangeListener = onEditTextFocusChangeListener;
    }

    private void updateDeleteView() {
        int visibility = mEditText.hasFocus() && !TextUtils.isEmpty(mEditText.getText())
                ? View.VISIBLE : View.GONE;
        if (mDeleteView != null) {
            mDeleteView.setVisibility(visibility);
        }
        if (mExtraView != null) {
            mExtraView.setVisibility(visibility);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateDeleteView();
        if (mOnEditTextFocusChangeListener != null) {
            mOnEditTextFocusChangeListener.onEditTextFocusChange(v, hasFocus);
        }
    }

    @Override
    public void onClick(View v) {
        mEditText.setText("");
        mEditText.requestFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateDeleteView();
    }

    public interface OnEditTextFocusChangeListener {
        void onEditTextFocusChange(View v, boolean hasFocus);
    }
}
