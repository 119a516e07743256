/*
 * Base activity that wraps a subclass layout in a shared frame with a status-bar spacer and panels
 * for loading, failure and empty data, then switches among them. Subclasses call setCustomView or
 * setContentView after super.onCreate. setContentView inflates activity_load, adds their layout to
 * load_container, finds the panels, checks the network, builds the TitleBarHelper and binds the
 * back click. The loading, loadSuccess, loadEmpty and loadFailed families each show one panel,
 * hide the rest and record the choice in state. The retry button checks the network and then calls
 * reLoad.
 */
package com.melvovan.special.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ken.pullview.indicator.LoadingIndicatorView;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewCaptureUtils;

public abstract class LoadActivity extends BaseActivity {

    /**
     * Style codes for loadFailed(text, icon, buttonStyle). Only the no-background value changes
     * the button; any other value keeps its layout style.
     */
    public static final int again_load_button_style_default = 1;
    public static final int again_load_button_style_no_background = 2;
    /**
     * Created in onCreate, so the setCustomView and setContentView variants must run after
     * super.onCreate.
     */
    private LayoutInflater inflater;
    private TitleBarHelper titleBarManager;
    // 0: 内容或空数据, 1: 加载失败, 2: 加载中
    private int state = 0;
    private LinearLayout contentContainer;
    private LinearLayout failLayout, noDataLayout;
    private TextView failMsg;
    private ImageView failImage;
    private TextView noDataMsg;
    private ImageView noDataImage;
    private TextView againLoadButton;
    private LinearLayout againLoadLayout;
    private LinearLayout progressLayout;
    private TextView progressText;
    private LoadingIndicatorView loadingIndicator;
    private Unbinder unbinder;
    /**
     * Toolbar view handed to TitleBarHelper. It stays null when setContentView is called directly.
     */
    private View customView = null;

