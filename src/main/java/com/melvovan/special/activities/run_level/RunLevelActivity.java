/*
 * Shows the user's running level. A header holds the rank icon, the rank name and a summary of
 * valid runs and distance, with a list of rank entries below it. onCreate builds the toolbar and
 * the RecyclerView, with its header and footer, before sending the request through
 * RunLevelPresenterImpl, so the header views exist when the reply comes back. successLoad fills
 * the header and appends the rank entries. The loading flag is set when a request starts, and it
 * lets showLoadError report only the first failure of that request.
 */
package com.melvovan.special.activities.run_level;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.adapter.RunLevelAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.UserRankEntity;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class RunLevelActivity extends LoadActivity implements RunLevelContract.RunLevelView {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.recyclerView)
    RecyclerView   recyclerView;

    /**
     * Given to RunLevelAdapter in initRecyclerView and filled in place by successLoad, so
     * notifying the adapter is enough to show new entries.
     */
    private List<UserRankEntity.RankListBean> rankList       = new ArrayList<>();
    private RunLevelAdapter                   adapter;
    private RunLevelPresenterImpl             presenter      = new RunLevelPresenterImpl(this);

    private ImageView rankIconView;
    private TextView  rankNameView;
    private TextView  runDataView;

    /**
     * True from the start of a request until its success or its first reported failure.
     */
    private boolean   loading              = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_run_levels);

        initToolbar();
        initRecyclerView();
        requestRankData();
    }


    /**
     * Marks a request as in flight before sending it, and recreates the presenter if the field is
     * null.
     */
    private void requestRankData() {
        loading = true;
        if (presenter == null) {
            this.presenter = new RunLevelPresenterImpl(this);
        }
        refreshList();
    }

    /**
     * Retries after a failure: the base reLoad runs first, then a new request is sent and loading
     * is set again.
     */
    @Override
    public void reLoad() {
        super.reLoad();
        requestRankData();
    }

    private void refreshList() {
        presenter.loadUserRank();
    }


    private void initToolbar() {
        defaultToolBarTextview.setText(getString(R.string.run_level));
    }


    /**
     * Each header part is optional. The rank name and the run summary are set only when
     * UrlStringUtils.allPresent accepts their values, and a missing rank or icon falls back to a
     * local drawable.
     */
    @Override
    public void successLoad(UserRankEntity userRankEntity) {
        List<UserRankEntity.RankListBean> rank_list = userRankEntity.rank_list;
        UserRankEntity.UserRankBean user_rank = userRankEntity.user_rank;
        UserRankEntity.RunningDataBean running_data = userRankEntity.running_data;

        if (user_rank != null) {
            if (UrlStringUtils.allPresent(user_rank.rank_name)) {
                rankNameView.setText(user_rank.rank_name);//等级名称
            }
        }
        if (running_data != null) {
            if (UrlStringUtils.allPresent(running_data.total_valid_num) && UrlStringUtils.allPresent(running_data.total_valid_distance)) {
                // For total_valid_num "12" and total_valid_distance "35.6" this reads
                // 共运动12次,累计跑步35.6公里, with both numbers shown in #cccccc.
                String content = "共运动<font color='#cccccc'>" + running_data.total_valid_num
                        + "</font>次,累计跑步<font color='#cccccc'>" + running_data.total_valid_distance
                        + "</font>公里";
                Spanned spanned;
                // From API 24 (N) the overload with flags is used, because the one-argument
                // fromHtml is deprecated there; older versions only have the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spanned = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spanned = Html.fromHtml(content);
                }
                runDataView.setText(spanned);//文字说明
            }
        }

        if (user_rank != null && UrlStringUtils.allPresent(user_rank.rank_icon)) {
            ImageLoader.displayRewardGrey(user_rank.rank_icon, rankIconView);//等级图标
        } else {
            ImageLoader.displayResource(R.drawable.reward1_green_big, rankIconView);
        }

        // Entries are appended to rankList. When there are none, the page shows its empty state
        // even though the header was already filled.
        if (rank_list != null && rank_list.size() > 0) {
            rankList.addAll(rank_list);
            showRankList();
        } else {
            loadEmpty();
        }

        // Clearing the flag ends this request, so a later failure callback shows no error page.
        loading = false;
    }



    @Override
    public void failLoad(String errorStr) {
        super.failLoad(errorStr);
        showLoadError();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        showLoadError();
    }

    /**
     * The load_failed_error page appears only while a request is in flight. Clearing loading makes
     * any further failure callbacks for the same request do nothing here beyond the base class
     * handling.
     */
    private void showLoadError() {
        if (loading) {
            loadFailed(getString(R.string.load_failed_error));
            loading = false;
        }
    }

    /**
     * Refreshes the adapter over the updated rankList, then marks the page as loaded.
     */
    private void showRankList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadSuccess();
    }

    /**
     * The header is inflated without a parent, and its icon, name and run-data views are kept as
     * fields for successLoad to fill. A white spacer View, 10dp high after dpToPx converts it to
     * pixels, is added as the footer before the adapter is attached.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new RunLevelAdapter(rankList);

        View headView = LayoutInflater.from(activity).inflate(R.layout.head_view_run_level, null);
        rankIconView = (ImageView) headView.findViewById(R.id.iv_level_icon);
        rankNameView = (TextView) headView.findViewById(R.id.tv_level_name);
        runDataView = (TextView) headView.findViewById(R.id.tv_level_run_data);

        adapter.addHeaderView(headView);

        View view = new View(context);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        lp.height = DisplayUtils2.dpToPx(10.0F);
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        view.setLayoutParams(lp);
        adapter.addFooterView(view);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The toolbar back button closes the activity.
     */
    @OnClick(R.id.default_tool_bar_imageview_back)
    public void onClick() {
        finish();
    }
}
