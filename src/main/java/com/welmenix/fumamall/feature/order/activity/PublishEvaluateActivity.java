/*
 * Lets the user write a review for every item of one order and attach photos to each item before
 * saving. Items are loaded by the "id" extra and shown in a list whose adapter reports photo taps
 * back through onClick. Picked photos are uploaded one at a time: onActivityResult starts the
 * first upload, and each uploadFile callback records the server id with the local path on the item
 * at position, then starts the next upload until count reaches zero. The toolbar menu action turns
 * all items into review requests and sends them as one JSON array. On success the screen returns
 * result code 11 and closes.
 */
package com.welmenix.fumamall.feature.order.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;
import com.welmenix.fumamall.bean.PhotoBean;
import com.welmenix.fumamall.bean.request.AddEvaluateRequest;
import com.welmenix.fumamall.bean.response.FileBean;
import com.welmenix.fumamall.bean.response.OrderListBean;
import com.welmenix.fumamall.feature.order.adapter.EvaluatePicAdapter;
import com.welmenix.fumamall.feature.order.adapter.PublishEvaluateAdapter;
import com.welmenix.fumamall.feature.order.contract.AddEvaluateContract;
import com.welmenix.fumamall.feature.order.model.AddEvaluateModel;
import com.welmenix.fumamall.feature.order.presenter.AddEvaluatePresenter;
import com.welmenix.fumamall.widget.PictureExternalPreviewActivity;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import com.luck.picture.lib.config.PictureConfig;

/**
 * Describe:发布评价
 */
