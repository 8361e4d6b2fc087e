/*
 * Form screen for creating a delivery address. A three-level region picker fills the province,
 * city and district names, the numeric ids, the postcode and the coordinates from ProvinceUtils.
 * Outside Taiwan, Hong Kong and Macau, the chosen district name then goes to an AMap
 * DistrictSearch, and its sub-districts fill a second, one-column street picker. A contact picker
 * can fill the phone field. The save menu item sends every field to
 * AddressManagerPresenter.addAddress; on success the screen returns result code 13 and closes.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.bigkoo.pickerview.OptionsPickerView;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.DistrictBean;
import com.welmenix.fumamall.bean.ProvincesBean;
import com.welmenix.fumamall.bean.response.AddressBean;
import com.welmenix.fumamall.feature.my.contract.AddressManagerContract;
import com.welmenix.fumamall.feature.my.model.AddressManagerModel;
import com.welmenix.fumamall.feature.my.preseenter.AddressManagerPresenter;
import com.welmenix.fumamall.utils.CommonUtils;
import com.welmenix.fumamall.utils.ProvinceUtils;

import java.util.ArrayList;
import java.util.List;
import com.amap.api.services.core.AMapException;

public class AddAddressActivity extends BaseActivity<AddressManagerPresenter, AddressManagerModel> implements AddressManagerContract.view, DistrictSearch.OnDistrictSearchListener {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_add_address)
    ImageView mIvAddAddress;
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.lr_address)
    LinearLayout mLrAddress;
    @BindView(R.id.edit_address)
    EditText mEditAddress;
    @BindView(R.id.cb_default)
    SwitchCompat mCbDefault;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    @BindView(R.id.tv_street)
    TextView mTvStreet;
    @BindView(R.id.lr_area)
    LinearLayout mLrArea;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.lr_set_address)
    LinearLayout mLrSetAddress;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.v_area)
    View mVArea;
    /**
     * Each picker is built on the first tap of its row (region or street) and reused after that.
     */
    private OptionsPickerView<ProvincesBean> pvOptions;
    private OptionsPickerView<DistrictBean> pvDisOptions;
    /**
     * Latitude and longitude come from the picked district, or from the province for the three
     * special regions. They stay null until a region is picked and are sent as they are on save.
     */
    private String latitude;
    private String longitude;
    private String cityName;
    private String disName;
    private String proviceName;
    /**
     * Numeric region ids sent with the names on save. They stay 0 until a region is picked, and
     * for the special regions all three hold the province id.
     */
    private int city;
    private int province;
    private int district;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    /**
     * Builds the region picker over ProvinceUtils' nested lists: options2Items is indexed by
     * province, and options3Items by province and then city. Picking (2, 1, 0), for example, reads
     * province options1Items[2], city options2Items[2][1] and district options3Items[2][1][0].
     */
    public void initCity() {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Cleared first because a street chosen earlier belongs to the previous district.
                mTvStreet.setText("");
                proviceName = ProvinceUtils.options1Items.get(options1).getName();
                cityName = ProvinceUtils.options2Items.get(options1).get(options2).getName();
                disName = ProvinceUtils.options3Items.get(options1).get(options2).get(options3).getName();
                mTvLocation.setText(proviceName + cityName + disName);
                // For these regions only province-level data is used. The street row is hidden,
                // and the postcode, the coordinates and all three ids come from the province
                // entry, so the city and district indexes affect only the displayed names.
                if (proviceName.contains("台湾") || proviceName.contains("香港") || proviceName.contains("澳门")) {
                    mLrArea.setVisibility(View.GONE);
                    mVArea.setVisibility(View.GONE);
                    mEditCode.setText(ProvinceUtils.options1Items.get(options1).getPostcode());
                    latitude = ProvinceUtils.options1Items.get(options1).getLatitude();
                    longitude = ProvinceUtils.options1Items.get(options1).getLongitude();
                    province = ProvinceUtils.options1Items.get(options1).getOid();
                    city = ProvinceUtils.options1Items.get(options1).getOid();
                    district = ProvinceUtils.options1Items.get(options1).getOid();
                } else {
                    // Here the postcode and coordinates come from the district level, and each id
                    // comes from its own level.
                    mEditCode.setText(ProvinceUtils.options3Items.get(options1).get(options2).get(options3).getPostcode());
                    latitude = ProvinceUtils.options3Items.get(options1).get(options2).get(options3).getLatitude();
                    longitude = ProvinceUtils.options3Items.get(options1).get(options2).get(options3).getLongitude();
                    province = ProvinceUtils.options1Items.get(options1).getOid();
                    city = ProvinceUtils.options2Items.get(options1).get(options2).getOid();
                    district = ProvinceUtils.options3Items.get(options1).get(options2).get(options3).getOid();
                }

                // This runs outside the special regions whenever the district name is non-empty.
                // Its result arrives in onDistrictSearched, which replaces mDistrictBeen and may
                // show the street row again.
                if (!TextUtils.isEmpty(disName) && !(proviceName.contains("台湾") || proviceName.contains("香港") || proviceName.contains("澳门"))) {
                    query.setKeywords(disName);
                    search.setQuery(query);
                    search.searchDistrictAsyn();
                }


            }
        })
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(14)
                .setTitleSize(16)
                .setTitleText("选择地址")
                .setSelectOptions(0, 0, 0)//默认选中项
                .setOutSideCancelable(false)
                .setTitleColor(Color.BLACK)
                .setTitleBgColor(0xFFEBEBEB)
                .setBgColor(Color.WHITE)
                .setSubmitColor(ContextCompat.getColor(this, R.color.hint_color))
                .setCancelColor(ContextCompat.getColor(this, R.color.hint_color))
                .setTitleColor(Color.BLACK);

        // All three levels are handed over at once, and their index layout must match what
        // onOptionsSelect reads back.
        pvOptions = new OptionsPickerView<>(builder);
        pvOptions.setPicker(ProvinceUtils.options1Items, ProvinceUtils.options2Items, ProvinceUtils.options3Items);

    }


    /**
     * One-column street picker whose selection only sets the street label, which is sent as text
     * on save. Its data is attached each time it opens, not here.
     */
    private void initDisPicker() {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes mDistrictBeen as it was when setPicker last ran, on the most
                // recent open.
                mTvStreet.setText(mDistrictBeen.get(options1).getPickerViewText());

            }
        })
                .setTitleText("街道选择")
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(14)
                .setTitleSize(16)
                .setSelectOptions(0)//默认选中项
                .setOutSideCancelable(false)
                .setTitleColor(Color.BLACK)
                .setTitleBgColor(0xFFEBEBEB)
                .setBgColor(Color.WHITE)
                .setSubmitColor(ContextCompat.getColor(this, R.color.hint_color))
                .setCancelColor(ContextCompat.getColor(this, R.color.hint_color))
                .setTitleColor(Color.BLACK);

        pvDisOptions = new OptionsPickerView<>(builder);

    }


    /**
     * Created once in initView and reused. Each region pick puts new keywords on the same query
     * and starts a new asynchronous search, which onDistrictSearched answers.
     */
    DistrictSearchQuery query;
    DistrictSearch search;

    @Override
    public void initView() {
        // The search must exist before the region picker can fire, because onOptionsSelect calls
        // it.
        search = new DistrictSearch(this);
        search.setOnDistrictSearchListener(this);
        query = new DistrictSearchQuery();
        setup("新增地址", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // This listener only goes back. A toolbar keeps one menu listener, so the one set in
        // initEvent replaces it if that runs later.
        mToolbar.inflateMenu(R.menu.menu_save);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onBackPressed();
                return false;
            }
        });

    }

    @Override
    public void initEvent() {
        mLrAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is dismissed through mEditCode's window before the picker appears.
                CommonUtils.hideSoftInputFromWindow(AddAddressActivity.this, mEditCode);
                if (pvOptions == null) {
                    initCity();
                }
                pvOptions.show();
            }
        });

        mLrArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.hideSoftInputFromWindow(AddAddressActivity.this, mEditCode);
                if (pvDisOptions == null) {
                    initDisPicker();

                }
                // setPicker runs on every open so the picker shows the latest mDistrictBeen, which
                // onDistrictSearched replaces after each region pick.
                pvDisOptions.setPicker(mDistrictBeen);
                pvDisOptions.show();
            }
        });

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Sends the form as entered. The names are null and the ids 0 if no region was
                // picked, and the default switch becomes the string "true" or "false". The street
                // is read from its label, so it is empty when the street row was hidden or never
                // used.
                mPresenter.addAddress(
                        mEditName.getText().toString(),
                        mEditPhone.getText().toString(),
                        proviceName,
                        province,
                        cityName,
                        city,
                        disName,
                        district,
                        mCbDefault.isChecked() ? "true" : "false",
                        mTvStreet.getText().toString(),
                        mEditAddress.getText().toString(),
                        mEditCode.getText().toString(),
                        latitude,
                        longitude

                );

                return false;
            }
        });
        // While the multi-line address field can still scroll, its parent is told not to intercept
        // touches, so a drag scrolls the text; ACTION_UP lifts that. Returning false keeps the
        // normal EditText touch handling.
        mEditAddress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.edit_address:
                        if (CommonUtils.canVerticalScroll(mEditAddress)) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        break;
                }
                return false;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the contact pick started in onClick. With data, the break leaves the
        // switch and super still runs. With null data the method returns without calling super.
        // Other request codes go straight to super.
        switch (requestCode) {
            case 0:
                if (data != null) {
                    Uri uri = data.getData();
                    String[] contacts = getPhoneContacts(uri);
                    // Only the number, contacts[1], is used here; the name in contacts[0] is read
                    // but not shown.
                    mEditPhone.setText(contacts[1]);
                    break;
                }
                return;

        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 得到手机通讯录联系人信息
     **/
    private String[] getPhoneContacts(Uri uri) {
        // Slot 0 holds the display name and slot 1 the first phone number found. Slot 1 stays null
        // if the contact has no phone row, and the method returns null only when the first query
        // gives no cursor.
        String[] contact = new String[2];
        ContentResolver cr = getContentResolver();
        // 获得_ID所对应的联系人
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                // The picked URI points at one contact, so only its first row is read.
                cursor.moveToFirst();
                // 获得DATA表中的名字
                int nameFieldColumnIndex = cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME);

                contact[0] = cursor.getString(nameFieldColumnIndex);
                // 获得DATA表中的电话号码，条件为上面获取的_ID号
                String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // Only the first matching phone row is kept. Both cursors are closed in finally
                // blocks, even if a read throws.
                Cursor phone = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + "=" + ContactId, null, null);

                if (phone != null) {
                    try {
                        if (phone.moveToFirst()) {
                            contact[1] = phone.getString(phone.getColumnIndex(Phone.NUMBER));
                        }
                    } finally {
                        phone.close();
                    }
                }
            } finally {
                cursor.close();
            }
        } else {
            return null;
        }
        return contact;
    }

    /**
     * Opens the system contact picker; request code 0 ties its result to onActivityResult.
     */
    @OnClick({R.id.lr_select_name})
    public void onClick() {
        Uri uri = Uri.parse("content://contacts/people");
        Intent intent = new Intent(Intent.ACTION_PICK, uri);
        startActivityForResult(intent, 0);
    }

    /**
     * Success callback from the presenter: the caller gets result code 13 before the screen
     * closes.
     */
    @Override
    public void addAddress(String data) {
        showShortToast("添加成功");
        setResult(13);
        onBackPressed();
    }

    /**
     * This and the following contract callbacks have empty bodies on this screen.
     */
    @Override
    public void editAddress(String data) {

    }

    @Override
    public void setDefault(String data) {

    }

    @Override
    public void addressList(List<AddressBean.DataEntity> bean) {

    }

    @Override
    public void deleteAddress(String data) {

    }

    @Override
    public void noAddress(String data) {

    }

    /**
     * Street choices for the current district. The list starts empty, and each successful search
     * gives it a new list rather than clearing the old one.
     */
    private List<DistrictBean> mDistrictBeen = new ArrayList<>();

    @Override
    public void showLoading(String title) {
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
    }

    /**
     * Each failure path hides the street row: a null result, an error code other than success, or
     * no matching district.
     */
    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        if (districtResult != null) {
            if (districtResult.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {
                if (districtResult.getDistrict() != null && districtResult.getDistrict().size() != 0) {
                    // Only the sub-districts of the first match are used. An empty sub-district
                    // list hides the row.
                    List<DistrictItem> district = districtResult.getDistrict().get(0).getSubDistrict();
                    mDistrictBeen = new ArrayList<>();
                    for (int i = 0; i < district.size(); i++) {
                        mDistrictBeen.add(new DistrictBean(district.get(i).getName()));
                        // Visibility is set inside the loop, so the row is shown only when at
                        // least one sub-district was added.
                        mLrArea.setVisibility(View.VISIBLE);
                        mVArea.setVisibility(View.VISIBLE);
                    }
                    if (mDistrictBeen.isEmpty()) {
                        mLrArea.setVisibility(View.GONE);
                        mVArea.setVisibility(View.GONE);
                    }
                } else {
                    mLrArea.setVisibility(View.GONE);
                    mVArea.setVisibility(View.GONE);
                }
            } else {
                mLrArea.setVisibility(View.GONE);
                mVArea.setVisibility(View.GONE);

            }
        } else {
            mLrArea.setVisibility(View.GONE);
            mVArea.setVisibility(View.GONE);
        }
    }
}
