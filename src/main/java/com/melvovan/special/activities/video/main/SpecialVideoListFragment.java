/*
 * Shows the school video home screen inside a pull-to-refresh layout: a category grid, a hot video
 * list, and recommended videos grouped by category. Lazy loading calls initStateViews, which calls
 * loadData; loadData creates the presenter and requests page one. Pull-to-refresh and load-more
 * call the presenter's refresh and loadMore. Every success passes through handleResponse with a
 * flag that says whether the content is replaced or appended. Three flags record which request is
 * running, so a failure either shows the failed message or ends the refresh layout's animations.
 * Recommended sections pile up across load-more pages until the next refresh clears them.
 */
package com.melvovan.special.activities.video.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.utils.CollectionUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.video.allvideo.AllVideoListActivity;
import com.melvovan.special.activities.video.detail.VideoDetailActivity;
import com.melvovan.special.activities.video.sub.SubVideoListActivity;
import com.melvovan.special.adapter.HotVideoListAdapter;
import com.melvovan.special.adapter.HotVideoSection;
import com.melvovan.special.adapter.RecommendVideoListAdapter;
import com.melvovan.special.adapter.VideoCategoryAdapter;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.video.HotVideoItem;
import com.melvovan.special.entity.video.SchoolVideoResponse;
import com.melvovan.special.entity.video.VideoCategoryItem;
import com.melvovan.special.entity.video.VideoRecommend;
import com.melvovan.special.listener.IndexClickListener;
import com.melvovan.special.widget.decoration.GridSpacingItemDecoration;
import com.melvovan.special.widget.textview.CustomTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SpecialVideoListFragment extends LazyLoadFragment implements SchoolVideoContract.SchoolVideoView{

	/**
	 * This flag is true only while the first full-screen load started by loadData is running. The
	 * pull and load-more listeners clear it, so a later failure ends animations instead of showing
	 * the failed page.
	 */
	private boolean loading;
	/**
	 * refreshing and loadingMore each block a second request of their kind until the success or
	 * failure path resets them.
	 */
	private boolean refreshing;
	private boolean loadingMore;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.default_tool_bar_textview_title)
	CustomTextView defaultToolBarTextview;
	@BindView(R.id.default_tool_bar_imageview_back)
	ImageView defaultToolBarImageViewBack;
	@BindView(R.id.rv_function_list)
	RecyclerView rvFunctionList;
	@BindView(R.id.rv_hot_list)
	RecyclerView rvHotList;
	@BindView(R.id.rv_recommend_list)
	RecyclerView rvRecommendList;
	@BindView(R.id.rl_more_hot)
	RelativeLayout rlMoreHot;
	@BindView(R.id.divider_recommend)
	View dividerRecommend;
	@BindView(R.id.divider_function)
	View dividerFunction;
	//list
	List<VideoRecommend> recommendList = new ArrayList<>();
	//adapter
	private VideoCategoryAdapter categoryAdapter;
	/**
	 * This holds the full category list from the latest response, so expanding or folding can cut
	 * it again without reloading.
	 */
	private List<VideoCategoryItem> categoryItems = new ArrayList<>();
	/**
	 * This is set when the user has asked to see every category.
	 */
	private boolean categoryExpanded = false;//是否展开标记
	/**
	 * This is true when the last folded render left out categories. The adapter uses it through
	 * setHasMore.
	 */
	private boolean categoryFolded = false;//是否折叠标记
	private HotVideoListAdapter hotAdapter;

	/**
	 * Created in loadData and reused after that. createPresenter returns null until then.
	 */
	private SchoolVideoPresenterImpl presenter;

	private RecommendVideoListAdapter recommendAdapter;

	/**
	 * These are the flattened header and video sections. The recommend adapter is built around
	 * this same list object, so appending to it and then calling notifyDataSetChanged updates the
	 * screen.
	 */
	ArrayList<HotVideoSection> recommendItems = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_special_school_video);
		getTitleBarHelper().init();
		initRefreshLayout();
		return view;
	}

	public static SpecialVideoListFragment newInstance() {
		SpecialVideoListFragment fragment = new SpecialVideoListFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initStateViews() {
		loadData();
	}

	/**
	 * 初始化下拉刷新
	 */
	private void initRefreshLayout() {
		refreshLayout.setEnableAutoLoadMore(false);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Clearing loading here routes a failure of this refresh to handleLoadFailure's
				// animation branch.
				loading = false;
				if (!refreshing) {
					refreshing = true;
					presenter.refresh();
				} else {
					// A refresh is already running, so only the new gesture's animation is stopped
					// and no second request is sent.
					refreshLayout.finishRefresh();
				}
			}
		});

		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				loading = false;
				if (!loadingMore) {
					loadingMore = true;
					presenter.loadMore();
				} else {
					refreshLayout.finishLoadMore();
				}
			}
		});
	}

	private void loadData(){
		// Setting loading first makes a failure of this request show the failed message.
		loading = true;
		if(presenter == null){
			presenter = new SchoolVideoPresenterImpl(this);
		}
		presenter.loadList();
	}

	@Override
	public void failLoad(String msg) {
		super.failLoad(msg);
		// Both failLoad overloads take the same follow-up, because the failure path cannot tell
		// which request failed.
		handleLoadFailure();
	}

	@Override
	protected Releasable createPresenter() {
		return presenter;
	}

	@Override
	public void failLoad(Result result) {
		super.failLoad(result);
		handleLoadFailure();
	}

	/**
	 * If the first load is running, the failed message is shown. Otherwise both in-flight flags
	 * are reset and both animations end as failed, since it is not known whether the refresh or
	 * the load-more failed.
	 */
	private void handleLoadFailure(){
		if(loading){
			showFailedMessage(activity.getString(R.string.load_failed_error));
			loading = false;
		}else{
			refreshing = false;
			loadingMore = false;
			refreshLayout.finishRefresh(false);
			refreshLayout.finishLoadMore(false);
		}
	}

	@Override
	public void startLoading() {
		// Used as the retry path: the base class does its part and then page one is requested
		// again with loading set.
		super.startLoading();
		loadData();
	}

	@Override
	public void successLoadList(SchoolVideoResponse response) {
		// The first load is handled like a refresh, so its content replaces whatever is on screen.
		handleResponse(response, true);
	}

	@Override
	public void successRefresh(SchoolVideoResponse response) {
		handleResponse(response, true);
	}

	/**
	 * refresh is true for loadList and refresh results and false for loadMore. It decides which
	 * animation to finish and whether sections are replaced or appended. Example: a load-more page
	 * with two categories and no hot videos leaves the hot list as it is and appends two category
	 * blocks.
	 */
	private void handleResponse(SchoolVideoResponse response, boolean refresh){
		if(refresh){
			refreshing = false;
			refreshLayout.finishRefresh(true);
		}else{
			loadingMore = false;
			refreshLayout.finishLoadMore(true);
		}
		// A null body takes the no-data path in either mode.
		if(response == null){
			showNoData();
		}else{
			// This check runs only on refresh and replaces the content with the no-data image.
			if(refresh && CollectionUtils.isEmpty(response.category_video)
					&& CollectionUtils.isEmpty(response.category)
					&& CollectionUtils.isEmpty(response.hot_video)) {
				showNoDataWithImage(R.drawable.zanwujilu, getString(R.string.no_video));
			}else{
				showContent();
				// Categories are replaced whenever a page carries them, even on load-more. An
				// empty list hides the grid only on refresh.
				if (!CollectionUtils.isEmpty(response.category)){
					//display function list
					setCategories(response.category);
					rvFunctionList.setVisibility(View.VISIBLE);
				} else if (refresh) {
					rvFunctionList.setVisibility(View.GONE);
				}

				// The hot list and its divider and "more" row change only on refresh, so load-more
				// pages cannot clear them.
				if (refresh){
					if (!CollectionUtils.isEmpty(response.hot_video)){
						setHotVideos(response.hot_video);
						rlMoreHot.setVisibility(View.VISIBLE);
						dividerFunction.setVisibility(View.VISIBLE);
						rvHotList.setVisibility(View.VISIBLE);
					} else {
						rvHotList.setVisibility(View.GONE);
						dividerFunction.setVisibility(View.GONE);
						rlMoreHot.setVisibility(View.GONE);
					}
				}

				if(refresh){
					if (!CollectionUtils.isEmpty(response.category_video)){
						dividerRecommend.setVisibility(View.VISIBLE);
					}else{
						dividerRecommend.setVisibility(View.GONE);
					}
				}
				// This runs in both modes. setRecommendList decides whether to clear the sections
				// or append to them.
				setRecommendList(response.category_video, refresh);
			}
		}
	}

	@Override
	public void successLoadMore(SchoolVideoResponse response) {
		handleResponse(response, false);
	}

	@OnClick({R.id.rl_more_hot})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.rl_more_hot:
				Intent intent = new Intent(activity, AllVideoListActivity.class);
				intent.putExtra("category_name", "热门视频");
				intent.putExtra("hot", "1");
				intent.putExtra("type", 1);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	private void setCategories(List<VideoCategoryItem> categories){
		// The full list is kept so that a later toggle can cut it again.
		this.categoryItems = categories;
		showCategories(categories);
	}

	private void setHotVideos(List<HotVideoItem> list){
		// The first hot item is marked with type 1 and every other item with 0, changing the items
		// in place. Example: three items get the types 1, 0, 0.
		for(int i = 0; i < list.size(); i++) {
			HotVideoItem obj = list.get(i);
			if(i == 0){
				obj.type = 1;
			}else{
				obj.type = 0;
			}
		}
		showHotList(list);
	}

	/**
	 * When folded and there are more than 10 categories, only indices 0 to 8 are shown and
	 * categoryFolded is set. With 10 or fewer, all are shown. Example: 12 categories show 9, and
	 * exactly 10 show all 10. When expanded, categoryFolded keeps its last value, so hasMore stays
	 * on and the toggle cell stays available for folding back.
	 */
	private void showCategories(List<VideoCategoryItem> categories){
		List<VideoCategoryItem> tmpList = new ArrayList<>();
		if (categoryExpanded){
			tmpList.addAll(categories);
		} else {
			if (categories.size() > 10){
				tmpList.addAll(categories.subList(0, 9));
				categoryFolded = true;
			} else {
				categoryFolded = false;
				tmpList.addAll(categories);
			}
		}

		// The layout manager, the spacing decoration and the listener are set up only on the first
		// render. Later renders just swap the items, so decorations do not pile up.
		if(categoryAdapter == null){
			rvFunctionList.setLayoutManager(new GridLayoutManager(activity, 5, LinearLayoutManager.VERTICAL, false));
			categoryAdapter = new VideoCategoryAdapter(activity, tmpList);
			categoryAdapter.setHasMore(categoryFolded);
			rvFunctionList.setPadding(6,6,6,6);
			rvFunctionList.addItemDecoration(new GridSpacingItemDecoration(6));
			rvFunctionList.setHasFixedSize(true);
			rvFunctionList.setAdapter(categoryAdapter);

			categoryAdapter.setListener(new IndexClickListener(){
				@Override
				public void onClick(int position) {
					if(categoryAdapter == null) return;
					List<VideoCategoryItem> list = categoryAdapter.getItems();
					// Positions are checked against the adapter's current items, which may be the
					// folded subset.
					if(CollectionUtils.isEmpty(list) || position <= -1 || list.size() <= 0){
						return;
					}
					// the cell after the last item toggles expand/fold
					if (position == list.size()){
						// The grid is rebuilt from the full categoryItems, not from the adapter's
						// possibly shortened list, so expanding can show every category again.
						categoryExpanded = !categoryExpanded;
						categoryAdapter.setExpanded(categoryExpanded);
						showCategories(categoryItems);
					}else{
						VideoCategoryItem item = list.get(position);
						if (item != null) {
							Intent intent = new Intent(activity, SubVideoListActivity.class);
							intent.putExtra("category_id", item.id);
							intent.putExtra("category_name", item.name);
							startActivity(intent);
						}
					}
				}
			});
		}else{
			// hasMore is updated before the items, so the toggle cell matches the new subset when
			// the grid redraws.
			categoryAdapter.setHasMore(categoryFolded);
			categoryAdapter.setItems(tmpList);
			categoryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * On refresh, both backing lists are cleared first; load-more appends.
	 */
	private void setRecommendList(List<VideoRecommend> list, boolean refresh){
		if(refresh){
			recommendList.clear();
			recommendItems.clear();
		}
		// Fewer than two categories on a page marks the end of the data. Example: one category
		// sets noMoreData to true, and two or more set it to false. An empty or null page also
		// sets it to false.
		if(list != null && list.size() > 0){
			recommendList.addAll(list);
			if(list.size() < 2){
				refreshLayout.setNoMoreData(true);
			}else{
				refreshLayout.setNoMoreData(false);
			}
		}else{
			refreshLayout.setNoMoreData(false);
		}

		// Only the new page is passed on. showRecommends appends it to recommendItems, which a
		// refresh has already cleared.
		showRecommends(list);
	}

	/**
	 * Flattens each category into a header section followed by its videos. The category id is
	 * stored in groupId on both, so clicks can carry it. Example: two categories with 3 and 0 videos
	 * add 5 sections.
	 */
	private void showRecommends(List<VideoRecommend> list){
		if (!CollectionUtils.isEmpty(list)) {
			for (int i = 0; i < list.size(); i++) {
				VideoRecommend category = list.get(i);
				String title = category.name;
				HotVideoSection header = new HotVideoSection(true, title);
				header.groupId = category.id;
				recommendItems.add(header);
				List<HotVideoItem> videos = category.video;
				if (!CollectionUtils.isEmpty(videos)) {
					for (int j = 0; j < videos.size(); j++) {
						HotVideoItem item = videos.get(j);
						HotVideoSection video = new HotVideoSection(item);
						video.groupId = category.id;
						recommendItems.add(video);
					}
				}
			}
		}
		showRecommendList(recommendItems);
	}

	/**
	 * The listener captures items, which is recommendItems. Later pages reach it in place and only
	 * need notifyDataSetChanged.
	 */
	private void showRecommendList(final List<HotVideoSection> items){
		if (recommendAdapter == null) {
			rvRecommendList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
			recommendAdapter = new RecommendVideoListAdapter(items);
			rvRecommendList.setAdapter(recommendAdapter);
			rvRecommendList.setHasFixedSize(true);
			recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					if (position > -1) {
						if (!CollectionUtils.isEmpty(items)) {
							HotVideoSection section = items.get(position);
							// A header section carries no video, so a null t means the tap opens
							// the whole category with type 2. A video tap opens its detail page
							// with the category id.
							HotVideoItem item = section.t;
							if (item == null) {//标题点更多
								Intent intent = new Intent(activity, AllVideoListActivity.class);
								intent.putExtra("id", section.groupId);
								intent.putExtra("category_name", section.header);
								intent.putExtra("type", 2);
								startActivity(intent);
							} else {//视频
								Intent intent = new Intent(activity, VideoDetailActivity.class);
								intent.putExtra("video_id", item.video_id);
								intent.putExtra("id", section.groupId);
								intent.putExtra("type", 2);
								startActivity(intent);
							}
						}
					}
				}
			});
		}else {
			recommendAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The adapter is created on the first call. Later calls replace its data through setNewData.
	 */
	private void showHotList(List<HotVideoItem> list){
		if(hotAdapter == null){
			rvHotList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
			hotAdapter = new HotVideoListAdapter(activity, list);
			rvHotList.setHasFixedSize(true);
			rvHotList.setAdapter(hotAdapter);
			hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
					if(i > -1){
						if(hotAdapter != null){
							// Clicks read the adapter's current data rather than the first list,
							// so they follow data replaced by later refreshes.
							List<HotVideoItem> list = hotAdapter.getData();
							if(CollectionUtils.isEmpty(list)){
								return;
							}
							HotVideoItem item = list.get(i);
							if (item != null) {
								Intent intent = new Intent(activity, VideoDetailActivity.class);
								intent.putExtra("video_id", item.video_id);
								intent.putExtra("hot", "1");
								intent.putExtra("type", 1);
								startActivity(intent);
							}
						}
					}
				}
			});
		}else{
			hotAdapter.setNewData(list);
		}
	}
}
