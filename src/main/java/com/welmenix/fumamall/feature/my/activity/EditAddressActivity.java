/*
 * Lets the user change one saved shipping address, which arrives as the "entity" intent extra, and
 * then save or delete it through the presenter. initView copies the entity into the form and the
 * region fields. initEvent wires a three-level region picker, a street picker fed by an
 * asynchronous district search, a contact picker for the phone, the toolbar save item and a delete
 * confirmation dialog. The region names, ids, postcode and coordinates live in fields shared by
 * the pickers and the save call. Outside Taiwan, Hong Kong and Macau, each new region choice
 * clears the street and starts a new street search. The presenter callbacks show a toast, set
 * result code 13 after an edit or 12 after a delete, and leave the screen.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.welmenix.fumamall.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import com.amap.api.services.core.AMapException;

/**
 * Implements both the presenter's view contract and the AMap district listener, so street search
 * results arrive in onDistrictSearched on this activity.
 */
public class EditAddressActivity extends BaseActivity<AddressManagerPresenter, AddressManagerModel> implements AddressManagerContract.view, DistrictSearch.OnDistrictSearchListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_street)
    TextView mTvStreet;
    @BindView(R.id.edit_address)
    EditText mEditAddress;

    @BindView(R.id.cb_default)
    SwitchCompat mCbDefault;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.iv_add_address)
    ImageView mIvAddAddress;
    @BindView(R.id.lr_address)
    LinearLayout mLrAddress;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.lr_area)
    LinearLayout mLrArea;
    @BindView(R.id.v_area)
    View mVArea;
    @BindView(R.id.lr_set_address)
    LinearLayout mLrSetAddress;
    /**
     * Selected province, city and district names: seeded from the entity in initView, replaced by
     * the region picker, and sent as they are to editAddress.
     */
    private String proviceName;
    private String cityName;
    private String disName;
    /**
     * Region ids sent with the save; when the picked province is Taiwan, Hong Kong or Macau, all
     * three hold the province's oid.
     */
    private int city;
    private int district;
    private int province;
    private AlertDialog mAlertDialog;
    /**
     * Both pickers are created lazily on the first tap of their row.
     */
    private OptionsPickerView<ProvincesBean> pvOptions;
    private OptionsPickerView<DistrictBean> pvDisOptions;
    private AddressBean.DataEntity entity;
    /**
     * search and query are reused for every street lookup, and the query's keywords are reset to
     * the district name before each searchDistrictAsyn.
     */
    DistrictSearch search;
    DistrictSearchQuery query;
    /**
     * Street choices for the current district, replaced as a whole by each successful search;
     * empty until the first search result arrives.
     */
    private List<DistrictBean> mDistrictBeen = new ArrayList<>();
    /**
     * Coordinates kept as strings, taken from the entity or from the picked region, and passed
     * through to editAddress.
     */
    private String latitude;
    private String longitude;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * 初始化城区数据
     */
    public void initCity() {
        // Selection indexes address the three parallel ProvinceUtils lists: for options (2, 0, 1)
        // the names come from options1Items[2], options2Items[2][0] and options3Items[2][0][1],
        // and mTvLocation shows them joined with no separator.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mTvStreet.setText("");
                // The street cleared just above belonged to the previous district, so clearing it
                // stops it from being saved with the new one.
                proviceName = ProvinceUtils.options1Items.get(options1).getName();
                cityName = ProvinceUtils.options2Items.get(options1).get(options2).getName();
                disName = ProvinceUtils.options3Items.get(options1).get(options2).get(options3).getName();
                mTvLocation.setText(proviceName + cityName + disName);
                // For Taiwan, Hong Kong and Macau the street row is hidden, and postcode,
                // coordinates and all three ids come from the province-level item, so the city and
                // district choices only change the displayed names.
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
                    // Elsewhere the postcode and coordinates come from the district item, and each
                    // id comes from its own level.
                    mEditCode.setText(ProvinceUtils.options3Items.get(options1).get(options2).get(options3).getPostcode());
                    latitude = ProvinceUtils.options3Items.get(options1).get(options2).get(options3).getLatitude();
                    longitude = ProvinceUtils.options3Items.get(options1).get(options2).get(options3).getLongitude();
                    province = ProvinceUtils.options1Items.get(options1).getOid();
                    city = ProvinceUtils.options2Items.get(options1).get(options2).getOid();
                    district = ProvinceUtils.options3Items.get(options1).get(options2).get(options3).getOid();
                }
                // The street search runs outside the special regions whenever a district name
                // exists. Its result arrives later in onDistrictSearched, which rebuilds
                // mDistrictBeen and sets the street row's visibility.
                if (!TextUtils.isEmpty(disName) && !(proviceName.contains("台湾") || proviceName.contains("香港") || proviceName.contains("澳门"))) {
                    query.setKeywords(disName);
                    search.setQuery(query);
                    search.searchDistrictAsyn();
                }
            }
        })
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(14)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleText("选择地址")//标题文字
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setTitleBgColor(0xFFEBEBEB)
                .setBgColor(0xFFFFFFFF)
                .setSubmitColor(ContextCompat.getColor(this, R.color.hint_color))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(this, R.color.hint_color))//取消按钮文字颜色
                .setTitleColor(Color.BLACK);//标题文字颜色
        pvOptions = new OptionsPickerView(builder);
        //三级联动效果
        pvOptions.setPicker(ProvinceUtils.options1Items, ProvinceUtils.options2Items, ProvinceUtils.options3Items);
    }

    private void initDisPicker() {
        // The street list has one level, so only options1 is used, as an index into mDistrictBeen.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mTvStreet.setText(mDistrictBeen.get(options1).getPickerViewText());
            }
        })
                .setTitleText("街道选择")
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(14)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setSelectOptions(0)
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setTitleBgColor(0xFFEBEBEB)
                .setBgColor(0xFFFFFFFF)
                .setSubmitColor(ContextCompat.getColor(this, R.color.hint_color))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(this, R.color.hint_color))//取消按钮文字颜色
                .setTitleColor(Color.BLACK);//标题文字颜色
        pvDisOptions = new OptionsPickerView(builder);
    }

    @Override
    public void initView() {
        // The listener is registered before this method's first search, so that search's result
        // reaches onDistrictSearched.
        search = new DistrictSearch(this);
        search.setOnDistrictSearchListener(this);
        query = new DistrictSearchQuery();
        setup("修改地址", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Toolbar keeps a single menu listener, so if initEvent runs after this method, its save
        // listener replaces this back-navigation one.
        mToolbar.inflateMenu(R.menu.menu_save);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onBackPressed();
                return false;
            }
        });
        // Edit mode shows the delete button and hides the set-default row.
        mBtnDelete.setVisibility(View.VISIBLE);
        mLrSetAddress.setVisibility(View.GONE);
        // The launching intent must carry the address as the "entity" parcelable; every line below
        // reads from it.
        entity = getIntent().getParcelableExtra("entity");
        mEditName.setText(StringUtils.getValue(entity.getConsignees()));
        // Places the cursor after the existing name.
        mEditName.setSelection(StringUtils.getValue(entity.getConsignees()).length());
        mEditPhone.setText(StringUtils.getValue(entity.getMobileTel()));
        mEditCode.setText(StringUtils.getValue(entity.getCode()));
        mTvLocation.setText(StringUtils.getValue(entity.getProvinceName()) + StringUtils.getValue(entity.getCityName()) + StringUtils.getValue(entity.getDistrictName()));
        mTvStreet.setText(StringUtils.getValue(entity.getStreetAddress()));
        // These are the same three regions the picker checks: for them no street search runs and
        // the street row is hidden; otherwise the saved district name starts the search that fills
        // the street list.
        if (entity.getProvinceName().contains("台湾") || entity.getProvinceName().contains("澳门") || entity.getProvinceName().contains("香港")) {
            mLrArea.setVisibility(View.GONE);
            mVArea.setVisibility(View.GONE);
        } else {
            query.setKeywords(entity.getDistrictName());
            search.setQuery(query);
            search.searchDistrictAsyn();
        }
        mEditAddress.setText(StringUtils.getValue(entity.getDetailAddress()));
        // Seeding these fields means that saving without opening the region picker sends the
        // original names, ids and coordinates back.
        cityName = entity.getCityName();
        proviceName = entity.getProvinceName();
        disName = entity.getDistrictName();
        city = entity.getCityId();
        district = entity.getDistrictId();
        province = entity.getProvinceId();
        latitude = entity.getLatitude();
        longitude = entity.getLongitude();
    }

    @Override
    public void initEvent() {
        mLrAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pvOptions == null) {
                    initCity();
                }
                pvOptions.show();
            }
        });
        mLrArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pvDisOptions == null) {
                    initDisPicker();
                }
                // setPicker runs on every tap because onDistrictSearched replaces mDistrictBeen
                // with a new list object, which the picker would otherwise not see.
                pvDisOptions.setPicker(mDistrictBeen);
                pvDisOptions.show();
            }
        });
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Sends the form, the region fields and the current street text; the entity's oid
                // string is parsed to a long here, so it must be numeric, while the delete path
                // passes the string as it is.
                mPresenter.editAddress(mEditName.getText().toString(), mEditPhone.getText().toString(), proviceName,
                        province, cityName, city, disName, district, mTvStreet.getText().toString(), mEditAddress.getText().toString(),Long.parseLong(entity.getOid())
                ,mEditCode.getText().toString(),latitude,longitude);
                return false;
            }
        });
        // Returning false lets the EditText still handle the touch itself after the
        // parent-intercept flag is set.
        mEditAddress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (v.getId()) {
                    case R.id.edit_address:
                        if (CommonUtils.canVerticalScroll(mEditAddress)) {
                            //父ScrollView请求不拦截touch事件，以避免多重滑动现象
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }

                        //通过与运算保留最后八位 MotionEvent.ACTION_MASK = 0x000000FF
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
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created on the first tap, and the isShowing check keeps repeated
                // taps from calling show on a dialog that is already visible.
                if (mAlertDialog == null) {
                    initDialog();
                }
                if (!mAlertDialog.isShowing()) {
                    mAlertDialog.show();
                }
            }
        });
    }

    /**
     * The two click handlers use mAlertDialog, which is assigned only at the end; that works
     * because they run only after the dialog has been created and shown.
     */
    public void initDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete, null, false);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvCommit = view.findViewById(R.id.tv_commit);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion goes through the presenter; the screen closes later, in the
                // deleteAddress callback, not here.
                mPresenter.deleteAddress(entity.getOid());
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog = new AlertDialog.Builder(this).setView(view).create();

    }

    @Override
    public void addAddress(String data) {

    }

    @Override
    public void editAddress(String data) {
        // The success toast goes through showErrorTip, which only shows a short toast; result code
        // 13 marks an edit, while deleteAddress uses 12 for a delete.
        showErrorTip("修改成功");
        setResult(13);
        onBackPressed();
    }

    @Override
    public void setDefault(String data) {

    }

    @Override
    public void addressList(List<AddressBean.DataEntity> bean) {

    }

    @Override
    public void deleteAddress(String data) {
        showShortToast("删除成功");
        setResult(12);
        onBackPressed();
    }

    @Override
    public void noAddress(String data) {

    }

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

    @Override
    public void onDistrictSearched(DistrictResult result) {
        // A null result hides the street row.
        if (result != null) {
            // Any other code hides the street row.
            if (result.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {
                if (result.getDistrict() != null && result.getDistrict().size() != 0) {
                    // Only the first matched district is used, and its subdistricts become the
                    // street names.
                    List<DistrictItem> district = result.getDistrict().get(0).getSubDistrict();
                    // A fresh list replaces the old one, so streets from an earlier district never
                    // remain.
                    mDistrictBeen = new ArrayList<>();
                    for (int i = 0; i < district.size(); i++) {
                        mDistrictBeen.add(new DistrictBean(district.get(i).getName()));
                        // The row becomes visible as soon as at least one street has been added.
                        mLrArea.setVisibility(View.VISIBLE);
                        mVArea.setVisibility(View.VISIBLE);
                    }
                    // A match with no subdistricts hides the street row.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //判断requestCode
        switch (requestCode) {
            // Request code 0 is the contact pick started in onClick; when no data comes back, the
            // method returns without calling super.
            case 0:

                if (data != null) {
                    Uri uri = data.getData(); // 选中联系人的uri
                    String[] contacts = getPhoneContacts(uri);
                    if (contacts != null) {
                        // Index 1 holds the phone number, which stays null when the contact has no
                        // phone row.
                        mEditPhone.setText(contacts[1]);
                    }
                } else {
                    return;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 得到手机通讯录联系人信息
     **/
    private String[] getPhoneContacts(Uri uri) {
        // Index 0 receives the display name and index 1 the first phone number.
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            // The picked contact URI points at one contact, so only its first row is read.
            cursor.moveToFirst();
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Phone rows are looked up by the contact's _ID; "data1" is the column
            // ContactsContract uses for Phone.NUMBER, and only the first row is taken.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{ContactId}, null);
            if (phone != null) {
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex("data1"));
                }
                phone.close();
            }
            cursor.close();
        } else {
            // Returning null makes onActivityResult leave the phone field unchanged.
            return null;
        }
        return contact;
    }

    @OnClick(R.id.lr_select_name)
    public void onClick() {
        // Opens the system contact picker, whose answer comes back to onActivityResult under
        // request code 0.
        Uri uri = Uri.parse("content://contacts/people");
        Intent intent = new Intent(Intent.ACTION_PICK, uri);
        startActivityForResult(intent, 0);
    }
}
