/*
 * Fetches the school video list from ApiUrls.SCHOOL_VIDEO_LIST and reports the result to the view.
 * loadList, refresh and loadMore each post a "page" body parameter and differ only in which
 * success callback handles a status of 1 and in how they change pageIndex. Any other status, or a
 * transport failure, goes to view.failLoad. After release has cleared the view, late callbacks are
 * dropped.
 */
package com.melvovan.special.activities.video.main;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.video.SchoolVideoResponse;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class SchoolVideoPresenterImpl implements SchoolVideoContract.SchoolVideoPresenter {
	private SchoolVideoContract.SchoolVideoView view;
	/**
	 * This is the page number of the last request made by refresh or loadMore. It starts at 1, and
	 * the rollbacks in loadMore never take it below 1.
	 */
	private int pageIndex = 1;

	public SchoolVideoPresenterImpl(SchoolVideoContract.SchoolVideoView view) {
		this.view = view;
	}

	public void loadList() {
		RequestParams params = RequestFactory.create(ApiUrls.SCHOOL_VIDEO_LIST);
		// loadList sends page 1 as a literal and leaves pageIndex unchanged, so a loadMore that
		// follows asks for pageIndex plus one.
		params.addBodyParameter("page", "1");
		PrivateRequest.getInstance().send(params, new ResultCallback<Result<SchoolVideoResponse>>() {
			@Override
			protected void onSuccess(Result<SchoolVideoResponse> result) {
				if(view != null) {
					if (result.status == 1) {
						view.successLoadList(result.data);
					} else {
						view.failLoad(result);
					}
				}
			}

			@Override
			protected void onFailure(String errorMsg) {
				if(view != null)
					view.failLoad(errorMsg);
			}
		}, new TypeToken<Result<SchoolVideoResponse>>(){}.getType());
	}

	public void refresh() {
		// Resetting pageIndex here means the next loadMore asks for page 2, whatever pages were
		// loaded before.
		pageIndex = 1;
		RequestParams params = RequestFactory.create(ApiUrls.SCHOOL_VIDEO_LIST);
		params.addBodyParameter("page", pageIndex + "");
		PrivateRequest.getInstance().send(params, new ResultCallback<Result<SchoolVideoResponse>>() {
			@Override
			protected void onSuccess(Result<SchoolVideoResponse> result) {
				if(view != null) {
					if (result.status == 1) {
						view.successRefresh(result.data);
					} else {
						view.failLoad(result);
					}
				}
			}

			@Override
			protected void onFailure(String errorMsg) {
				if(view != null)
					view.failLoad(errorMsg);
			}
		}, new TypeToken<Result<SchoolVideoResponse>>(){}.getType());
	}

	public void loadMore() {
		RequestParams params = RequestFactory.create(ApiUrls.SCHOOL_VIDEO_LIST);
		// pageIndex is incremented before the request goes out. Example: from 1 this sends "2" and
		// leaves pageIndex at 2.
		params.addBodyParameter("page", (++pageIndex) + "");
		PrivateRequest.getInstance().send(params, new ResultCallback<Result<SchoolVideoResponse>>() {
			@Override
			protected void onSuccess(Result<SchoolVideoResponse> result) {
				if(view != null) {
					if (result.status == 1) {
						view.successLoadMore(result.data);
					} else {
						// A rejected page is given back, so the next loadMore asks for the same
						// page again. Example: page 3 fails, pageIndex returns to 2, and the retry
						// sends "3".
						if(pageIndex > 1) --pageIndex;
						view.failLoad(result);
					}
				}
			}

			@Override
			protected void onFailure(String errorMsg) {
				// Here the rollback runs before the null-view check, so pageIndex is restored even
				// after release.
				if(pageIndex > 1) --pageIndex;
				if(view != null)
					view.failLoad(errorMsg);
			}
		}, new TypeToken<Result<SchoolVideoResponse>>(){}.getType());
	}

	@Override
	public void release() {
		if(view != null){
			view = null;
			System.gc();
		}
	}
}
