/*
 * Hosts the circle home screen: a toolbar with a scan icon and a publish icon above a three-tab
 * pager, whose pages come from CirclePagerAdapter on the child fragment manager. onCreateView
 * builds the view and registers with EventBus, then fills the toolbar, the titles and the pager,
 * in that order. A toolbar tap either runs the camera-permission flow and launches the cabinet
 * scanner, or opens the publish screen. The scan result returns through onActivityResult and opens
 * a user center. A NewCircleEvent switches the pager to its second tab, and visibility changes
 * pause video while the first tab is current.
 */
package com.melvovan.special.fragments.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.melvovan.special.R;
import com.melvovan.special.activities.publishcircle.NewCircleActivity;
import com.melvovan.special.activities.scan_cabinet_qrcode.ScanCabinetQRCodeActivity;
import com.melvovan.special.adapter.CirclePagerAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.circle.NewCircleEvent;
import com.melvovan.special.jni.JNIUtils;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.PermissionHelper;
import com.melvovan.special.widget.textview.CustomTextView;
import com.melvovan.special.widget.viewpager.MainViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.yczbj.videolib.manager.VideoPlayerManager;

public class CircleHomeFragment extends LazyLoadFragment {

    @BindView(R.id.default_tool_bar_text_left)
    TextView defaultToolBarTextLeft;
    @BindView(R.id.default_tool_bar_imageView_right)
    ImageView defaultToolBarImageViewRight;
    @BindView(R.id.default_tool_bar_text_right)
    TextView defaultToolBarTextViewRight;
    @BindView(R.id.default_tool_bar_imageview_back)
    ImageView defaultToolBarImageviewBack;
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.viewpager)
    MainViewPager viewpager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    ///动态的标题
    private List<String> titles = new ArrayList<>(3);
    private CirclePagerAdapter pagerAdapter;
    /**
     * Cleared by the first setUserVisibleHint call that passes the loaded, created and first-tab
     * checks; after that, video is suspended only when the fragment becomes hidden.
     */
    private boolean isFirstShow = true;


    /**
     * Attaches an empty argument bundle, so getArguments() is non-null in onCreate.
     */
    public static CircleHomeFragment newInstance() {
        CircleHomeFragment fragment = new CircleHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_circle_home);
        // Must stay paired with the matching EventBus call in onDestroyView.
        EventBus.getDefault().register(this);
        showContent();
        initToolBar();
        // initTitles must run before initViewPager, which hands titles to the adapter and sizes
        // the offscreen limit from it.
        initTitles();
        initViewPager();
        return view;
    }

    /**
     * No presenter is created for this screen.
     */
    @Override
    protected Releasable createPresenter() {
        return null;
    }

    /**
     * Shows the title on a single line, hides the left text and the divider, and turns the back
     * slot into the scan icon. The publish text is set but then hidden, so publishing is reached
     * through the right image.
     */
    private void initToolBar() {
        defaultToolBarTextview.setMaxLines(1);
        defaultToolBarTextview.setText(getString(R.string.circle));
        defaultToolBarTextLeft.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        defaultToolBarTextViewRight.setText(getString(R.string.publish_circle));
        defaultToolBarImageviewBack.setImageResource(R.drawable.dt_skan);
        defaultToolBarImageViewRight.setImageResource(R.drawable.fdt);
        defaultToolBarImageViewRight.setVisibility(View.VISIBLE);
        defaultToolBarTextViewRight.setVisibility(View.GONE);
    }

    /**
     * Acts only once data and view exist and while the first tab is current. The first such call
     * suspends the video player whatever the visibility and clears isFirstShow. Later calls
     * suspend it only when the fragment is becoming hidden, so a later call with true leaves
     * playback alone.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (dataLoaded && viewCreated) {
            if (viewpager.getCurrentItem() == 0) {
                if (!isFirstShow) {
                    if (!isVisibleToUser) {
                        VideoPlayerManager.instance().suspendVideoPlayer();
                    }
                } else {
                    //第一次进来肯定暂停动态页面上的视频播放
                    VideoPlayerManager.instance().suspendVideoPlayer();
                    isFirstShow = false;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume();
        // Page start here and page end in onPause use the same page name, so the analytics pair
        // them.
        Analytics.onPageStart("动态主页");
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPause();
        Analytics.onPageEnd("动态主页");
    }

    /**
     * Appends three titles in tab order; index 1 is the tab that onEventMainThread switches to.
     */
    private void initTitles() {
        titles.add("精选");
        titles.add("最新");
        titles.add("关注");
    }

    private void initViewPager() {
        // 注意：因为Fragment下的ChildFragment使用getChildFragmentManager
        pagerAdapter = new CirclePagerAdapter(getChildFragmentManager(), titles);
        // With three titles the limit is 2, so all three pages stay alive whichever one is shown.
        viewpager.setOffscreenPageLimit(titles.size() - 1);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        tabLayout.setViewPager(viewpager);
        // A tab tap moves the pager with animation and logs an analytics event for the first two
        // tabs only; the third tab and reselects log nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position, true);
                switch (position) {
                    case 0:
                        Analytics.onEvent("Android_Statues_Feature");
                        break;
                    case 1:
                        Analytics.onEvent("Android_Statues_New");
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Runs initTitles only while the fragment is attached to an activity.
     */
    @Override
    public void initStateViews() {
        if (this.isAdded()) {
            initTitles();
        }
    }


    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_imageView_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                openScanner();
                break;
            case R.id.default_tool_bar_imageView_right:
                Analytics.onEvent("Android_Statues_Publish");
                startActivity(new Intent(getActivity(), NewCircleActivity.class));
                break;
        }
    }

    /**
     * The scanner is launched only from onFinish. The grant and deny callbacks do nothing.
     */
    private void openScanner() {
        PermissionHelper.create()
                .setPermissions(android.Manifest.permission.CAMERA)
                .request(new PermissionHelper.PermissionResultCallback() {
                    @Override
                    public void onGuarantee(String permission, int position) {
                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onFinish() {
                        ActivityNavigator.launchScanCabinet(activity, ScanCabinetQRCodeActivity.CIRCLE);
                    }

                    @Override
                    public void onClose() {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // IntentIntegrator returns null when the request code is not its scan request, and that
        // result is passed to super. A scan with empty contents is ignored without a toast.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            String result = scanResult.getContents();
            if (!TextUtils.isEmpty(result)) {
                try {
                    // 解密二维码内容，去掉首尾字符后以 | 分隔，第一段为用户 id
                    String userStr = JNIUtils.myDecrypt(AppContext.getAppSignature(), result, "QR_CODE", AppPrefs.getEmptyString());
                    // Stripping the first and last characters throws for a decrypted string
                    // shorter than two characters, which lands in the catch. For example, "[42|x]"
                    // becomes "42|x", splits to ["42","x"] and opens user 42.
                    userStr = userStr.substring(1, userStr.length() - 1);
                    if (!TextUtils.isEmpty(userStr)) {
                        String[] userArray = userStr.split("\\|");
                        if (userArray != null) {
                            // A non-numeric first segment throws NumberFormatException, which the
                            // catch turns into the unsupported-code toast.
                            long userId = Long.parseLong(userArray[0]);
                            ActivityNavigator.openUserCenter(activity, userId);
                        } else {
                            showToast(this.getString(R.string.not_support_this_qrcode));
                        }
                    } else {
                        showToast(this.getString(R.string.not_support_this_qrcode));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(this.getString(R.string.not_support_this_qrcode));
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 跳转到最新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewCircleEvent newCircleEvent) {
        // The subscription runs on the main thread, so the pager can be moved directly; index 1 is
        // the second title added in initTitles.
        viewpager.setCurrentItem(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView, so a recreated view can register again
        // without EventBus rejecting a duplicate subscriber.
        EventBus.getDefault().unregister(this);
    }
}
