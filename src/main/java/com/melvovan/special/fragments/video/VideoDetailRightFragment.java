/*
 * Shows a vertical list of comment items that it builds itself instead of requesting them. No
 * presenter is created, and refresh and load-more do nothing. onCreateView fills the list right
 * after building the view, and the start hooks only mark the fragment as loaded.
 */
package com.melvovan.special.fragments.video;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.adapter.DetailRightAdapter;
import com.melvovan.special.base.ScrollLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.article.SocialCommentItem;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailRightFragment extends ScrollLoadFragment<SocialCommentItem> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private String id;
    private DetailRightAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_circle_video_detail_right);
        getTitleBarHelper().hideAll();
        // recyclerView must already be bound here, because loadDemoData configures it directly.
        loadDemoData();
        showContent();
        return view;
    }

    /**
     * No presenter, since this fragment sends no requests.
     */
    @Override
    protected Releasable createPresenter() {
        return null;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    /**
     * Runs only while attached; like startLoading, it only marks the content as loaded.
     */
    @Override
    public void initStateViews() {
        if (isAdded()) {
            showLoadingState();
        }
    }

    @Override
    public void startLoading() {
        super.startLoading();
        showLoadingState();
    }

    /**
     * Only sets the inherited loaded flag; no request is sent.
     */
    private void showLoadingState() {
        loaded = true;
    }

    /**
     * Builds 20 comment items whose text fields end with their index, 0 to 19, each carrying the
     * current user id from AppPrefs as a string, and passes them to setupAdapter.
     */
    public void loadDemoData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        List<SocialCommentItem> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            SocialCommentItem item = new SocialCommentItem();
            item.avatar = "http://seopic.699pic.com/photo/50035/0520.jpg_wh1200.jpg";
            item.content = "这是一条评论" + i;
            item.replyContent = "这是一条回复" + i;
            item.uid = AppPrefs.getUserId() + "";
            item.nickname = "啦啦" + i;
            item.schoolName = "示例学校" + i;
            item.time = "2018年08月20日" + i;
            list.add(item);
        }
        setupAdapter(list);
    }

    /**
     * The first call swaps in a vertical layout manager, creates the adapter over list and
     * attaches it. Later calls replace the adapter's data with setNewData and attach the adapter
     * again only if the RecyclerView holds a different one.
     */
    private void setupAdapter(final List<SocialCommentItem> list) {
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
            adapter = new DetailRightAdapter(activity, list);
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    if (position > -1) {
                        SocialCommentItem item = list.get(position);
                    }
                }
            });
        } else {
            adapter.setNewData(list);
            if (recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
