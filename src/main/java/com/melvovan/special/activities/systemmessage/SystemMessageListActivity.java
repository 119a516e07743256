/*
 * Shows a paginated list of system messages and opens the screen each message points to when it is
 * tapped. onCreate reads an optional title and module list from the intent, sets the toolbar
 * title, builds the RecyclerView and asks the presenter for page 1. The presenter reports back
 * through one success callback per request kind (first load, pull refresh, load more) and through
 * failLoad. Each success path changes the shared messages list only inside the pull layout's
 * finish callback. isLoaded separates the first load, whose failure shows a full-page error, from
 * pull actions, whose failure only closes the pull layout.
 */
package com.melvovan.special.activities.systemmessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.activities.ask_for_detail_student.AskForDetailStudentActivity;
import com.melvovan.special.activities.ask_for_detail_teacher.AskForDetailTeacherActivity;
import com.melvovan.special.activities.socialdetail.SocialDetailActivity;
import com.melvovan.special.adapter.SystemMessageAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.events.RefreshMessageEvent;
import com.melvovan.special.location.UserState;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.response.ModuleListBean;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SystemMessageBean;
import com.melvovan.special.entity.response.SystemMessageEntity;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemMessageListActivity extends LoadActivity implements PullRefreshLayout.OnRefreshListener, SystemMessageListContract.SystemMessageListView {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.recyclerView_system_message_list)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    PullRefreshLayout refreshLayout;

    private SystemMessageAdapter messageAdapter;
    private String officialTitle;
    /**
     * Backing list handed to the adapter; the success callbacks change it in place with
     * clear/addAll and then notify the adapter, and the click handler indexes it by adapter
     * position, so its order must match what is shown.
     */
    private List<SystemMessageBean> messages = new ArrayList<>();
    /**
     * Built with this activity as its view before onCreate runs; loadMessages recreates it only if
     * it has become null.
     */
    private SystemMessageListPresenterImpl presenter = new SystemMessageListPresenterImpl(this);
    /**
     * Modules read from the private_module extra; it stays null when the intent has no extras.
     */
    private ArrayList<ModuleListBean> privateModules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_message_list);
        // Paired with the unregister in onDestroy, so RefreshMessageEvent reaches this activity
        // only while it is alive.
        EventBus.getDefault().register(this);
        initViews();
        Intent intent = getIntent();
        if (null != intent.getExtras()) {
            officialTitle = intent.getStringExtra("official_title");
            privateModules = intent.getParcelableArrayListExtra("private_module");
        }
        // officialTitle stays null when the intent has no extras; whenever UrlStringUtils judges
        // it empty, the system_notification string is shown instead.
        if (UrlStringUtils.hasEmptyValue(officialTitle)) {
            defaultToolBarTextview.setText(getString(R.string.system_notification));
        } else {
            defaultToolBarTextview.setText(officialTitle);
        }
        initRecyclerView();
        loadMessages();
    }

    private void initViews() {
        refreshLayout.setOnRefreshListener(this);
        // Both pull-to-refresh and load-more start enabled; the success handlers turn load-more
        // off once a page has fewer than 10 items.
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(true);
    }

    private void loadMessages() {
        // Marks this as the first load, so a failure shows the full-page error instead of only
        // closing the pull layout.
        isLoaded = true;
        if (null == presenter) {
            presenter = new SystemMessageListPresenterImpl(this);
        }
        presenter.loadFirstPage();
    }

    private void initRecyclerView() {
        if (null == messageAdapter) {
            messageAdapter = new SystemMessageAdapter(messages);
            recyclerView.setLayoutManager(new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(messageAdapter);
        } else {
            messageAdapter.notifyDataSetChanged();
        }
        // The listener is set in both branches, so calling this method again keeps clicks working.
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped item by position, parses its redirectId and dispatches on
                // redirectType; a redirectType with no case here does nothing.
                SystemMessageBean messageBean = messages.get(position);
                int redirectType = messageBean.redirectType;
                long redirectId;
                try {
                    // A null or non-numeric redirectId throws NumberFormatException and falls back
                    // to 0, so "abc" gives 0.
                    redirectId = Long.valueOf(messageBean.redirectId);
                } catch (NumberFormatException e) {
                    redirectId = 0;
                }
                // openModule runs before the target screen opens for types 5, 6, 7 and 8, but not
                // for types 1, 2 or 3.
                switch (redirectType) {
                    case 7: {
                        // Type 7 does nothing at all when UserState has no user details; otherwise
                        // the user's role goes with the feed id.
                        UserDetails userDetails = UserState.getInstance().getUserDetails();
                        if (null != userDetails) {
                            openModule();
                            ActivityNavigator.openFeedDetail(SystemMessageListActivity.this.activity, redirectId, userDetails.role);
                        }
                    }
                    break;
                    case 1: {
                        openMessageUrl(messageBean);
                    }
                    break;
                    case 5: {
                        openModule();
                        Intent intent = new Intent(SystemMessageListActivity.this.activity, AskForDetailTeacherActivity.class);
                        // The id is sent as a String, so a parse failure sends "0".
                        intent.putExtra("vacate_id", redirectId + "");
                        SystemMessageListActivity.this.startActivity(intent);
                    }
                    break;
                    case 6: {
                        openModule();
                        Intent intent = new Intent(SystemMessageListActivity.this.activity, AskForDetailStudentActivity.class);
                        intent.putExtra("vacate_id", redirectId + "");
                        SystemMessageListActivity.this.startActivity(intent);
                    }
                    break;
                    case 8: {
                        openModule();
                        ActivityNavigator.openCommentDetail(SystemMessageListActivity.this.activity, redirectId);
                    }
                    break;
                    case 3: {
                        final int isShowComment = messageBean.isShowComment;
                        // isShowComment 0 opens the message URL in the web view and 1 opens the
                        // social detail screen with social_type 1; any other value does nothing.
                        if (isShowComment == 0) {//显示原文页面
                            openMessageUrl(messageBean);
                        } else if (isShowComment == 1) {//跳转评论页
                            String articleRawUrl = messageBean.url;
                            final int urlVerify = messageBean.isVerifyUrl;
                            // The URL is signed only when isVerifyUrl is 1; the raw URL and the
                            // signed URL are both passed on.
                            String articleSchemeUrl = UrlStringUtils.buildSignedUrl(articleRawUrl, urlVerify == 1);
                            Intent intent = new Intent(context, SocialDetailActivity.class);
                            intent.putExtra("articleId", redirectId);
                            intent.putExtra("articleTitle", messageBean.title);
                            intent.putExtra("articleCover", messageBean.pic);
                            intent.putExtra("articleRawUrl", articleRawUrl);
                            intent.putExtra("articleSchemeUrl", articleSchemeUrl);
                            intent.putExtra("social_type", 1);
                            startActivity(intent);
                        }
                    }
                    break;
                    case 2: {
                        Intent intent = new Intent(context, SocialDetailActivity.class);
                        // Sends the list position along with the circle id, and uses social_type 0
                        // where the article case above uses 1.
                        intent.putExtra("position", position);
                        intent.putExtra("circle_id", redirectId);
                        intent.putExtra("social_type", 0);
                        startActivity(intent);
                    }
                    break;
                }
            }
        });
    }

    /**
     * Finds the first module whose module_id is one of the four listed values, passes it to
     * DeployRequest.applyDeploy with false and stops; if no entry matches, nothing is deployed.
     */
    private void openModule() {//打开模块
        if (!SignRegionPicker.isEmpty(privateModules)) {
            ModuleListBean moduleListBean;
            int moduleId;
            for (int i = 0; i < privateModules.size(); i++) {
                moduleListBean = privateModules.get(i);
                if (null == moduleListBean) return;
                moduleId = moduleListBean.module_id;
                if (moduleId == 110 ||
                        moduleId == 119 ||
                        moduleId == 123 ||
                        moduleId == 131) {
                    DeployRequest.getInstance().applyDeploy(moduleListBean,false);
                    return;
                }
            }
        }
    }

    /**
     * Same signing rule as the article case: signed only when isVerifyUrl is 1. The web view gets
     * the title, the signed URL, the raw URL and the share URL.
     */
    private void openMessageUrl(SystemMessageBean messageBean) {
        String systemMessageUrl = messageBean.url;
        final int urlVerify = messageBean.isVerifyUrl;
        String schemeMessageUrl = UrlStringUtils.buildSignedUrl(systemMessageUrl, urlVerify == 1);
        ActivityNavigator.openWebView(context, messageBean.title, schemeMessageUrl, systemMessageUrl,messageBean.shareUrl);
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        showLoadFailure();
    }

    @Override
    protected Releasable createPresenter() {
        // Hands the existing presenter to LoadActivity as its Releasable.
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        showLoadFailure();
    }

    /**
     * When isLoaded is true the first load failed, so the full-page error is shown and the flag
     * cleared. Otherwise a pull action failed, so the pull layout is finished with code 1 and
     * load-more is enabled again.
     */
    private void showLoadFailure() {
        if (isLoaded) {
            loadFailed(context.getString(R.string.load_failed_error));
            isLoaded = false;
        } else {
            refreshLayout.finish(1, new PullRefreshLayout.OnFinishListener() {
                @Override
                public void onFinish() {
                    refreshLayout.setOnLoadMore(true);
                }
            });
        }
    }

    @Override
    public void onRefresh(PullRefreshLayout l) {
        // Clearing isLoaded sends a failure to the pull-layout branch of showLoadFailure rather
        // than to the full-page error.
        isLoaded = false;
        presenter.refreshFirstPage();
    }

    @Override
    public void onLoadMore(PullRefreshLayout l) {
        isLoaded = false;
        presenter.loadNextPage();
    }

    @Override
    public void successLoadList(final SystemMessageEntity entity) {
        // Copies the entity-level icon onto every bean in the page before any of them is shown.
        final List<SystemMessageBean> list = entity.list;
        if (null != list) {
            for (SystemMessageBean messageBean : list) {
                messageBean.icon = entity.icon;
            }
        }
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                // A non-empty first page replaces the list. A null or empty one shows the empty
                // state with the zwjl drawable and disables load-more.
                if (null != list && list.size() > 0) {
                    messages.clear();
                    messages.addAll(list);
                    refreshList();
                    // Fewer than 10 items counts as the last page: 7 items turns load-more off
                    // with the no-more-data text, while 10 keeps it on.
                    if (list.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true);
                    }
                } else {
                    loadEmpty(R.drawable.zwjl, getString(R.string.no_messages));
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                }
            }
        });
    }

    @Override
    public void successRefreshSystemMessageList(final SystemMessageEntity entity) {
        final List<SystemMessageBean> list = entity.list;
        if (null != list) {
            for (SystemMessageBean messageBean : list) {
                messageBean.icon = entity.icon;
            }
        }
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                // Unlike the first load, an empty or null refresh leaves the current messages and
                // the load-more state unchanged.
                if (null != list && list.size() > 0) {
                    if (list.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true, getString(R.string.no_more_data));
                    }
                    messages.clear();
                    messages.addAll(list);
                    refreshList();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshMessageEvent event) {
        if (null != refreshLayout) {
            onRefresh(refreshLayout);
        }
    }

    /**
     * Called after every non-empty page, so loadSuccess runs only when there are rows to show.
     */
    private void refreshList() {
        if (null != messageAdapter) {
            messageAdapter.notifyDataSetChanged();
        }
        loadSuccess();
    }

    @Override
    public void successLoadMoreSystemMessageList(final SystemMessageEntity entity) {
        final List<SystemMessageBean> list = entity.list;
        if (null != list) {
            for (SystemMessageBean messageBean : list) {
                messageBean.icon = entity.icon;
            }
        }
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (null != list && list.size() > 0) {
                    // Appends instead of replacing, then scrolls down by 200 pixels before
                    // notifying the adapter.
                    messages.addAll(list);
                    recyclerView.smoothScrollBy(0, 200);
                    refreshList();
                    if (list.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true);
                    }
                } else {
                    // An empty or null next page disables load-more and leaves the list untouched.
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
