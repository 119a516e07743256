/*
 * Shows a pager of share previews whose pages 0, 1 and 2 map to the run, track and log tabs, and
 * turns the visible page into shareable images. Tab clicks move the pager, and the page listener
 * then marks one tab selected and clears the other two. Tapping the right title text disables it,
 * captures the current page's background view and a bottom banner, and stacks them into one
 * bitmap. ShareUploadCallback then saves both bitmaps to files through AsyncExecutor and opens
 * ShareDialog with the file paths. The right text is re-enabled on each failure branch below or
 * once the dialog has been handled.
 */
package com.melvovan.special.fragments.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.adapter.ShareDataPagerAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.share.ShareInfo;
import com.melvovan.special.fragments.share.logdata.LogDataFragment;
import com.melvovan.special.utils.AsyncExecutor;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewCaptureUtils;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.widget.dialog.ShareDialog;
import com.melvovan.special.widget.viewpager.MainViewPager;

/**
 * 分享页面中间过渡页
 */

public class RunSharePageActivity extends LoadActivity {


    @BindView(R.id.tv_run_data)
    TextView mTvRunData;
    @BindView(R.id.tv_track_data)
    TextView mTvTrackData;
    @BindView(R.id.tv_log_data)
    TextView mTvLogData;
    @BindView(R.id.viewpager_share)
    MainViewPager mViewpagerShare;
    /**
     * Created lazily and reused across shares; it is set back to null only when dismissDialog
     * finds it showing.
     */
    private ShareDialog shareDialog;
    private ShareDataPagerAdapter pagerAdapter;
    /**
     * The launching Intent's extras, or null if there is no Intent; both the pager adapter and the
     * share click read "share_info" from it.
     */
    private Bundle extras = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCustomView(R.layout.activity_run_share_middle_page);
        setSwipeBackEnable(false);
        loadSuccess();//隐藏所有头布局界面loading
        initViews();
        initData();


    }

    /**
     * This page has no presenter, so null is returned to the base class.
     */
    @Override
    protected Releasable createPresenter() {
        return null;
    }

    /**
     * Styles the title bar: white title and share text on the right, a close icon on the back
     * image, no left text, right image or divider, and the share page background on both bars.
     */
    private void initViews() {
        titleText.setMaxLines(1);
        titleText.setText(getString(R.string.run_share));
        titleText.setTextColor(ContextCompat.getColor(this, R.color.white));
        rightText.setText(getString(R.string.share));
        rightText.setTextColor(ContextCompat.getColor(this, R.color.white));
        backImage.setVisibility(View.VISIBLE);
        backImage.setImageResource(R.drawable.nav_close);
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        getTitleBarManager().setTitleBackground(R.color.color_share_page_bg);
        getTitleBarManager().setActionBarBackground(R.color.color_share_page_bg);
    }

    private void parseIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            extras = intent.getExtras();
        }
    }

    private void initData() {
        // The extras must be read before initViewPager, because the adapter receives them when it
        // is constructed.
        parseIntentExtras();
        initViewPager();
    }

    private void initViewPager() {
        pagerAdapter = new ShareDataPagerAdapter(getSupportFragmentManager(), extras);
        mViewpagerShare.setAdapter(pagerAdapter);
        // With 3 pages the limit is 3 - 1 = 2, so every page stays within range of the current one
        // and keeps its view. The share methods rely on this, because they capture a fragment's
        // getView() for any tab.
        mViewpagerShare.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        // The listener is added after setCurrentItem(0), so the first tab is highlighted by hand
        // here rather than through onPageSelected.
        selectRunDataTab();
        mViewpagerShare.setCurrentItem(0);
        mViewpagerShare.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than 0, 1 and 2 leave the tab highlight unchanged.
                switch (position) {
                    case 0:
                        selectRunDataTab();
                        break;
                    case 1:
                        selectTrackDataTab();
                        break;
                    case 2:
                        selectLogDataTab();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Writes only when the run tab is not already selected, and leaves it as the only selected
     * tab; the two methods below do the same for their own tabs.
     */
    private void selectRunDataTab() {
        if (!mTvRunData.isSelected()) {
            mTvRunData.setSelected(true);
            mTvTrackData.setSelected(false);
            mTvLogData.setSelected(false);
        }
    }

    private void selectTrackDataTab() {
        if (!mTvTrackData.isSelected()) {
            mTvRunData.setSelected(false);
            mTvTrackData.setSelected(true);
            mTvLogData.setSelected(false);
        }
    }

    private void selectLogDataTab() {
        if (!mTvLogData.isSelected()) {
            mTvRunData.setSelected(false);
            mTvTrackData.setSelected(false);
            mTvLogData.setSelected(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with Analytics.onPause in onPause, so each visible period is reported as a start
        // and an end.
        Analytics.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a dialog that is still showing, so it does not outlive the activity.
        dismissShareDialog();
    }


    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_text_right, R.id.tv_log_data, R.id.tv_run_data, R.id.tv_track_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.default_tool_bar_text_right:
                // Disabled at once to block repeated shares while capture and upload run; each
                // exit below that does not reach the dialog turns it back on.
                rightText.setEnabled(false);
                if(ViewHelper.isRapidClick()){
                    rightText.setEnabled(true);
                    break;
                }
                // Without extras or a parcelable "share_info" nothing can be shared, so a toast is
                // shown and the button comes back.
                if (extras == null) {
                    rightText.setEnabled(true);
                    ToastUtils.showTextToast(context, "");
                    break;
                }
                ShareInfo shareInfo = extras.getParcelable("share_info");
                if(shareInfo==null){
                    rightText.setEnabled(true);
                    ToastUtils.showTextToast(context, "");
                    break;
                }
                int itemIndex = mViewpagerShare.getCurrentItem();
                // The banner layout is inflated without a parent and rendered at screen width, so
                // it can be stacked under a page capture of the same width.
                Bitmap bottomBitmap = ViewCaptureUtils.captureViewWithWidth(LayoutInflater.from(context).inflate(R.layout.user_run_data_share_bottom_layout, null), DisplayUtils2.getScreenWidth());
                switch (itemIndex) {
                    case 0:
                        shareRunDataPicture(bottomBitmap, shareInfo);
                        break;
                    case 1:
                        shareTrackDataPicture(bottomBitmap, shareInfo);
                        break;
                    case 2:
                        shareLogDataPicture(bottomBitmap, shareInfo);
                        break;
                }
                break;
            case R.id.tv_log_data:
                // Tab clicks only move the pager; the highlight is updated by onPageSelected.
                mViewpagerShare.setCurrentItem(2);
                break;
            case R.id.tv_run_data:
                mViewpagerShare.setCurrentItem(0);
                break;
            case R.id.tv_track_data:
                mViewpagerShare.setCurrentItem(1);
                break;
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // state is intentionally not saved
    }

    /**
     * Page 2 is shared only after LogDataFragment.dataLoaded is true. The step then captures
     * rl_user_log_data_bg from the fragment's root view and stacks the banner under it. A missing
     * view, capture or merge logs an error, re-enables the button and stops. The border-less
     * capture is uploaded too, because it becomes share_pic.
     */
    private void shareLogDataPicture(Bitmap bottomBitmap, ShareInfo shareInfo) {
        LogDataFragment logDataFragment = (LogDataFragment) pagerAdapter.getItem(2);
        if (!LogDataFragment.dataLoaded) {
            ToastUtils.showTextToast(context, "");
            rightText.setEnabled(true);
            return;
        }
        View rootView = logDataFragment.getView();
        if (rootView == null) {
            LogUtils.logError("generateLogDataPicture rootView is null");
            rightText.setEnabled(true);
            return;
        }
        View logDataView = rootView.findViewById(R.id.rl_user_log_data_bg);
        Bitmap topBitmap = ViewCaptureUtils.captureView(logDataView);
        if (topBitmap == null) {
            LogUtils.logError("generateLogDataPicture topBitmap is null");
            rightText.setEnabled(true);
            return;
        }
        //合成
        Bitmap resultBitmap = ViewCaptureUtils.mergeBitmapsVertically(topBitmap, bottomBitmap, false);
        if (resultBitmap == null) {
            LogUtils.logError("generateLogDataPicture resultBitmap is null");
            rightText.setEnabled(true);
            return;
        }
        uploadSharePictures(shareInfo, topBitmap, resultBitmap);
    }

    /**
     * Follows the same steps as shareLogDataPicture for page 1. It is gated by
     * TrackDataFragment.inflateSuccess, which that fragment sets once it holds a ShareInfo.
     */
    private void shareTrackDataPicture(Bitmap bottomBitmap, ShareInfo shareInfo) {
        TrackDataFragment trackDataFragment = (TrackDataFragment) pagerAdapter.getItem(1);
        if (!TrackDataFragment.inflateSuccess) {
            LogUtils.logError("generateTrackDataPicture inflateSuccess is false");
            ToastUtils.showTextToast(context, "");
            rightText.setEnabled(true);
            return;
        }
        View rootView = trackDataFragment.getView();
        if (rootView == null) {
            LogUtils.logError("generateTrackDataPicture rootView is null");
            rightText.setEnabled(true);
            return;
        }
        View trackDataView = rootView.findViewById(R.id.rl_user_track_data_bg);
        Bitmap topBitmap = ViewCaptureUtils.captureView(trackDataView);
        if (topBitmap == null) {
            LogUtils.logError("generateTrackDataPicture topBitmap is null");
            rightText.setEnabled(true);
            return;
        }
        //合成
        Bitmap resultBitmap = ViewCaptureUtils.mergeBitmapsVertically(topBitmap, bottomBitmap, false);
        if (resultBitmap == null) {
            LogUtils.logError("generateTrackDataPicture resultBitmap is null");
            rightText.setEnabled(true);
            return;
        }
        uploadSharePictures(shareInfo, topBitmap, resultBitmap);
    }

    /**
     * Follows the same steps as shareLogDataPicture for page 0, gated by the static
     * RunDataFragment.dataShown.
     */
    private void shareRunDataPicture(Bitmap bottomBitmap, ShareInfo shareInfo) {
        RunDataFragment runDataFragment = (RunDataFragment) pagerAdapter.getItem(0);
        if (!RunDataFragment.dataShown) {
            ToastUtils.showTextToast(context, "");
            LogUtils.logError("generateRunDataPicture inflateSuccess is false");
            rightText.setEnabled(true);
            return;
        }
        View rootView = runDataFragment.getView();
        if (rootView == null) {
            LogUtils.logError("generateRunDataPicture rootView is null");
            rightText.setEnabled(true);
            return;
        }
        View runDataView = rootView.findViewById(R.id.rl_user_run_data_bg);
        Bitmap topBitmap = ViewCaptureUtils.captureView(runDataView);
        if (topBitmap == null) {
            LogUtils.logError("generateRunDataPicture topBitmap is null");
            rightText.setEnabled(true);
            return;
        }
        //合成
        Bitmap resultBitmap = ViewCaptureUtils.mergeBitmapsVertically(topBitmap, bottomBitmap, false);
        if (resultBitmap == null) {
            LogUtils.logError("generateRunDataPicture resultBitmap is null");
            rightText.setEnabled(true);
            return;
        }
        uploadSharePictures(shareInfo, topBitmap, resultBitmap);
    }

    private void uploadSharePictures(ShareInfo ship, Bitmap topBitmap, Bitmap resultBitmap) {
        // compute() writes both bitmaps to files, and onResult passes the updated ShareInfo to
        // showShareDialog.
        new AsyncExecutor().execute(new ShareUploadCallback(ship, topBitmap, resultBitmap));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 8 closes the share dialog.
        if (requestCode == 8) {
            dismissShareDialog();
        }
    }

    /**
     * share_pic holds the border-less image path, used as the share id. share_pic_social holds the
     * merged image path, used as the share key.
     */
    private void showShareDialog(ShareInfo shareInfo) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(RunSharePageActivity.this);
        }
        shareDialog.setShareInfo(shareInfo);
        shareDialog.setShareId(shareInfo.share_pic);
        shareDialog.setShareKey(shareInfo.share_pic_social);
        shareDialog.setShowFeed(true);
        shareDialog.setUseSdk(true);
        // If the dialog is already showing, this call closes it instead of showing it again. A
        // finishing activity gets a dismiss instead of show().
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        } else {
            if (!isFinishing()) {
                shareDialog.show();
            } else {
                shareDialog.dismiss();
            }

        }
        // The success path ends here, so the share button becomes usable again.
        rightText.setEnabled(true);
    }

    private void dismissShareDialog() {
        // A dialog that exists but is hidden is kept for reuse; only a showing one is dismissed
        // and dropped.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    /**
     * Holds both bitmaps and the ShareInfo taken from the extras. That same ShareInfo object gets
     * its two path fields overwritten and is passed back in onResult.
     */
    private class ShareUploadCallback extends AsyncExecutor.TaskCallback {
        private ShareInfo shareInfo;
        private Bitmap topBitmap;
        private Bitmap resultBitmap;

        public ShareUploadCallback(ShareInfo oldShareInfo, Bitmap topBitmap, Bitmap resultBitmap) {
            shareInfo = oldShareInfo;
            this.topBitmap = topBitmap;
            this.resultBitmap = resultBitmap;
        }

        @Override
        protected Object compute() {
            return buildShareInfo();
        }

        protected ShareInfo buildShareInfo() {
            String noBorderPath = ViewCaptureUtils.saveBitmap(topBitmap);//不带边框的图片
            // Only the merged image uses quality 85; the top image goes through saveBitmap's own
            // settings.
            String shareFilePath = ViewCaptureUtils.saveBitmapWithQuality(resultBitmap, 85);//合成好的图片
            shareInfo.share_pic = noBorderPath;
            shareInfo.share_pic_social = shareFilePath;
            return shareInfo;
        }

        @Override
        protected void onResult(Object o) {
            onShareInfoReady((ShareInfo) o);
        }

        /**
         * Both paths must be non-empty before the dialog opens. A null ShareInfo or a failed save
         * (an empty path) gives a toast and re-enables the share button instead.
         */
        protected void onShareInfoReady(ShareInfo shareInfo) {
            super.onResult(shareInfo);
            if (shareInfo != null) {
                if (UrlStringUtils.hasEmptyValue(new String[]{shareInfo.share_pic, shareInfo.share_pic_social})) {
                    rightText.setEnabled(true);
                    ToastUtils.showTextToast(context, "");
                } else {
                    showShareDialog(shareInfo);
                }
            } else {
                rightText.setEnabled(true);
                ToastUtils.showTextToast(context, "");
            }
        }

        @Override
        protected void onError() {
            // A failed task re-enables the share button, so the user can try again.
            super.onError();
            rightText.setEnabled(true);
            ToastUtils.showTextToast(context, "");
        }
    }
}
