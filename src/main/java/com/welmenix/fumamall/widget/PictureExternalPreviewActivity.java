/*
 * initView reads the extras, fills the ViewPager with one ImageView per path, and shows the
 * starting page and its index in the title. initEvent wires the back arrow and keeps the title in
 * step with page swipes through showIndex.
 */
package com.welmenix.fumamall.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.fumamall.GlideApp;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.base.BaseActivity;

import java.util.ArrayList;

/**
 * 全屏图片预览：评价、退款等处的图片。
 * Extras: "previewSelectList" (ArrayList of picture urls or local paths) and "position" (the
 * picture shown first). A tap on a picture or on the back arrow closes the preview.
 */
public class PictureExternalPreviewActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.preview_pager)
    ViewPager mPreviewPager;

    private ArrayList<String> mImages;
    private int mPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_external_preview;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mImages = getIntent().getStringArrayListExtra("previewSelectList");
        // Defaults to the first picture when no position is passed.
        mPosition = getIntent().getIntExtra("position", 0);
        // Pages are built on demand: instantiateItem adds a new ImageView to the container and
        // returns it as the page key, which isViewFromObject matches by identity and destroyItem
        // removes.
        mPreviewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PictureExternalPreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String path = mImages.get(position);
                // An empty path shows the default picture; for any other path the default image
                // serves as the placeholder while Glide loads the url or file.
                if (TextUtils.isEmpty(path)) {
                    GlideApp.with(PictureExternalPreviewActivity.this).load(R.mipmap.ic_default).into(imageView);
                } else {
                    GlideApp.with(PictureExternalPreviewActivity.this).load(path).placeholder(R.mipmap.ic_default).into(imageView);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                // Each page fills the pager, and FIT_CENTER keeps the whole picture visible at its
                // own aspect ratio.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPreviewPager.setCurrentItem(mPosition);
        // The title is set directly because, with position 0 already current, no page-change event
        // would set it.
        showIndex(mPosition);
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mPreviewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    /**
     * Shows "3/5" style text for the picture at position.
     */
    private void showIndex(int position) {
        mTvTitle.setText((position + 1) + "/" + mImages.size());
    }
}
