/*
 * Wraps a subclass's own layout in a shared frame that also holds a no-data panel, a failure panel
 * with a retry button and a progress panel. A subclass builds its view through one of the
 * createView methods, which bind the toolbar's child views, inflate the frame, add the content,
 * look up the panel views, create a TitleBarHelper and bind ButterKnife, in that order. Each show
 * method makes one part visible, hides the rest and starts or stops the spinner to match, so none
 * may be called before a createView method has run.
 */
package com.melvovan.special.base;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ken.pullview.indicator.LoadingIndicatorView;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.utils.ViewCaptureUtils;

public abstract class LoadFragment extends BaseFragment {
    /**
     * Values for state; the three no-data methods record CONTENT too, so state cannot tell content
     * from the no-data panel.
     */
    private static final int CONTENT = 0;
    private static final int FAIL_LAYOUT = 1;
    private static final int PROGRESS_LAYOUT = 2;
    /**
     * Reset to false by showContent; nothing in this class sets it to true.
     */
    protected boolean loaded;
    protected boolean shouldShowFailed;
    protected TextView leftText;
    protected TextView rightText;
    protected ImageView rightImage;
    protected TextView titleText;
    protected RelativeLayout titleLayout;
    protected ImageView backImage;
    protected View divider;
    protected View maskView;
    private Unbinder unbinder;
    private View rootView;
    /**
     * Last panel chosen by a show method; this class writes it but never reads it.
     */
    private int state = CONTENT;
    private TitleBarHelper toolbarHelper;
    private LinearLayout contentContainer;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataMsg;
    private LinearLayout failLayout;
    private TextView failMsg;
    private LinearLayout retryLayout;
    private ImageView failImage;
    private TextView retryButton;
    private TextView progressText;
    private LinearLayout progressLayout;
    private LoadingIndicatorView loadingView;
    /**
     * Stays null when no toolbar was bound, in which case TitleBarHelper adds no title view and
     * shows only its action bar.
     */
    private View toolbarView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);

    }

    /**
     * The default toolbar is inflated without a parent, so its root layout params are dropped and
     * TitleBarHelper gives it MATCH_PARENT params when adding it.
     */
    public View createViewWithDefaultToolbar(LayoutInflater inflater, int layoutId) {
        return createViewWithToolbar(inflater, layoutId, inflater.inflate(R.layout.layout_default_toolbar, null));
    }


    /**
     * A null toolbar skips binding, so the toolbar fields keep whatever they held before and
     * TitleBarHelper gets the last bound toolbar, or null if none was ever bound.
     */
    public View createViewWithToolbar(LayoutInflater inflater, int layoutId, View toolbarView) {
        bindToolbar(toolbarView);

        return initContentView(inflater, layoutId);
    }

    /**
     * Builds the view with the default toolbar, as createViewWithDefaultToolbar does.
     */
    public View createView(LayoutInflater inflater, int layoutId) {
        return createViewWithDefaultToolbar(inflater, layoutId);
    }

    /**
     * @param inflater
     * @param layoutId
     * @param toolbarId
     * @return
     */
    public View createView(LayoutInflater inflater, int layoutId, int toolbarId) {

        // Inflates the toolbar from toolbarId; that layout has to use the default toolbar ids, as
        // any id it lacks leaves the matching field null.
        bindToolbar(inflater.inflate(toolbarId, null));

        return initContentView(inflater, layoutId);
    }

    private void bindToolbar(View toolbarView) {
        if (toolbarView != null) {
            backImage = (ImageView) toolbarView.findViewById(R.id.default_tool_bar_imageview_back);
            leftText = (TextView) toolbarView.findViewById(R.id.default_tool_bar_text_left);
            rightImage = (ImageView) toolbarView.findViewById(R.id.default_tool_bar_imageView_right);
            rightText = (TextView) toolbarView.findViewById(R.id.default_tool_bar_text_right);
            titleText = (TextView) toolbarView.findViewById(R.id.default_tool_bar_textview_title);
            divider = toolbarView.findViewById(R.id.default_tool_bar_divider);
            titleLayout = (RelativeLayout) toolbarView.findViewById(R.id.rl_title);
            this.toolbarView = toolbarView;
            maskView = toolbarView.findViewById(R.id.view_mask_base);
        }
    }

    /**
     * Must follow bindToolbar, since the TitleBarHelper made here takes whatever toolbar is bound
     * at that moment. The frame is inflated fresh on each call, replacing rootView and every panel
     * field.
     */
    private View initContentView(LayoutInflater inflater, int layoutId) {
        rootView = inflater.inflate(R.layout.activity_load, null);
        View contentView = inflater.inflate(layoutId, null);
        //设置延伸高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final TextView customStatusBar = (TextView) rootView.findViewById(R.id.custom_status_bar);
            if (customStatusBar != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) customStatusBar.getLayoutParams();
                params.height = ViewCaptureUtils.getStatusBarHeight(getActivity());
                customStatusBar.setLayoutParams(params);
                customStatusBar.setVisibility(View.VISIBLE);
            }
        }
        contentContainer = (LinearLayout) rootView.findViewById(R.id.load_container);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        contentContainer.addView(contentView, params);
        // Must run after the frame is inflated and before ButterKnife binds; it also makes the
        // first network check, which can show the failure panel before this method returns.
        initStateViews();
        toolbarHelper = new TitleBarHelper(activity, toolbarView, rootView);
        // Runs after TitleBarHelper has put the toolbar into the frame, so annotated fields in the
        // content layout and in the toolbar are both found.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    public TitleBarHelper getTitleBarHelper() {
        return toolbarHelper;
    }

    private void initStateViews() {
        failLayout = (LinearLayout) rootView.findViewById(R.id.load_fail_layout);
        failImage = (ImageView) rootView.findViewById(R.id.load_failed_img);
        failMsg = (TextView) rootView.findViewById(R.id.load_failed_msg);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.load_no_data_layout);
        noDataLayout.setVisibility(View.GONE);
        noDataImage = (ImageView) rootView.findViewById(R.id.no_data_img);
        noDataMsg = (TextView) rootView.findViewById(R.id.no_data_msg);
        retryLayout = (LinearLayout) rootView.findViewById(R.id.again_load_layout);
        retryButton = (TextView) rootView.findViewById(R.id.again_load_button);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.progress_load_layout);
        loadingView = (LoadingIndicatorView) rootView.findViewById(R.id.loading_progress);
        // The spinner runs from here on; showContent, the no-data methods and the failure methods
        // stop it.
        loadingView.start();
        progressText = (TextView) rootView.findViewById(R.id.progress);
        // First check, with no toast: offline it shows the failure panel, online it changes
        // nothing, leaving the panels as the frame's layout sets them.
        loadData(false);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry rechecks the network: online it shows the progress panel, offline it
                // keeps the failure panel and toasts the no-network text.
                loadData(true);
            }
        });
    }

    /**
     * 显示真正的内容
     */
    public void showContent() {
        loaded = false;
        state = CONTENT;
        noDataLayout.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        loadingView.stop();
    }

    public void showNoData() {
        state = CONTENT;
        noDataLayout.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        loadingView.stop();
    }

    /**
     * resId 0 keeps the current image and a null or empty msg keeps the current text; for example
     * showNoDataWithImage(0, "x") swaps only the text, and that text stays for later showNoData
     * calls.
     */
    public void showNoDataWithImage(int resId, String msg) {
        state = CONTENT;
        noDataLayout.setVisibility(View.VISIBLE);
        if (resId != 0) {
            noDataImage.setImageResource(resId);
        }
        if (!TextUtils.isEmpty(msg)) {
            noDataMsg.setText(msg);
        }
        contentContainer.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        loadingView.stop();
    }

    /**
     * Same as showNoDataWithImage with resId 0.
     */
    public void showNoDataMessage(String msg) {
        state = CONTENT;
        noDataLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(msg)) {
            noDataMsg.setText(msg);
        }
        contentContainer.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        loadingView.stop();
    }

    /**
     * 显示加载失败页面
     */
    public void showFailed() {
        state = FAIL_LAYOUT;
        noDataLayout.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        loadingView.stop();
    }

    /**
     * A null or empty msg leaves the earlier failure text showing.
     */
    public void showFailedMessage(String msg) {
        state = FAIL_LAYOUT;
        noDataLayout.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(msg)) {
            failMsg.setText(msg);
        }
        progressLayout.setVisibility(View.GONE);
        loadingView.stop();
    }

    /**
     * 显示加载中
     */
    public void showProgress() {
        state = PROGRESS_LAYOUT;
        noDataLayout.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        // Only this show method restarts the spinner, so moving from failure back to progress
        // spins it again.
        loadingView.start();
    }

    public void showContentDefault() {
        showContent();
    }

    /**
     * Without a network the failure panel always shows and only a retry adds the toast; with one,
     * only a retry calls startLoading.
     */
    private void loadData(boolean isRetry) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (isRetry) {
                startLoading();
            }
        } else {
            showFailed();
            if (isRetry) {
                ToastUtils.showTextToast(getActivity(), getString(R.string.no_network));
            }
        }
    }

    /**
     * Only switches to the progress panel; no request is sent here.
     */
    public void startLoading() {
        showProgress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the spinner and drops rootView; the panel and toolbar fields still point at the
        // old views until createView runs again.
        if (loadingView != null) loadingView.stop();
        if (rootView != null) {
            rootView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
