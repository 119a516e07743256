/*
 * Shows a shareable card for a run: the user's avatar, nickname and school, the run distance,
 * either a calorie estimate or a log count, and one image and one slogan picked at random from
 * lists fetched from the server. The fragment reads a ShareInfo from its arguments in onCreate.
 * Then onActivityCreated or startLoading asks LogDataPresenter to load the data, and the presenter
 * reports back through onLogDataLoaded or onLoadFailed. The chosen image and slogan ids are
 * written back into that ShareInfo, and the switch button reshuffles and steps through both lists.
 * Views come from the ButterKnife binding, created in onCreateView and released in onDestroyView.
 */
package com.melvovan.special.fragments.share.logdata;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melvovan.special.utils.CollectionUtils;
import com.melvovan.lp_base.uitls.StringUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.response.LogDataResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.share.ShareInfo;
import com.melvovan.special.location.UserState;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.utils.NumberFormatUtils;
import com.melvovan.special.utils.RandomUtils;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.widget.imageview.RoundedImageView;
import com.melvovan.special.widget.textview.DataTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享日志数据界面
 */
public class LogDataFragment extends LoadFragment implements LogDataContract.View {

    /**
     * Each BindView field is assigned by LogDataFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and set back to null by unbind in onDestroyView, so these views are usable
     * only between those two calls.
     */
    @BindView(R.id.iv_log_data_img)
    RoundedImageView mIvLogDataImg;
    @BindView(R.id.iv_user_log_data_right_log)
    ImageView mIvUserLogDataRightLog;
    @BindView(R.id.iv_user_log_data_avatar)
    ImageView mIvUserLogDataAvatar;
    @BindView(R.id.tv_user_log_data_nickname)
    TextView mTvUserLogDataNickname;
    @BindView(R.id.tv_user_log_data_school_name)
    TextView mTvUserLogDataSchoolName;
    @BindView(R.id.tv_log_num_value)
    DataTextView mTvLogNumValue;
    @BindView(R.id.tv_log_num_or_calorie_tip)
    TextView mTvLogNumOrCalorieTip;
    @BindView(R.id.rl_log_num)
    RelativeLayout mRlLogNum;
    @BindView(R.id.tv_log_data_distance)
    DataTextView mTvLogDataDistance;
    @BindView(R.id.rl_duration)
    RelativeLayout mRlDuration;
    @BindView(R.id.white_divider)
    View mWhiteDivider;
    @BindView(R.id.tv_user_log_data_slogan)
    DataTextView mTvUserLogDataSlogan;
    @BindView(R.id.rl_run_data)
    RelativeLayout mRlRunData;
    @BindView(R.id.rl_user_log_data_bg)
    RelativeLayout mRlUserLogDataBg;
    /**
     * Hold the current random orders of 1-based positions into imgList and sloganList; both are
     * replaced each time the lists are shown or switched.
     */
    private ArrayList<Integer> randomImgIds = new ArrayList<>();
    private ArrayList<Integer> randomSloganIds = new ArrayList<>();
    Unbinder unbinder;
    private ShareInfo shareInfo;
    /**
     * Start empty and are replaced by the lists from the server response, which may be null; every
     * reader checks them with CollectionUtils.isEmpty first.
     */
    private List<LogDataResponse.ImgBean> imgList = new ArrayList<>();
    private List<LogDataResponse.SloganBean> sloganList = new ArrayList<>();
    /**
     * This flag is static, so it is shared by every instance. It is set true only after both an
     * image and a slogan are shown, and reset on load failure and when a new view is created.
     */
    public static boolean dataLoaded = false;
    /**
     * Created at construction so createPresenter can return it; initStateViews assigns a new
     * instance bound to this view before each load call.
     */
    private LogDataPresenter presenter = new LogDataPresenter(this);