    protected ImageView backImage;
    protected TextView leftText, rightText, titleText;
    protected ImageView rightImage, closeImage;
    protected RelativeLayout titleLayout;
    protected View divider;
    protected View maskView;
    protected boolean isLoaded;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(mContext);
    }

    public void setCustomView(int layout) {
        // Uses the default toolbar layout as the custom view.
        setCustomView(layout, inflater.inflate(R.layout.layout_default_toolbar, null));
    }

    /**
     * Looks up toolbar children by id, including maskView. Any id missing from the given layout
     * leaves that field null.
     */
    private void bindToolBar(View view) {
        if (view != null) {
            backImage = (ImageView) view.findViewById(R.id.default_tool_bar_imageview_back);
            leftText = (TextView) view.findViewById(R.id.default_tool_bar_text_left);
            rightImage = (ImageView) view.findViewById(R.id.default_tool_bar_imageView_right);
            closeImage = (ImageView) view.findViewById(R.id.default_tool_bar_imageview_close);
            rightText = (TextView) view.findViewById(R.id.default_tool_bar_text_right);
            titleText = (TextView) view.findViewById(R.id.default_tool_bar_textview_title);
            divider = view.findViewById(R.id.default_tool_bar_divider);
            titleLayout = (RelativeLayout) view.findViewById(R.id.rl_title);
            maskView = view.findViewById(R.id.view_mask_base);
        }
    }

    /**
     * 设置自定义toolbar布局
     *
     * @param layout     内容控件布局id
     * @param customView 自定义toolbar布局
     */
    public void setCustomView(int layout, int customView) {
        setCustomView(layout, inflater.inflate(customView, null));
    }

    /**
     * 设置自定义toolbar布局
     *
     * @param layout     内容控件布局id
     * @param customView 自定义toolbar布局
     */
    public void setCustomView(int layout, View customView) {
        // Must be stored before setContentView, which passes it to TitleBarHelper.
        this.customView = customView;
        bindToolBar(this.customView);
        setContentView(layout);
    }

    @Override
    public void setContentView(int layoutId) {
        // The window gets the shared frame; the subclass layout is only inflated into
        // load_container.
        super.setContentView(R.layout.activity_load);

        View contentView = inflater.inflate(layoutId, null);
        // On KitKat and above, the custom_status_bar spacer, when present, is sized to the status
        // bar height and shown. Its params are cast, so its parent must be a LinearLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TextView tvStatusBar = (TextView) findViewById(R.id.custom_status_bar);

            if (tvStatusBar != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvStatusBar.getLayoutParams();
                params.height = ViewCaptureUtils.getStatusBarHeight(this);
                tvStatusBar.setLayoutParams(params);
                tvStatusBar.setVisibility(View.VISIBLE);
            }
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        contentContainer = (LinearLayout) findViewById(R.id.load_container);
        contentContainer.addView(contentView, params);

        // Panels are found before TitleBarHelper and binding. initViews also runs the first
        // network check, which shows the failure panel when offline.
        initViews();

        titleBarManager = new TitleBarHelper(this, this.customView);
        // Binding comes last so the whole view tree exists. It requires
        // default_tool_bar_imageview_back to be findable from the activity's view.
        unbinder = ButterKnife.bind(this);
    }

    public TitleBarHelper getTitleBarManager() {
        return titleBarManager;
    }

    private void initViews() {
        failLayout = (LinearLayout) this.findViewById(R.id.load_fail_layout);
        failImage = (ImageView) this.findViewById(R.id.load_failed_img);
        failMsg = (TextView) this.findViewById(R.id.load_failed_msg);
        noDataLayout = (LinearLayout) this.findViewById(R.id.load_no_data_layout);
        // The empty panel starts hidden; the other panels keep their layout visibility until a
        // state method runs.
        noDataLayout.setVisibility(View.GONE);
        noDataImage = (ImageView) this.findViewById(R.id.no_data_img);
        noDataMsg = (TextView) this.findViewById(R.id.no_data_msg);
        againLoadLayout = (LinearLayout) this.findViewById(R.id.again_load_layout);
        againLoadButton = (TextView) this.findViewById(R.id.again_load_button);
        progressLayout = (LinearLayout) this.findViewById(R.id.progress_load_layout);
        progressText = (TextView) this.findViewById(R.id.progress);
        loadingIndicator = (LoadingIndicatorView) this.findViewById(R.id.loading_progress);
        // The indicator starts before any state is chosen; every state method except loading stops
        // it.
        loadingIndicator.start();
        // When offline at startup, the failure panel is shown without a toast. When online,
        // nothing happens, leaving the subclass to start loading.
        checkNetwork(false);

        againLoadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry shows a toast if still offline; otherwise it calls reLoad.
                checkNetwork(true);
            }
        });
    }

    /**
     * Shows the subclass content and hides the rest; state 0 is shared with loadEmpty.
     */
    public void loadSuccess() {
        state = 0;
        noDataLayout.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        loadingIndicator.stop();
    }

    public void loadEmpty() {
        state = 0;
        noDataLayout.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        loadingIndicator.stop();
    }

    public void loadEmpty(String text) {
        loadEmpty();
        // Null or empty text keeps the current message, including one set by an earlier call.
        if (!TextUtils.isEmpty(text)) {
            noDataMsg.setText(text);
        }
    }

    public void loadEmpty(int icon, String text) {
        loadEmpty(text);
        // Icon 0 keeps the current image.
        if (icon != 0) {
            noDataImage.setImageResource(icon);
        }
    }

    public void loadEmpty(int icon, String text, int colorId) {
        loadEmpty(icon, text);
        // colorId is a color resource. No method here resets it, so it stays for later loadEmpty
        // calls.
        noDataLayout.setBackgroundColor(ContextCompat.getColor(this, colorId));
    }

    public void loadFailed() {
        state = 1;
        noDataLayout.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        loadingIndicator.stop();
    }

    public void loadFailed(String text) {
        loadFailed();
        if (!TextUtils.isEmpty(text)) {
            failMsg.setText(text);
        }
    }

    public void loadFailed(String text, int icon) {
        loadFailed(text);
        // Unlike loadEmpty, the icon is applied without a zero check.
        failImage.setImageResource(icon);
    }

    public void loadFailed(String text, int icon, String buttonText) {
        loadFailed(text);
        failImage.setImageResource(icon);
        // When UrlStringUtils.allPresent rejects buttonText, the button keeps its current label.
        if (UrlStringUtils.allPresent(buttonText)) {
            againLoadButton.setText(buttonText);
        }
    }

    public void loadFailed(String text, int icon, int buttonStyle) {
        loadFailed(text, icon);
        // The restyle to a themed border with theme-colored text is never undone here, so it
        // remains on later failures.
        if (buttonStyle == again_load_button_style_no_background) {
            againLoadButton.setBackgroundResource(R.drawable.shape_border_theme_with_corner);
            againLoadButton.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
        }
    }

    public void loadFailed(String text, int imageRes, int buttonStyle, String buttonText) {
        loadFailed(text, imageRes, buttonStyle);
        // Set unconditionally, unlike the three-argument variant with a String.
        againLoadButton.setText(buttonText);
    }

    public void loading() {
        state = 2;
        noDataLayout.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        loadingIndicator.start();
    }

    /**
     * Same as loadSuccess.
     */
    public void hide() {
        this.loadSuccess();
    }

    /**
     * isReload separates a user retry, which gets a toast when offline and reLoad when online,
     * from the silent startup check.
     */
    private void checkNetwork(boolean isReload) {
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            if (isReload) {
                reLoad();
            }
        } else {
            loadFailed();
            if (isReload) {
                ToastUtils.showTextToast(this, getString(R.string.no_network));
            }
        }
    }

    /**
     * The default only shows the progress panel and fetches nothing; the retry button reaches any
     * override through here.
     */
    public void reLoad() {
        this.loading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when setContentView never ran.
        if (loadingIndicator != null) {
            loadingIndicator.stop();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * super.finish goes straight to the base implementation, skipping any subclass override of
     * finish.
     */
    public void finishWithOutAnim() {
        super.finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Called through the binding on a tap of the toolbar back image. It calls finish, so subclass
     * overrides of finish apply.
     */
    @OnClick(R.id.default_tool_bar_imageview_back)
    public void backUp() {
        finish();
    }
}
