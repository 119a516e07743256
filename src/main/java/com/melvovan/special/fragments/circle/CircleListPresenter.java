/*
 * Loads circle lists for a view. The list type, topic, sub-type and visited user, set before a
 * request, choose the endpoint and extra parameters in buildRequestParams. loadData and refresh
 * fetch page 1 and deliver it through showCircles or refreshCircles. loadMore advances the shared
 * page counter and delivers through appendCircles. A reply is dropped once release has cleared the
 * view, and a reply with a status other than 1 goes to failLoad. The class also deletes circles,
 * loads the topic list, reports video plays and requests a single circle.
 */
package com.melvovan.special.fragments.circle;

import android.text.TextUtils;

import com.melvovan.special.utils.LogUtils;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.special.application.RunApplication;
import com.melvovan.special.base.SocialPresenter;
import com.melvovan.special.entity.circle.CircleItem;
import com.melvovan.special.entity.circle.CircleListResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiEndpoint;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.PublicRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class CircleListPresenter extends SocialPresenter implements CircleContract.CirclePresenter {

    /**
     * Chooses the endpoint in buildRequestParams; values outside 1 to 7, including the default 0,
     * fall through to CIRCLE_FOLLOW.
     */
    private int listType;
    private String topicId;
    /**
     * Sent as the type parameter only for list types 3 and 4.
     */
    private int subType = 1;
    private long visitUid;
    /**
     * The last page requested: reset to 1 by first-page loads and pre-incremented by each
     * loadMore.
     */
    private int page = 1;

    /**
     * Cleared by release; every callback that reports to the view checks it for null first.
     */
    private CircleContract.CircleView view;

    public CircleListPresenter(CircleContract.CircleView view) {
        super(view);
        this.view = view;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setVisitUid(long visitUid) {
        this.visitUid = visitUid;
    }

    public void loadMore(long lastStatusesId) {
        requestCircles(lastStatusesId);
    }

    /**
     * Does nothing when offline. A successful delete is silent; only a status other than 1, or a
     * transport failure, reaches failLoad.
     */
    public void deleteCircle(String id) {
        if (NetworkUtils.isConnected(RunApplication.getInstance())) {
            RequestParams params = RequestFactory.create(ApiUrls.CIRCLE_DELETE);
            params.addBodyParameter("id", id);
            PrivateRequest.getInstance().request(params, new ResultCallback<Result>() {
                @Override
                protected void onSuccess(Result response) {
                    if (view != null) {
                        if (response.status != 1) {
                            view.failLoad(response);
                        }
                    }
                }

                @Override
                protected void onFailure(String msg) {
                    if (view != null) {
                        view.failLoad(msg);
                    }
                }
            }, new com.google.gson.reflect.TypeToken<Result>() {
            }.getType());
        }

    }

    private void requestCircles(long lastStatusesId) {
        RequestParams params = buildRequestParams();
        // page is advanced before sending, so the counter names the page in flight; after page 1
        // has loaded, loadMore sends page 2.
        params.addBodyParameter("page", "" + (++page));
        params.addBodyParameter("last_statuses_id", "" + lastStatusesId);
        PrivateRequest.getInstance().request(params, new ResultCallback<Result<CircleListResponse>>() {
            @Override
            protected void onSuccess(Result<CircleListResponse> response) {
                if (view != null) {
                    if (response.status == 1) {
                        view.appendCircles(response.data);
                    } else {
                        // Rolling back lets the next loadMore ask for the same page again: a
                        // failed page 2 returns the counter to 1, and it never drops below 1.
                        if (page > 1) {
                            --page;
                        }
                        view.failLoad(response);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                // Rolls back before the view check, so the counter is restored even after release.
                if (page > 1) {
                    --page;
                }
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new com.google.gson.reflect.TypeToken<Result<CircleListResponse>>() {
        }.getType());
    }

    /**
     * Sends the same request as loadData but delivers through refreshCircles instead of
     * showCircles.
     */
    public void refresh() {
        requestFirstPage();
    }

    private void requestFirstPage() {
        // After this reset the next loadMore asks for page 2; last_statuses_id is always 0 for a
        // first page.
        page = 1;
        RequestParams params = buildRequestParams();
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("last_statuses_id", "0");
        PrivateRequest.getInstance().request(params, new ResultCallback<Result<CircleListResponse>>() {
            @Override
            protected void onSuccess(Result<CircleListResponse> response) {
                if (view != null) {
                    if (response.status == 1) {
                        view.refreshCircles(response.data);
                    } else {
                        view.failLoad(response);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new com.google.gson.reflect.TypeToken<Result<CircleListResponse>>() {
        }.getType());
    }

    /**
     * Maps listType to an endpoint: 1 CIRCLE_LATEST; 2 CIRCLE_FOLLOW; 3 and 4 CIRCLE_TOPIC with
     * topic_id, and type taken from subType; 5 CIRCLE_USER with visit_uid; 6 and 7 fixed type
     * values 1 and 2; anything else CIRCLE_FOLLOW. Callers add the page parameters afterwards.
     */
    private RequestParams buildRequestParams() {
        RequestParams params;
        switch (listType) {
            case 1:
                params = RequestFactory.create(ApiUrls.CIRCLE_LATEST);
                break;
            case 2:
                params = RequestFactory.create(ApiUrls.CIRCLE_FOLLOW);
                break;
            case 3:
            case 4:
                params = RequestFactory.create(ApiUrls.CIRCLE_TOPIC);
                params.addBodyParameter("topic_id", "" + topicId);
                params.addBodyParameter("type", "" + subType);
                break;
            case 5:
                params = RequestFactory.create(ApiUrls.CIRCLE_USER);
                params.addBodyParameter("visit_uid", "" + visitUid);
                break;
            case 6:
                params = RequestFactory.create(ApiEndpoint.CIRCLE_USER_CERTIFICATION);
                params.addBodyParameter("type", "1");
                break;
            case 7:
                params = RequestFactory.create(ApiUrls.CIRCLE_USER_ATTENTION);
                params.addBodyParameter("type", "2");
                break;
            default:
                params = RequestFactory.create(ApiUrls.CIRCLE_FOLLOW);
        }
        return params;
    }

    /**
     * Differs from refresh only in logging first and delivering through showCircles.
     */
    public void loadData() {
        requestInitialPage();
    }

    private void requestInitialPage() {
        LogUtils.log(" 加载网络 ");
        page = 1;
        RequestParams params = buildRequestParams();
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("last_statuses_id", "0");
        PrivateRequest.getInstance().request(params, new ResultCallback<Result<CircleListResponse>>() {
            @Override
            protected void onSuccess(Result<CircleListResponse> response) {
                if (view != null) {
                    if (response.status == 1) {
                        view.showCircles(response.data);
                    } else {
                        view.failLoad(response);
                    }
                }
            }


            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new com.google.gson.reflect.TypeToken<Result<CircleListResponse>>() {
        }.getType());
    }

    /**
     * Clears the view so late callbacks skip their reporting; requests already in flight are not
     * cancelled.
     */
    @Override
    public void release() {
        if (null != view) {
            view = null;
            System.gc();
        }
    }

    /**
     * Sent through PublicRequest. Only a status of 1 reaches showTopicList; any other status, or a
     * failure, leaves the view untouched.
     */
    public void loadTopicList() {
        RequestParams params = RequestFactory.create(ApiEndpoint.TOPIC_LIST);
        PublicRequest.getInstance().request(params, new ResultCallback<Result<List<CircleItem>>>() {
            @Override
            protected void onSuccess(Result<List<CircleItem>> response) {
                if (view != null) {
                    if (response.status == 1) {
                        view.showTopicList(response.data);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                }
            }
        }, new com.google.gson.reflect.TypeToken<Result<List<CircleItem>>>() {
        }.getType());
    }

    /**
     * Counts one play of the video on the server; the reply changes nothing on screen.
     */
    public void addPlayCount(String id) {
        RequestParams params = RequestFactory.createParams(ApiUrls.VIDEO_PLAY_COUNT);
        params.addBodyParameter("id", id);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
            }

            @Override
            protected void onFailure(String msg) {
            }
        }, new com.google.gson.reflect.TypeToken<Result>() {
        }.getType());
    }

    /**
     * Skips the request when the id is empty or "0". On every path the response is not passed to
     * the view.
     */
    public void requestCircleById(final String id) {
        if (UrlStringUtils.hasEmptyValue(new String[]{id}) || TextUtils.equals("0", id)) {
            LogUtils.log("id is null or 0");
        } else {
            RequestParams params = RequestFactory.create(ApiUrls.CIRCLE_BY_ID);
            params.addBodyParameter("id", "" + id);
            PrivateRequest.getInstance().request(params, new ResultCallback<Result>() {
                @Override
                protected void onSuccess(Result response) {
                    if (view != null) {
                        if (response.status == 1) {
                        }
                    }
                }

                @Override
                protected void onFailure(String msg) {
                    if (view != null) {
                    }
                }
            }, new com.google.gson.reflect.TypeToken<Result>() {
            }.getType());
        }
    }
}