public class PublishEvaluateActivity extends BaseActivity<AddEvaluatePresenter, AddEvaluateModel> implements AddEvaluateContract.view, EvaluatePicAdapter.onPicItemClick {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private PublishEvaluateAdapter mPublishEvaluateAdapter;
    private ArrayList<OrderListBean.OrderDetailListEntity> mOrderDetailListEntities;
    /**
     * Local path of the image whose upload is in flight; uploadFile stores it beside the returned
     * file id.
     */
    String path;
    /**
     * Index of the order item that newly picked photos belong to, set when a photo slot is tapped.
     */
    private int position = 0;
    /**
     * Picked images still waiting for upload; the head is the one in flight and is removed when
     * its upload returns.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private RxPermissions rxPermissions;
    /**
     * Number of uploads left in the current batch, kept equal to the size of selectList.
     */
    private int count = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_evaluate;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setup("发表评论", R.mipmap.ic_black_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        //获取读写权限
        rxPermissions = new RxPermissions(this);
        // With write access granted, the picture library's cache folder is emptied at start;
        // without it, only a toast is shown.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    PictureFileUtils.deleteCacheDirFile(PublishEvaluateActivity.this);

                } else {
                    Toast.makeText(PublishEvaluateActivity.this,
                            getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();

                }
            }
        });
        mToolbar.inflateMenu(R.menu.menu_publish);
        mPublishEvaluateAdapter = new PublishEvaluateAdapter(mOrderDetailListEntities);
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRecycleview.setAdapter(mPublishEvaluateAdapter);
        mPublishEvaluateAdapter.setOnPicItemClicks(this);
        // The order id extra is used both to load the items here and as the order id of every
        // saved review.
        mPresenter.getEvaluateList(getIntent().getStringExtra("id"));
    }

    @Override
    public void initEvent() {
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                List<AddEvaluateRequest> evaluates = new ArrayList<>();
                for (OrderListBean.OrderDetailListEntity item : mPublishEvaluateAdapter.getData()) {
                    AddEvaluateRequest request = new AddEvaluateRequest();
                    // The score is parsed as a double and truncated, so "4.0" or "4.5" both become
                    // "4".
                    request.setStars(((int) Double.parseDouble(item.getScore())) + "");
                    request.setContent(item.getContent());
                    String pic = "";
                    // Builds a comma list of uploaded photo ids; ids 12 and 15 give "12,15," and
                    // the trailing comma is cut below. With no photos the string stays empty.
                    for (int i = 0; i < item.getPhotoBeen().size(); i++) {
                        pic += (item.getPhotoBeen().get(i).getId() + ",");
                    }
                    if (!TextUtils.isEmpty(pic))
                        pic = pic.substring(0, pic.length() - 1);
                    request.setPicIds(pic);
                    request.setSpecInfo(item.getSpecInfo());
                    request.setOrderDetailId(item.getOid());
                    request.setOrderId(getIntent().getStringExtra("id"));
                    evaluates.add(request);
                }
                //保存评论
                mPresenter.saveEvaluate(new Gson().toJson(evaluates));
                return false;
            }
        });
    }

    @Override
    public void uploadFile(List<FileBean> bean) {
        // Only the first returned file is used. It is paired with path, the file just uploaded,
        // and added to the item chosen in onClick.
        mPublishEvaluateAdapter.getData().get(position).getPhotoBeen().add(new PhotoBean(bean.get(0).getOid(), path));
        count--;
        selectList.remove(0);
        // When images remain, the next head of selectList is uploaded, using its compressed copy
        // if it has one. The list is refreshed and the dialog closed only after the last upload.
        if (count != 0) {
            path = "";
            if (selectList.get(0).isCompressed()) {
                path = selectList.get(0).getCompressPath();
            } else {
                path = selectList.get(0).getPath();
            }
            mPresenter.uploadFile(path);
        } else {
            mPublishEvaluateAdapter.notifyDataSetChanged();
            stopLoading();
        }

    }

    @Override
    public void getEvaluateList(List<OrderListBean.OrderDetailListEntity> bean) {
        mPublishEvaluateAdapter.setNewData(bean);
    }

    @Override
    public void saveEvaluate(String bean) {
        showErrorTip("评价成功");
        // Result code 11 is what the calling screen receives after a successful save.
        setResult(11);
        onBackPressed();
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
    public void onClick(int parPosition, int position) {
        this.position = parPosition;
        // A position inside the item's photo list opens a preview of all its photos at that index,
        // while a position past the end is the add slot. For example, with 3 photos, taps 0 to 2
        // preview and tap 3 opens the picker.
        if (position <= mPublishEvaluateAdapter.getData().get(parPosition).getPhotoBeen().size() - 1) {
            ArrayList<String> pic = new ArrayList<>();
            for (PhotoBean bean : mPublishEvaluateAdapter.getData().get(parPosition).getPhotoBeen()) {
                pic.add(bean.getUrl());
            }
            Intent intent = new Intent(this, PictureExternalPreviewActivity.class);
            intent.putExtra("previewSelectList", pic);
            intent.putExtra("position", position);
            startActivity(intent);
        } else {
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean granted) {
                    // Camera and read access are both needed to open the picker. The picker caps
                    // the selection at five minus the photos already on the item, so 2 attached
                    // allows 3 more. Its result arrives in onActivityResult under CHOOSE_REQUEST.
                    if (granted) {
                        // 进入相册
                        PictureSelector.create(PublishEvaluateActivity.this)
                                .openGallery(PictureMimeType.ofImage())// 只选图片
                                .theme(R.style.picture_default_style)// 主题样式设置
                                .imageSpanCount(4)// 每行显示个数
                                .selectionMode(PictureConfig.MULTIPLE)// 多选
                                .maxSelectNum(5 - mPublishEvaluateAdapter.getData().get(parPosition).getPhotoBeen().size())// 最大图片选择数量 int
                                .previewImage(true)// 是否可预览图片 true or false
                                .compressGrade(3)// 图片压缩等级
                                .isCamera(true)// 是否显示拍照按钮 true or false
                                .isZoomAnim(true)// 图片列表点击 缩放效果
                                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                                .enableCrop(false)// 是否裁剪 true or false
                                .compress(true)// 是否压缩 true or false
                                .compressMode(1)// 压缩方式
                                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                .isGif(false)// 是否显示gif图片 true or false
                                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                                .showCropFrame(false)// 是否显示裁剪矩形边框
                                .showCropGrid(false)// 是否显示裁剪矩形网格
                                .openClickSound(false)// 是否开启点击声音 true or false
                                .selectionMedia(selectList)// 传入已选图片
                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                    } else {
                        showShortToast("您没有授权该权限，请在设置中打开授权");
                    }
                }
            });

        }
    }

    /**
     * Left empty, so the adapter's delete callback changes nothing here.
     */
    @Override
    public void onDelete() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // The picker result replaces the queue and count is set to its size. The first
                    // image's compressed path is used when it is compressed, otherwise its
                    // original path.
                    count = selectList.size();
                    path = "";
                    if (selectList.get(0).isCompressed()) {
                        path = selectList.get(0).getCompressPath();
                    } else {
                        path = selectList.get(0).getPath();
                    }
                    // The progress dialog stays up through the whole batch and is closed in
                    // uploadFile after the last upload.
                    startProgressDialog();
                    mPresenter.uploadFile(path);
                    break;
            }
        }
    }

}
