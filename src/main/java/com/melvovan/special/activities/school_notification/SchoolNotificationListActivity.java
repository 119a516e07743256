/*
 * Shows school notifications as a paged, pull-to-refresh list and opens a tapped notification
 * either as a shared web page or in SocialDetailActivity. The three success callbacks of
 * SchoolNotificationView replace or append to one notifications list, and the adapter renders that
 * same list. Each callback defers its work into the refresh layout's finish listener and then goes
 * through refreshList. A refresh starts on a pull gesture, on a NotificationRefreshEvent, or when
 * a returning screen sets result code 874. The publish button appears only for users whose
 * teacherAuthority contains 1.
 */
package com.melvovan.special.activities.school_notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.activities.socialdetail.SocialDetailActivity;
import com.melvovan.special.adapter.SchoolNotificationAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.events.NotificationRefreshEvent;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SchoolNotification;
import com.melvovan.special.location.UserState;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolNotificationListActivity extends LoadActivity implements PullRefreshLayout.OnRefreshListener, SchoolNotificationContract.SchoolNotificationView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_message_list)
    PullRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    ViewGroup emptyView;
    @BindView(R.id.no_data_msg)
    TextView emptyText;
    @BindView(R.id.tv_publish_notification)
    TextView tvSendNotification;
    @BindView(R.id.view_seperator)
    View seperator;

    /**
     * Backing list shared with the adapter. The callbacks change it in place rather than
     * reassigning it, so the adapter built over this instance sees every change after
     * notifyDataSetChanged.
     */
    private List<SchoolNotification> notifications = new ArrayList<>();
    /**
     * Created when the field is initialised, with this activity as its view. initViews and
     * onActivityResult create a new one only if this field is null.
     */
    private SchoolNotificationListPresenter presenter = new SchoolNotificationListPresenter(this);
    /**
     * Created lazily by refreshList on the first non-empty result.
     */
    private SchoolNotificationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_school_notification_list);

        // setupViews runs before initViews starts the first load, so the layout manager is set
        // before any result can reach refreshList.
        setupViews();

        // Paired with unregister in onDestroy. While registered, any posted
        // NotificationRefreshEvent triggers a refresh.
        EventBus.getDefault().register(this);
        initRefresh();

        initViews();
    }

    private void initViews() {
        if (presenter == null)
            presenter = new SchoolNotificationListPresenter(this);
        presenter.load();
    }

    private void setupViews() {
        // The caller may pass a title in the official_title extra; without it a fixed default
        // title is used.
        String officialTitle = getIntent().getStringExtra("official_title");
        if (officialTitle != null)
            titleText.setText(officialTitle);
        else
            titleText.setText("公告");

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        emptyText.setText("暂无新公告");

        UserDetails user = UserState.getInstance().getUserDetails();
        // A null user, an empty teacherAuthority list, or a list without 1 hides both the publish
        // button and its separator.
        if (user == null || SignRegionPicker.isEmpty(user.teacherAuthority) || !user.teacherAuthority.contains(1)) {
            tvSendNotification.setVisibility(View.GONE);
            seperator.setVisibility(View.GONE);
        } else {
            tvSendNotification.setVisibility(View.VISIBLE);
            seperator.setVisibility(View.VISIBLE);
        }
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);

        // Both gestures start enabled. The success callbacks turn load-more off once a short or
        // empty page arrives.
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(true);
    }

    @OnClick(R.id.tv_publish_notification)
    public void onViewClicked() {
        // Request code 478 is never checked on return; onActivityResult looks only at the result
        // code.
        startActivityForResult(new Intent(this, PublishNotificationActivity.class), 478);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity that sets result code 874 triggers a refresh, whatever the
        // request code.
        if (resultCode == 874) {
            //重新加载数据
            if (presenter == null)
                presenter = new SchoolNotificationListPresenter(this);
            presenter.refresh();
        }
    }

    @Override
    public void successLoad(final List<SchoolNotification> notifications) {
        // The update runs in the OnFinishListener passed to refreshLayout.finish, not directly in
        // this method.
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                // An empty first page shows the empty view but leaves the backing list and adapter
                // untouched.
                if (SignRegionPicker.isEmpty(notifications)) {
                    emptyView.setVisibility(View.VISIBLE);
                    loadSuccess();
                } else {
                    // a page shorter than 10 items means there is nothing more to load
                    if (notifications.size() < 10)
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    else
                        refreshLayout.setOnLoadMore(true, getString(R.string.no_more_data));
                    // Cleared and refilled rather than reassigned, because the adapter holds this
                    // same list instance.
                    SchoolNotificationListActivity.this.notifications.clear();
                    SchoolNotificationListActivity.this.notifications.addAll(notifications);
                    refreshList();
                }
            }
        });
    }


    @Override
    public void successRefresh(final List<SchoolNotification> notifications) {
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                // Unlike successLoad, an empty refresh calls loadEmpty and turns load-more off.
                // Items shown earlier stay in the backing list.
                if (SignRegionPicker.isEmpty(notifications)) {
                    loadEmpty(R.drawable.no_comment, "暂无新公告");
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                } else {
                    SchoolNotificationListActivity.this.notifications.clear();
                    SchoolNotificationListActivity.this.notifications.addAll(notifications);
                    refreshList();
                }
                // Posted so the scroll runs after the current adapter change. Both branches end
                // scrolled to the top.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                    }
                });
            }
        });
    }

    @Override
    public void successLoadMore(final List<SchoolNotification> notifications) {
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                // Uses the same 10-item rule as the first load. A page of 7 is appended and turns
                // load-more off, a page of 10 is appended and keeps it on, and an empty page only
                // turns it off.
                if (!SignRegionPicker.isEmpty(notifications)) {
                    if (notifications.size() < 10)
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    else
                        refreshLayout.setOnLoadMore(true, getString(R.string.no_more_data));
                    // Appended, not replaced, so earlier positions still match what the click
                    // handler reads.
                    SchoolNotificationListActivity.this.notifications.addAll(notifications);
                    refreshList();
                } else {
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                }
            }
        });
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        // The base handling runs first. The failure page then appears only when nothing has been
        // loaded, so a failed refresh or load-more keeps the current list visible.
        if (SignRegionPicker.isEmpty(this.notifications)) {
            loadFailed();
        }
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        if (SignRegionPicker.isEmpty(this.notifications)) {
            loadFailed();
        }
    }

    @Override
    protected Releasable createPresenter() {
        // Hands the field instance to the LoadActivity base as a Releasable.
        return presenter;
    }

    @Override
    public void reLoad() {
        super.reLoad();
        // Retrying repeats the first load, so its result comes back through successLoad.
        presenter.load();
    }

    private void refreshList() {
        // The first non-empty result creates the adapter over the shared list and attaches the
        // click listener; later results only notify the adapter.
        if (adapter == null) {
            adapter = new SchoolNotificationAdapter(notifications);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the activity's list, which is the same instance the
                    // adapter renders.
                    SchoolNotification notification = notifications.get(position);
                    String rawUrl = notification.url;
                    // The second argument is true only when is_verify_url is 1. Both the raw URL
                    // and the built URL are passed on.
                    String schemeUrl = UrlStringUtils.buildSignedUrl(rawUrl, notification.is_verify_url == 1);
                    int isShowComment = notification.is_show_comment;
                    if (isShowComment == 0)//是否展示评论 0:不展示 1:展示
                        ActivityNavigator.openWebViewWithShare(SchoolNotificationListActivity.this.context, notification.title, schemeUrl, rawUrl, false);
                    else if (isShowComment == 1) {
                        // Opens SocialDetailActivity with the id, title, both URLs, an empty
                        // cover, article_source 2 and social_type 1. Any is_show_comment value
                        // other than 0 or 1 does nothing.
                        Intent intent = new Intent(SchoolNotificationListActivity.this.context, SocialDetailActivity.class);
                        intent.putExtra("articleId", notification.id);
                        intent.putExtra("article_source", 2);
                        intent.putExtra("articleTitle", notification.title);
                        intent.putExtra("articleCover", "");
                        intent.putExtra("articleRawUrl", notification.url);
                        intent.putExtra("articleSchemeUrl", schemeUrl);
                        intent.putExtra("social_type", 1);
                        SchoolNotificationListActivity.this.startActivity(intent);
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }

        // Both the create path and the notify path end here, hiding the empty view and reporting
        // success to the base.
        emptyView.setVisibility(View.GONE);
        loadSuccess();
    }

    /**
     * Delivered on the main thread, so the presenter is called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotificationRefreshEvent event) {
        presenter.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(PullRefreshLayout view) {
        // Pull-down gesture; its result arrives in successRefresh.
        presenter.refresh();
    }

    @Override
    public void onLoadMore(PullRefreshLayout view) {
        // Load-more gesture; its page is appended in successLoadMore.
        presenter.loadMore();
    }
}
