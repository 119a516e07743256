/*
 * Shows the track preview inside the share pager. It takes a ShareInfo from the "share_info"
 * argument in onCreate and binds its views in onCreateView. In onActivityCreated, once the views
 * exist, it loads the file at share_pic into the rounded image. It then raises the static
 * inflateSuccess flag that RunSharePageActivity checks before capturing rl_user_track_data_bg.
 */
package com.melvovan.special.fragments.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.share.ShareInfo;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.FixRelativeLayout;
import com.melvovan.special.widget.imageview.RoundedImageView;

import java.io.File;

/**
 * 分享路径数据
 */

public class TrackDataFragment extends LoadFragment {

    Unbinder unbinder;

    public static TrackDataFragment newInstance(Bundle args) {
        TrackDataFragment fragment = new TrackDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is built with the default toolbar, and every title bar part is then hidden,
        // because the hosting activity supplies its own title bar.
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_track_data_layout);
        showContent();
        getTitleBarHelper().hideAll();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @BindView(R.id.iv_track_data_img)
    RoundedImageView mIvTrackDataImg;
    @BindView(R.id.rl_user_track_data_bg)
    FixRelativeLayout mRlUserTrackDataBg;
    @BindView(R.id.iv_user_track_data_right_log)
    ImageView mIvUserTrackDataRightLog;
    /**
     * Static, so one value is shared by every instance. It is set true once any instance has a
     * ShareInfo and is not reset in this class.
     */
    public static boolean inflateSuccess = false;

    private ShareInfo shareInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments shareInfo stays null, so initStateViews only shows content and leaves
        // inflateSuccess unchanged.
        if (args == null) {
            showContent();
        } else {
            shareInfo = args.getParcelable("share_info");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only while the fragment is attached, after onCreateView has bound mIvTrackDataImg.
        if (isAdded()) {
            initStateViews();
        }
    }

    private void initStateViews() {
        if (shareInfo == null) {
            showContent();/////更新UI
        } else {
            // The file is opened only when share_pic passes allPresent, so no File is built from a
            // missing path.
            if (UrlStringUtils.allPresent(shareInfo.share_pic)) {
                ImageLoader.displayFile(new File(shareInfo.share_pic), mIvTrackDataImg);
            }
            inflateSuccess = true;
        }
    }

    @Override
    public void failLoad(String code) {
        super.failLoad(code);
        showFailed();
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        showFailed();
    }

    @Override
    public void startLoading() {
        // A reload runs initStateViews again, reloading the image and setting the flag.
        super.startLoading();
        initStateViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
