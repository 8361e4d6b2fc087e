/* Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.OptionsPickerView), not served in
 * this API: an options picker with one column, or three linked columns (the second and third
 * follow the choice in the ones before), shown in a bottom Dialog. Confirming hands the chosen
 * indices to the OnOptionsSelectListener. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener mListener;
    private final int mSelect1;
    private final int mSelect2;
    private final int mSelect3;
    private final NumberPicker mPicker1;
    private final NumberPicker mPicker2;
    private final NumberPicker mPicker3;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(Builder builder) {
        super(builder.context, builder.config);
        mListener = builder.listener;
        mSelect1 = builder.option1;
        mSelect2 = builder.option2;
        mSelect3 = builder.option3;
        mPicker1 = addColumn();
        mPicker2 = addColumn();
        mPicker3 = addColumn();
        mPicker2.setVisibility(View.GONE);
        mPicker3.setVisibility(View.GONE);
        mPicker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshSecond(0);
                refreshThird(0);
            }
        });
        mPicker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshThird(0);
            }
        });
        fillColumn(mPicker1, 0, 0, new String[]{""}, 0);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items,
                          List<List<List<T>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        fillItems(mPicker1, mOptions1, mSelect1);
        mPicker2.setVisibility(mOptions2 == null ? View.GONE : View.VISIBLE);
        mPicker3.setVisibility(mOptions3 == null ? View.GONE : View.VISIBLE);
        refreshSecond(mSelect2);
        refreshThird(mSelect3);
    }

    private void refreshSecond(int select) {
        if (mOptions2 != null) {
            fillItems(mPicker2, item(mOptions2, mPicker1.getValue()), select);
        }
    }

    private void refreshThird(int select) {
        if (mOptions3 != null) {
            fillItems(mPicker3, item(item(mOptions3, mPicker1.getValue()), mPicker2.getValue()), select);
        }
    }

    private void fillItems(NumberPicker picker, List<?> items, int select) {
        int n = items == null ? 0 : items.size();
        if (n == 0) {
            fillColumn(picker, 0, 0, new String[]{""}, 0);
            return;
        }
        String[] texts = new String[n];
        for (int i = 0; i < n; i++) {
            Object o = items.get(i);
            texts[i] = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
        }
        fillColumn(picker, 0, n - 1, texts, select);
    }

    private static <E> E item(List<E> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private static int index(NumberPicker picker, List<?> items) {
        int n = items == null ? 0 : items.size();
        return Math.max(0, Math.min(n - 1, picker.getValue()));
    }

    /** Hands the current column positions to the listener. */
    public void returnData() {
        if (mListener == null) {
            return;
        }
        int o1 = index(mPicker1, mOptions1);
        int o2 = mOptions2 == null ? 0 : index(mPicker2, item(mOptions2, o1));
        int o3 = mOptions3 == null ? 0 : index(mPicker3, item(item(mOptions3, o1), o2));
        mListener.onOptionsSelect(o1, o2, o3, mClickView);
    }

    @Override
    void onSubmit() {
        returnData();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final PickerConfig config = new PickerConfig();
        private int option1;
        private int option2;
        private int option3;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener listener) {
            config.layoutRes = res;
            config.customListener = listener;
            return this;
        }

        public Builder setTitleText(String text) {
            config.titleText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            config.cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            config.submitText = text;
            return this;
        }

        public Builder setContentTextSize(int size) {
            config.contentSize = size;
            return this;
        }

        public Builder setTitleSize(int size) {
            config.titleSize = size;
            return this;
        }

        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            config.outSideCancelable = cancelable;
            return this;
        }

        public Builder setTitleColor(int color) {
            config.titleColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            config.titleBgColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            config.bgColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            config.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            config.cancelColor = color;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
