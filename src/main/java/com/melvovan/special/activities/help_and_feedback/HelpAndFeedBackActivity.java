/*
 * Shows a list of help topics fetched by HelpPresenter, with a toolbar action that opens a
 * feedback web page. onCreate sets the layout and titles, then calls initData, which asks the
 * presenter to load. The presenter answers with successGetHelpList or one of the failLoad
 * overloads. The first non-empty result builds the RecyclerView and its adapter; later results, as
 * after reLoad, refill the shared helpItems list in place and notify the adapter. createPresenter
 * gives the same presenter instance to the base class as a Releasable.
 */
package com.melvovan.special.activities.help_and_feedback;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.adapter.HelpListAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.HelpItem;
import com.melvovan.special.entity.response.Huanxin;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.CollectionUtils;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.UserLocalStore;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class HelpAndFeedBackActivity extends LoadActivity implements HelpContract.View {
    /**
     * Created at field initialisation with this activity as its view; initData recreates it if it
     * has become null.
     */
    private HelpPresenter presenter = new HelpPresenter(this);
    private HelpListAdapter adapter;
    /**
     * This same list object is handed to HelpListAdapter, so it must be refilled in place rather
     * than replaced, or the adapter would keep showing the old items.
     */
    private List<HelpItem> helpItems;
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_help_feed_back);
        defaultToolBarTextview.setText("问题&反馈");
        // rightText is the inherited toolbar text view; it is shown here so it can act as the
        // feedback entry.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("意见反馈");
        initData();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        // A retry runs the same request again, so a successful retry goes through
        // successGetHelpList as usual.
        initData();
    }

    public void initData() {
        // This guards against a null presenter so that reLoad still works.
        if (presenter == null)
            presenter = new HelpPresenter(this);

        presenter.loadHelpList();
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.tv_online_service, R.id.default_tool_bar_text_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;

            case R.id.default_tool_bar_text_right: {
                String url = "http://api-test.example/admin/index.php/Feedback/index/";
                // The signed URL and the unsigned URL are passed as separate arguments.
                ActivityNavigator.openWebViewWithShare(context, "意见反馈", UrlStringUtils.signUrl(url), url, false);
                break;
            }

            default:
                break;
        }
    }

    /**
     * A non-null account is stored only when local user info exists. A null account only dismisses
     * the waiting dialog.
     */
    public void successGetHuanxin(Huanxin huanxin) {
        if (huanxin != null) {
            if (UserLocalStore.loadUserLocalInfo() != null)
                UserLocalStore.setHuanxinAccount(huanxin);
        } else
            dismissWaitingDialog();
    }

    @Override
    public void successGetHelpList(List<HelpItem> data) {
        // A null or empty result shows the empty state and leaves any earlier items and the
        // adapter unchanged.
        if (!CollectionUtils.isEmpty(data)) {
            if (helpItems == null)
                helpItems = new ArrayList<>();

            // The list is cleared before addAll, so a reload replaces the items instead of
            // appending duplicates.
            helpItems.clear();
            helpItems.addAll(data);
            initViews();

        } else {
            loadEmpty();
        }
    }

    private void initViews() {
        // The adapter is null only on the first successful load. The layout manager, divider,
        // header and click listener are therefore set up once, and a reload never stacks a second
        // divider or header.
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            adapter = new HelpListAdapter(helpItems);
            recyclerView.addItemDecoration(new DividerItemDecoration(context));

            // Spacer header above the list
            View headerView = new View(context);
            headerView.setBackgroundColor(ContextCompat.getColor(context, R.color.windowBackground));
            // The header spans the full width with a height of 9dp converted to pixels for the
            // current screen density.
            headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(9.0F)));
            adapter.addHeaderView(headerView);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // isRapidClick filters repeated taps so one tap does not open several pages.
                    if (!ViewHelper.isRapidClick()) {
                        // The click position is used directly as an index into helpItems.
                        HelpItem helpItem = helpItems.get(position);
                        // The topic's cid is appended to the detail URL; for example, cid 12 gives
                        // HELP_DETAIL_URL + "/cid/12".
                        String url = ApiUrls.HELP_DETAIL_URL + "/cid/" + helpItem.cid;
                        ActivityNavigator.openWebViewWithShare(context, helpItem.name, url, url, false);
                    }
                }
            });
        } else
            adapter.notifyDataSetChanged();
        // Runs on both the first-build path and the notify path, so every non-empty load ends in
        // the success state.
        loadSuccess();
    }

    @Override
    public void failLoad(String string) {
        super.failLoad(string);
    }

    @Override
    protected Releasable createPresenter() {
        // This returns the field itself, so the base class releases the same presenter that issued
        // the requests.
        return presenter;
    }
    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
    }
}
