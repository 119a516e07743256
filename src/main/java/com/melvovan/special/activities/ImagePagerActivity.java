/*
 * Shows the image URLs from the launching intent as a swipeable full-screen pager with an
 * index/size title, optionally with a delete button. readIntentExtras must run before the views
 * and the page listener are set up, because they read the flag, start position and URL list it
 * stores. Each URL gets an ImagePagerFragment that the adapter returns by position. Deleting posts
 * the removed index on the EventBus, shrinks the list and rebuilds every page through loadPages,
 * or closes the screen once none remain.
 */
package com.melvovan.special.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.events.IntPair;
import com.melvovan.special.fragments.ImagePagerFragment;
import com.melvovan.special.widget.textview.CustomTextView;
import com.zhihu.matisse.internal.ui.widget.PhotoViewPager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * desc : 多图展示
 */
public class ImagePagerActivity extends LoadActivity {

    /**
     * Intent keys: the start index (default 0), the list of image URLs, and a flag that shows the
     * delete button (default false).
     */
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMG_URLS = "img_urls";
    public static final String INTENT_DELETE = "intent_delete";

    @BindView(R.id.pager)
    PhotoViewPager viewPager;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    CustomTextView mTvTitle;
    @BindView(R.id.iv_other)
    ImageView mIvOther;
    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;

    /**
     * currentPosition starts at initialPosition and then follows the pager, so loadPages can bring
     * back the same page after a rebuild.
     */
    private int initialPosition;
    private int currentPosition;

    private ArrayList<ImagePagerFragment> fragments;
    private ArrayList<String> imageUrls;
    private ImagePagerActivity.ImagePagerAdapter pagerAdapter;

    private boolean deleteEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initWindow is called before super.onCreate, so its window setup comes ahead of the base
        // class's own creation.
        initWindow();
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_imagepager);
        getTitleBarManager().init();
        setSwipeBackEnable(false);
        loadSuccess();
        readIntentExtras();
        initViews();
        setupPageListener();
        loadPages();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    /**
     * Styles the title bar as white text on a dark background, with the trashcan icon in the
     * right-hand slot.
     */
    private void initViews() {
        mIvBack.setVisibility(View.GONE);
        mIvBack.setImageResource(R.drawable.back_white);
        mIvOther.setImageResource(R.drawable.trashcan);
        mTvTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        rl_title.setBackgroundResource(R.color.black333);
    }

    private void readIntentExtras() {
        initialPosition = getIntent().getIntExtra(INTENT_POSITION, 0);
        deleteEnabled = getIntent().getBooleanExtra(INTENT_DELETE, false);
        imageUrls = getIntent().getStringArrayListExtra(INTENT_IMG_URLS);

        // An absent or empty list closes the screen, but onCreate still carries on; loadPages
        // returns early only when the list is null.
        if (imageUrls == null || imageUrls.size() == 0) {
            finish();
        }
    }

    private void setupPageListener() {
        if (deleteEnabled) {//删除
            mIvOther.setVisibility(View.VISIBLE);
        } else {
            mIvOther.setVisibility(View.GONE);
        }
        currentPosition = initialPosition;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Example: selecting index 2 of five images sets the title to 3/5.
                currentPosition = i;
                mTvTitle.setText((i + 1) + "/" + imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void loadPages() {
        // 没有传入图片地址时页面已在关闭
        if (imageUrls == null)
            return;
        // The adapter is created once and reused; each call rebuilds the fragment list it reads,
        // and setAdapter below makes the pager query it afresh.
        if (pagerAdapter == null)
            pagerAdapter = new ImagePagerActivity.ImagePagerAdapter(getSupportFragmentManager());
        fragments = new ArrayList<>(imageUrls.size());
        for (int i = 0; i < imageUrls.size(); i++) {
            String url = imageUrls.get(i);
            // Each fragment receives its URL under the key img.
            ImagePagerFragment imageFragment = new ImagePagerFragment();
            Bundle args = new Bundle();
            args.putString("img", url);
            imageFragment.setArguments(args);
            fragments.add(imageFragment);
        }
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive: with five images the limit is 4.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        viewPager.setCurrentItem(currentPosition);
        // The title is set here as well as in onPageSelected, so it is correct straight after a
        // rebuild.
        mTvTitle.setText((currentPosition + 1) + "/" + imageUrls.size());
    }

    @OnClick({R.id.iv_back, R.id.iv_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_other:
                // The deleted index is posted in first, with second set to 2, before the local
                // list is changed.
                IntPair intPair = new IntPair();
                intPair.first = currentPosition;
                intPair.second = 2;
                EventBus.getDefault().post(intPair);
                imageUrls.remove(currentPosition);
                // Steps back one page unless already on the first: deleting index 2 of 3 leaves
                // index 1 shown, while deleting index 0 of 3 shows the former index 1 at position
                // 0.
                if (currentPosition > 0)
                    currentPosition--;
                if (imageUrls.size() == 0)
                    finish();
                else
                    loadPages();
                break;
        }
    }

    /**
     * Passing 0 for both animations turns off the closing transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both lists are cleared and dropped; the adapter's getCount returns 0 once fragments is
        // null.
        if (imageUrls != null) {
            imageUrls.clear();
            imageUrls = null;
        }
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment for the position rather than creating one, so the
            // pages follow the list that loadPages built.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }
}