  /**
   * Resets the shared dataLoaded flag before inflating, so it stays false until this view has
   * shown both an image and a slogan.
   */
  @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        dataLoaded = false;
        View view = createViewWithDefaultToolbar(inflater,R.layout.fragment_log_data_layout);
        getTitleBarHelper().setup();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Expects the bundle to carry a ShareInfo parcelable under the key share_info; without it the
     * fragment shows its content and sends no data request.
     */
    public static LogDataFragment newInstance(Bundle bundle) {
        LogDataFragment fragment = new LogDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With no arguments there is nothing to load, so the content is shown at once and shareInfo
     * stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null){
            showContent();
        }else {
            shareInfo = arguments.getParcelable("share_info");
        }
    }


    /**
     * Triggers the first data request, skipped when the fragment is no longer attached to its
     * activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isAdded())
        initStateViews();
    }

    /**
     * Shared by the first load and by startLoading: with no shareInfo there is nothing to fetch,
     * otherwise a fresh presenter sends the request.
     */
    private void initStateViews() {
        if (shareInfo == null){
            showContent();
        }else {
            presenter = new LogDataPresenter(this);
            presenter.loadData();
        }
    }

    /**
     * Both failLoad overloads let the base class handle the failure first and then call
     * showContent, so the content area is displayed after any failure.
     */
    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        showContent();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        showContent();
    }

    /**
     * Runs the base loading step, then requests the data again through initStateViews.
     */
    @Override
    public void startLoading() {
        super.startLoading();
        initStateViews();
    }

    /**
     * Unbinding nulls every bound view field; the reference is cleared so a later onDestroyView
     * does not unbind twice, which the binding rejects with an exception.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * When ViewHelper.isRapidClick(500) reports this click as too soon after the previous one,
     * only a toast is shown and the image and slogan stay as they are.
     */
    @OnClick(R.id.tv_switch_log_data_bg)
    public void onViewClicked() {
        if (ViewHelper.isRapidClick(500)){
            ToastUtils.showTextToast(activity, "切换中,请稍后~");
        }else {
            switchImageAndSlogan();
        }
    }
/**
 * 1-based cursors into the random orders, used by the next switch; showLogData resets both to 1,
 * and switchImageAndSlogan advances them and wraps after the list size.
 */
