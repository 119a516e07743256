/*
 * Presenter for the school run detail screen that builds HTTP posts with RequestFactory and hands
 * parsed Result payloads to the view field. Device checks and server time pass status-1 data to
 * the view, or null followed by failLoad. School messages come from a local database row while
 * offline or while its cache time has not run out. Otherwise they are fetched from the school
 * endpoint, merged with the public endpoint's list (whose entries are flagged isPublic) and cached
 * through showSchoolMessage. release clears the view, after which no callback touches it.
 */
package com.melvovan.special.fragments.schoolrundetail;

import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.special.base.StatusBeforeRunPresenter;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.CheckUserDevice;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SchoolMessageEntity;
import com.melvovan.special.entity.response.SchoolMessageInfo;
import com.melvovan.special.entity.response.ServerTimeStamp;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.GsonUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UserLocalStore;
import com.melvovan.special.utils.http.ApiEndpoint;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.BaseHttpRequest;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.PublicRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class SchoolRunDetailPresenterImpl extends StatusBeforeRunPresenter
    implements SchoolRunDetailContract.SchoolRunDetailPresenter {

  /**
   * Set to null by release, and every callback that uses the view tests it first.
   */
  private SchoolRunDetailContract.SchoolRunDetailView view;

  public SchoolRunDetailPresenterImpl(SchoolRunDetailContract.SchoolRunDetailView view) {
    // The same view is also handed to StatusBeforeRunPresenter, which supplies failLoad.
    super(view);
    this.view = view;
  }

  /**
   * Sends only when a network is available. Offline, the update is dropped with no retry and no
   * callback. isPossible travels as the type field.
   */
  public void updateRunRecord(int isPossible, int isAbnormal, String recordId) {
    if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
      updateRecordStatusByType(isPossible, isAbnormal, recordId);
    }
  }


  /**
   * Posts record_status and id through PublicRequest. The type argument is not placed in the
   * request, and both callbacks return early once the presenter is released.
   */
  public void updateRecordStatus(int type, int isAbnormal, String recordId) {
    RequestParams params = RequestFactory.create(ApiEndpoint.UPDATE_RECORD_STATUS);
    params.addBodyParameter("record_status", isAbnormal + "");
    params.addBodyParameter("id", recordId + "");
    PublicRequest.getInstance().post(params, new ResultCallback<Result>() {
      @Override
      protected void onSuccess(Result result) {
        if (view == null) {
          return;
        }

        if (result.status == 1) {

        } else {

        }
      }

      @Override
      protected void onFailure(String message) {
        if (view == null) {
          return;
        }

      }
    }, new TypeToken<Result>() {
    }.getType());
  }

  /**
   * Posts type, record_status and id through PrivateRequest. Values become text by string
   * concatenation, so a null recordId is sent as the text null.
   */
  private void updateRecordStatusByType(final int isPossible, int isAbnormal, final String recordId) {
    RequestParams params = RequestFactory.create(ApiUrls.UPDATE_RECORD_STATUS_BY_TYPE);
    params.addBodyParameter("type", isPossible + "");
    params.addBodyParameter("record_status", isAbnormal + "");
    params.addBodyParameter("id", recordId + "");

    PrivateRequest.getInstance().post(params, new ResultCallback<Result>() {
      @Override
      protected void onSuccess(Result result) {
        if (view == null) {
          return;
        }

        if (result.status == 1) {

        } else {

        }
      }

      @Override
      protected void onFailure(String message) {
        if (view == null) {
          return;
        }

      }
    }, new TypeToken<Result>() {
    }.getType());
  }

  /**
   * 检查设备是否已经绑定过了
   */
  public void checkUserDevice(String mobileDeviceId) {
    // The new device id is sent as newMobileDeviceId.
    RequestParams params = RequestFactory.create(ApiUrls.CHECK_USER_DEVICE);
    params.addBodyParameter("newMobileDeviceId", mobileDeviceId);
    // Connecting and reading are each capped at 10000 ms, that is ten seconds.
    params.setConnectTimeout(10000);
    params.setReadTimeout(10000);
    PrivateRequest.getInstance().post(params, new ResultCallback<Result<CheckUserDevice>>() {
      @Override
      protected void onSuccess(Result<CheckUserDevice> result) {
        // A released presenter drops the response here.
        if (SchoolRunDetailPresenterImpl.this.view == null) {
          return;
        }

        if (result.status == 1) {
          view.onCheckDevice(result.data);
        } else {
          // On a non-1 status the view first receives null, then failLoad with the whole Result.
          // onFailure below does the same with the message string.
          view.onCheckDevice(null);
          view.failLoad(result);
        }
      }

      @Override
      protected void onFailure(String message) {
        if (SchoolRunDetailPresenterImpl.this.view == null) {
          return;
        }

        view.onCheckDevice(null);
        view.failLoad(message);
      }
    }, new TypeToken<Result<CheckUserDevice>>() {
    }.getType());
  }

  public void loadServerTimeStamp() {
    // Offline, no request is made, and neither onServerTime nor failLoad is called.
    if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
      RequestParams params = RequestFactory.create(ApiUrls.SERVER_TIMESTAMP);
      PrivateRequest.getInstance().post(params, new ResultCallback<Result<ServerTimeStamp>>() {
        @Override
        protected void onSuccess(Result<ServerTimeStamp> result) {
          if (view == null) {
            return;
          }

          if (result.status == 1) {
            view.onServerTime(result.data);
          } else {
            view.onServerTime(null);
            view.failLoad(result);
          }
        }

        @Override
        protected void onFailure(String message) {
          if (SchoolRunDetailPresenterImpl.this.view == null) {
            return;
          }

          view.onServerTime(null);
          view.failLoad(message);
        }
      }, new TypeToken<Result<ServerTimeStamp>>() {
      }.getType());
    }
  }

  /**
   * 获取学校信息, 每个学校都不同
   */
  public void loadSchoolMessage(final long schoolId) {
    //首先查看数据库中是否有缓存
    SchoolMessageInfo schoolMessageInfo = GreenDaoManager.getInstance().querySchoolMessage();
    // With no cached row, the server is tried. That path itself needs a network, so offline with
    // no cache the view gets nothing.
    if (schoolMessageInfo == null) {
      loadSchoolMessageRemote(schoolId);
    } else {
      // Offline with a cached row, the cache is shown whatever its age.
      if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
        showCachedSchoolMessage(schoolMessageInfo);
      } else {
        //获取本地缓存的最后一次获取校园信息的时间
        long lastLoadTimeStamp = UserLocalStore.getLastLoadSchoolMessageTimeStamp();
        //缓存多久
        long duration = schoolMessageInfo.cache_time * 1000L;

        // cache_time is in seconds and is scaled to milliseconds above. With cache_time 600 the
        // duration is 600000, so a last load 300000 ms ago shows the cache, while one 600000 ms
        // ago or more refetches.
        long now = System.currentTimeMillis();

        if (now - lastLoadTimeStamp >= duration) {
          //请求接口
          loadSchoolMessageRemote(schoolId);
        } else {
          LogUtils.log("lastLoadTimeStamp 时间没到不更新校园弹窗tips ");
          //尚在缓存期间,直接读取数据库数据
          showCachedSchoolMessage(schoolMessageInfo);
        }
      }
    }
  }

  /**
   * 从服务器获取学校数据
   */
  public void loadSchoolMessageRemote(long schoolId) {
    // Offline this returns without calling the view.
    if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
      fetchSchoolMessage(schoolId);
    }
  }

  /**
   * 获取公共校园
   */
  public void loadPublicSchoolMessage(long schoolId) {
    // Fetches public messages alone, which is the fallback when the school's own request fails or
    // returns a non-1 status.
    RequestParams params = RequestFactory.create(ApiEndpoint.PUBLIC_SCHOOL_MESSAGE);
    // Removing school_id before adding it keeps the body from carrying a second school_id beside
    // one already set on the new params.
    params.removeParameter("school_id");
    params.addBodyParameter("school_id", schoolId + "");
    PrivateRequest.getInstance().post(params, new ResultCallback<Result<SchoolMessageEntity>>() {
      @Override
      protected void onSuccess(Result<SchoolMessageEntity> result) {
        if (view == null) {
          return;
        }

        if (result.status == 1) {
          //直接显示
          SchoolMessageEntity schoolMessageEntity = result.data;
          List<SchoolMessageEntity.MessageListBean> publicMessageList =
              schoolMessageEntity.message_list;
          // SignRegionPicker.isEmpty guards the loop, so a missing or empty list is shown without
          // flagging.
          if (!SignRegionPicker.isEmpty(publicMessageList)) {
            for (SchoolMessageEntity.MessageListBean messageListBean : publicMessageList) {
              messageListBean.isPublic = true;
            }
          }

          showSchoolMessage(schoolMessageEntity);
        }
      }

      // A failed public request leaves the view without any school message on this path.
      @Override
      protected void onFailure(String message) {
      }
    }, new TypeToken<Result<SchoolMessageEntity>>() {
    }.getType());
  }

  /**
   * 获取自己的学校的
   */
  private void fetchSchoolMessage(final long schoolId) {
    // Status 1 goes on to merging with the public list; any other status, or a network failure,
    // falls back to the public list alone.
    RequestParams params = RequestFactory.create(ApiUrls.SCHOOL_MESSAGE);
    params.removeParameter("school_id");
    params.addBodyParameter("school_id", schoolId + "");
    PrivateRequest.getInstance().post(params, new ResultCallback<Result<SchoolMessageEntity>>() {
      @Override
      protected void onSuccess(Result<SchoolMessageEntity> result) {
        if (view == null) {
          return;
        }

        if (result.status == 1) {
          SchoolMessageEntity schoolMessageEntity = result.data;
          mergeSchoolMessage(schoolMessageEntity, schoolId);
        } else {
          loadPublicSchoolMessage(schoolId);
        }
      }

      @Override
      protected void onFailure(String message) {
        if (view == null) {
          return;
        }

        loadPublicSchoolMessage(schoolId);
      }
    }, new TypeToken<Result<SchoolMessageEntity>>() {
    }.getType());
  }

  /**
   * 合并两个接口的内容
   */
  private void mergeSchoolMessage(final SchoolMessageEntity schoolMessageEntity, long schoolId) {
    // Fetches the public list for the same school through PublicRequest and merges it into the
    // school entity. Every failure path still shows the school entity unchanged.
    RequestParams params = RequestFactory.create(ApiEndpoint.PUBLIC_SCHOOL_MESSAGE);
    params.removeParameter("school_id");
    params.addBodyParameter("school_id", schoolId + "");
    PublicRequest.getInstance().post(params,
        new ResultCallback<Result<SchoolMessageEntity>>() {
          @Override
          protected void onSuccess(Result<SchoolMessageEntity> result) {
            if (view == null) {
              return;
            }

            if (result.status == 1) {
              SchoolMessageEntity publicSchoolMessageEntity = result.data;
              List<SchoolMessageEntity.MessageListBean> publicMessageList =
                  publicSchoolMessageEntity.message_list;
              // A null public list shows the school entity unchanged. An empty list takes the else
              // branch and adds nothing, while its loop does nothing.
              if (publicMessageList == null) {
                //直接显示校园的
                showSchoolMessage(schoolMessageEntity);
              } else {
                List<SchoolMessageEntity.MessageListBean> messageListBeen =
                    schoolMessageEntity.message_list;
                //增加一个是否是公共的变量
                for (SchoolMessageEntity.MessageListBean messageListBean : publicMessageList) {
                  messageListBean.isPublic = true;
                }
                // With a null school list the public entity is shown. Otherwise the public entries
                // are appended after the school's own entries in the school entity's list. For
                // example, two school messages and three public ones give five, with the public
                // ones last.
                if (messageListBeen == null) {
                  //校园的为空,显示公共的
                  showSchoolMessage(publicSchoolMessageEntity);
                } else {
                  //两个都不为空
                  messageListBeen.addAll(publicMessageList);
                  //无论公共的是什么,都显示校园的
                  showSchoolMessage(schoolMessageEntity);
                }
              }
            } else {
              showSchoolMessage(schoolMessageEntity);
            }
          }

          @Override
          protected void onFailure(String message) {
            if (view == null) {
              return;
            }

            showSchoolMessage(schoolMessageEntity);
          }
        },
        new TypeToken<Result<SchoolMessageEntity>>() {
        }.getType()
    );

  }

  /**
   * Called only from callbacks that already checked view, so view is not tested again here. When
   * cacheSchoolMessage returns true the given message is shown. Otherwise the view gets the entity
   * parsed back from the database row, which can be an older copy.
   */
  private void showSchoolMessage(SchoolMessageEntity message) {
    LogUtils.log(message.toString());
    //缓存起来
    if (UserLocalStore.cacheSchoolMessage(message)) {
      view.onSchoolMessage(message);
    } else {
      String schoolMessage = GreenDaoManager.getInstance().querySchoolMessage().schoolMessage;
      SchoolMessageEntity entity = GsonUtils.getGson().fromJson(schoolMessage, SchoolMessageEntity.class);
      view.onSchoolMessage(entity);
    }
  }

  /**
   * Parses the stored JSON back into an entity and shows it without caching it again. A released
   * presenter gets nothing.
   */
  private void showCachedSchoolMessage(SchoolMessageInfo info) {
    if (view != null) {
      SchoolMessageEntity messageEntity = GsonUtils.getGson().fromJson(info.schoolMessage, SchoolMessageEntity.class);
      view.onSchoolMessage(messageEntity);
    }
  }

  /**
   * 上报学校消息的展示(recordStatus 1)或点击(2)
   */
  public void reportMessage(int type, int recordStatus, String id) {
    // School messages are reported through PrivateRequest to the V2 path; public ones below use
    // PublicRequest and the other path.
    reportMessage(PrivateRequest.getInstance(), ApiUrls.AD_RECORD_STATUS_V2_URL, type, recordStatus, id);
  }

  /**
   * 上报公共消息的展示或点击
   */
  public void reportPublicMessage(int type, int recordStatus, String id) {
    reportMessage(PublicRequest.getInstance(), ApiUrls.AD_RECORD_STATUS_URL, type, recordStatus, id);
  }

  /**
   * Fire-and-forget: both callbacks are empty, so a failed report is neither retried nor surfaced,
   * and reporting does not depend on view.
   */
  private void reportMessage(BaseHttpRequest request, String path, int type, int recordStatus, String id) {
    RequestParams params = RequestFactory.create(path);
    params.addBodyParameter("type", type + "");
    params.addBodyParameter("record_status", recordStatus + "");
    params.addBodyParameter("id", id + "");
    request.post(params, new ResultCallback<Result>() {
      @Override
      protected void onSuccess(Result result) {
      }

      @Override
      protected void onFailure(String message) {
      }
    }, new TypeToken<Result>() {
    }.getType());
  }

  @Override
  public void release() {
    // Clearing view makes later callbacks return early. System.gc only asks the runtime to collect
    // and does not force it.
    if (view != null) {
      view = null;
      System.gc();
    }
  }
}
