/* Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.TimePickerView), not served in this
 * API: a date/time picker in a bottom Dialog with one NumberPicker column per field switched on by
 * setType (year, month, day, hour, minute, second), kept inside setRangDate's range (the day column
 * follows the month's length). Confirming hands the chosen Date to the OnTimeSelectListener. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener mListener;
    private final boolean[] mType;
    private final String[] mLabels;
    private final int[] mStart;
    private final int[] mEnd;
    private final int[] mValues;
    private final NumberPicker[] mPickers = new NumberPicker[6];

    public TimePickerView(Builder builder) {
        super(builder.context, builder.config);
        mListener = builder.listener;
        mType = builder.type;
        mLabels = builder.labels;
        mStart = fields(builder.startDate != null ? builder.startDate : new GregorianCalendar(1900, 0, 1, 0, 0, 0));
        mEnd = fields(builder.endDate != null ? builder.endDate : new GregorianCalendar(2100, 11, 31, 23, 59, 59));
        mValues = fields(builder.date != null ? builder.date : Calendar.getInstance());
        for (int i = 0; i < 6; i++) {
            if (!mType[i]) {
                continue;
            }
            final int field = i;
            mPickers[i] = addColumn();
            mPickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    mValues[field] = newVal;
                    refresh(field + 1);
                }
            });
        }
        refresh(0);
    }

    private static int[] fields(Calendar c) {
        int[] v = new int[6];
        for (int i = 0; i < 6; i++) {
            v[i] = c.get(FIELDS[i]);
        }
        return v;
    }

    private boolean samePrefix(int[] bound, int count) {
        for (int i = 0; i < count; i++) {
            if (mValues[i] != bound[i]) {
                return false;
            }
        }
        return true;
    }

    /** Clamps fields from index {@code from} on into the range and refreshes their columns. */
    private void refresh(int from) {
        for (int i = from; i < 6; i++) {
            int lo;
            int hi;
            switch (i) {
                case 0:
                    lo = mStart[0];
                    hi = mEnd[0];
                    break;
                case 1:
                    lo = 0;
                    hi = 11;
                    break;
                case 2:
                    lo = 1;
                    hi = new GregorianCalendar(mValues[0], mValues[1], 1).getActualMaximum(Calendar.DAY_OF_MONTH);
                    break;
                case 3:
                    lo = 0;
                    hi = 23;
                    break;
                default:
                    lo = 0;
                    hi = 59;
                    break;
            }
            if (i > 0 && samePrefix(mStart, i)) {
                lo = Math.max(lo, mStart[i]);
            }
            if (i > 0 && samePrefix(mEnd, i)) {
                hi = Math.min(hi, mEnd[i]);
            }
            if (hi < lo) {
                hi = lo;
            }
            mValues[i] = Math.max(lo, Math.min(hi, mValues[i]));
            if (mPickers[i] != null) {
                String[] texts = new String[hi - lo + 1];
                for (int v = lo; v <= hi; v++) {
                    texts[v - lo] = (i == 1 ? v + 1 : v) + (mLabels[i] == null ? "" : mLabels[i]);
                }
                fillColumn(mPickers[i], lo, hi, texts, mValues[i]);
            }
        }
    }

    @Override
    void onSubmit() {
        if (mListener == null) {
            return;
        }
        for (int i = 0; i < 6; i++) {
            if (mPickers[i] != null && mPickers[i].getValue() != mValues[i]) {
                mValues[i] = mPickers[i].getValue();
                refresh(i + 1);
            }
        }
        Calendar c = new GregorianCalendar(mValues[0], mValues[1], mValues[2], mValues[3], mValues[4], mValues[5]);
        mListener.onTimeSelect(c.getTime(), mClickView);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private final PickerConfig config = new PickerConfig();
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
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

        public Builder setContentSize(int size) {
            config.contentSize = size;
            return this;
        }

        public Builder setTitleSize(int size) {
            config.titleSize = size;
            return this;
        }

        public Builder setTitleText(String text) {
            config.titleText = text;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            config.outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            config.cyclic = cyclic;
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

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Here every value of a column carries its label, centred or not. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