int imgIndex = 1;
    int sloganIndex = 1;
    /**
     * Builds both random orders again, reads the entry at each current cursor, shows it and writes
     * its ids into shareInfo, then advances each cursor. Nothing happens when either list is
     * empty. Example: with three images and imgIndex 3, the third random position is used, and
     * since 3 is not below 3, imgIndex wraps back to 1.
     */
    private void  switchImageAndSlogan() {
        if (!CollectionUtils.isEmpty(imgList) && !CollectionUtils.isEmpty(sloganList)) {
            int imgArraySize = imgList.size();
            int sloganArraySize = sloganList.size();
            //随机重新生成一组ID
            randomImgIds = RandomUtils.randomDistinctInts(1, imgArraySize + 1, imgArraySize);
            randomSloganIds = RandomUtils.randomDistinctInts(1, sloganArraySize + 1, sloganArraySize);
            if (!CollectionUtils.isEmpty(randomImgIds) && !CollectionUtils.isEmpty(randomSloganIds)){//已经生成随机ID
                Integer imgId = randomImgIds.get(imgIndex -1);//按当前下标取图片在imgList中的位置
                Integer sloganId = randomSloganIds.get(sloganIndex -1);
                // The random values start at 1, so one is subtracted to get a list index.
                LogDataResponse.ImgBean imgBean = imgList.get(imgId - 1);
                String picUrl = imgBean.getUrl();
                LogDataResponse.SloganBean sloganBean = sloganList.get(sloganId - 1);
                if (sloganBean != null && imgBean != null){
                    String content = sloganBean.getContent();
                    if (StringUtils.isNotEmpty(picUrl)) {//图片地址
                        ImageLoader.displayEmptyPlaceholder(picUrl, mIvLogDataImg);
                    }else {
                        mIvLogDataImg.setImageResource(R.drawable.default_grey_bg_round_5);
                    }
                    if (StringUtils.isNotEmpty(content)){//设置口号
                        mTvUserLogDataSlogan.setText(content);
                    }
                    shareInfo.pic_id = imgBean.getId();
                    shareInfo.slogan_id = sloganBean.getId();
                    if (imgIndex < imgArraySize) {//下标没越界
                        imgIndex++;
                    }else {
                        imgIndex = 1;//重头开始
                    }
                    if (sloganIndex < sloganArraySize){
                        sloganIndex++;
                    }else {
                        sloganIndex = 1;
                    }
                }
            }
        }

    }


    @Override
    public void onLogDataLoaded(LogDataResponse logDataResponse) {
        showLogData(logDataResponse);

    }

    /**
     * Fills the card from the response and from the locally stored user profile. The views are
     * filled, the first entry of each random order is used, shareInfo is updated and the content
     * is shown only when both lists and both random orders are non-empty.
     */
    private void showLogData(LogDataResponse logDataResponse) {
        imgList = logDataResponse.img_list;
        sloganList = logDataResponse.slogan_list;
        imgIndex = 1;
        sloganIndex = 1;
        if (!CollectionUtils.isEmpty(imgList) && !CollectionUtils.isEmpty(sloganList)) {
            int imgArraySize = imgList.size();
            int sloganArraySize = sloganList.size();
            randomImgIds = RandomUtils.randomDistinctInts(1, imgArraySize + 1, imgArraySize);
            randomSloganIds = RandomUtils.randomDistinctInts(1, sloganArraySize + 1, sloganArraySize);
            if (!CollectionUtils.isEmpty(randomImgIds) && !CollectionUtils.isEmpty(randomSloganIds)){//已经生成随机ID
                //设置头像
                String headUrl = AppPrefs.getUserAvatarUrl();
                if (StringUtils.isNotEmpty(headUrl)) {
                    ImageLoader.displayAvatar(headUrl, mIvUserLogDataAvatar);
                }else {
                    mIvUserLogDataAvatar.setImageResource(R.drawable.default_circular_pic);
                }
                // 设置昵称
                String name = AppPrefs.getUserNickname();
                if (StringUtils.isNotEmpty(name)){
                    mTvUserLogDataNickname.setText(name);
                }
                // 设置学校名称
                UserDetails details = UserState.getInstance().getUserDetails();
                // The school name is shown only when the stored user details exist and carry a
                // non-empty name.
                if (details != null){
                    if (StringUtils.isNotEmpty(details.getSchool_name())){
                        mTvUserLogDataSchoolName.setText(details.getSchool_name());
                    }
                }
                // Position 0 of the random order picks the image, less one for the 1-based value;
                // its id is recorded on shareInfo at once, before the slogan is chosen.
                LogDataResponse.ImgBean imgBean = imgList.get(randomImgIds.get(0) - 1);//取第一个图片
                String picUrl = imgBean.getUrl();
                shareInfo.pic_id = imgBean.getId();
                if (StringUtils.isNotEmpty(picUrl)) {//图片地址
                    ImageLoader.displayEmptyPlaceholder(picUrl, mIvLogDataImg);
                }else {
                    mIvLogDataImg.setImageResource(R.drawable.default_grey_bg_round_5);
                }
                // distance stays 0 when running_distance is empty or not a number, because the
                // NumberFormatException is caught and ignored, so "abc" shows as zero distance
                // and, with showType 2, zero calories.
                float distance = 0.0f;
                try {
                    if (StringUtils.isNotEmpty(shareInfo.running_distance)) {
                        distance = Float.valueOf(shareInfo.running_distance);
                    }
                } catch (NumberFormatException e) {
                }

                // showType chooses the second figure: 2 shows an estimated calorie count for this
                // run, 1 shows shareInfo.log_num, and any other value leaves both text views
                // untouched. For a distance of 5.0 the estimate is 60 × 5.0 × 1.036 = 310.8 before
                // it is formatted to one decimal place.
                if (shareInfo.showType == 2){//显示本次消耗热量
                    mTvLogNumOrCalorieTip.setText("本次"+getString(R.string.total_calorie));
                    // 热量按 60 × 距离 × 1.036 估算
                    mTvLogNumValue.setText(""+NumberFormatUtils.formatOneDecimal(60*distance*1.036f));
                }else if (shareInfo.showType == 1) {
                    mTvLogNumOrCalorieTip.setText(getString(R.string.current_log_num));
                    mTvLogNumValue.setText(""+shareInfo.log_num);
                }

                // The distance is shown whatever showType is, formatted to two decimal places.
                mTvLogDataDistance.setText(NumberFormatUtils.formatTwoDecimal(distance));

                // The slogan is picked the same way, from position 0 of its own random order.
                LogDataResponse.SloganBean sloganBean = sloganList.get(randomSloganIds.get(0) - 1);
                if (sloganBean != null && imgBean != null){
                    String content = sloganBean.getContent();
                    if (StringUtils.isNotEmpty(content)){//设置口号
                        mTvUserLogDataSlogan.setText(content);
                    }
                    shareInfo.slogan_id = sloganBean.getId();
                    // Set only on this path, after the image, the slogan and their ids are in
                    // place; if the slogan entry is null the content is still shown but the flag
                    // stays false.
                    dataLoaded = true;
                    showContent();
                }else {
                    showContent();
                }
            }
        }
    }

    /**
     * Shows the server or network message as a toast when there is one, clears the shared flag and
     * then shows the content area.
     */
    @Override
    public void onLoadFailed(String message) {
        if (StringUtils.isNotEmpty(message)){
            ToastUtils.showTextToast(activity, message);
        }
        dataLoaded = false;
        showContent();
    }
}
