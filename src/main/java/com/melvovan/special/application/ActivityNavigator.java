/*
 * Builds explicit Intents for the app's screens and starts them, so the extra keys each target
 * screen reads are set in one place. Most methods create an Intent for a fixed activity class,
 * attach primitive, string, Parcelable-list or Bundle extras, and call startActivity on the given
 * Context. A few call startActivityForResult on an AppCompatActivity so that the caller gets a
 * result back under a request code. The push-driven entry points set FLAG_ACTIVITY_NEW_TASK
 * together with CLEAR_TOP. Every method is static and keeps no state, so calls are independent of
 * each other and can come in any order.
 */
package com.melvovan.special.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.IdentifyActivity;
import com.melvovan.special.activities.ImagePagerActivity;
import com.melvovan.special.activities.LookGradeInfoActivity;
import com.melvovan.special.activities.LookTestListActivity;
import com.melvovan.special.activities.StopWatchActivity;
import com.melvovan.special.activities.UniversalWebViewActivity;
import com.melvovan.special.activities.comment_detail.CommentDetailActivity;
import com.melvovan.special.activities.creditsrecord.CreditRecordActivity;
import com.melvovan.special.activities.feeddetail.FeedDetailActivity;
import com.melvovan.special.activities.laudlist.LaudListActivity;
import com.melvovan.special.activities.linkgrade.LinkGradeActivity;
import com.melvovan.special.activities.physicaltestgrade.PhysicalTestGradeActivity;
import com.melvovan.special.activities.physicaltestrecord.PhysicalTestRecordActivity;
import com.melvovan.special.activities.publishcircle.NewCircleActivity;
import com.melvovan.special.activities.scan_cabinet_qrcode.ScanCabinetQRCodeActivity;
import com.melvovan.special.activities.school_grade.SchoolGradeActivity;
import com.melvovan.special.activities.school_run_record_detail.RunRecordDetailActivity;
import com.melvovan.special.activities.schoolrunrank.SchoolRankActivity;
import com.melvovan.special.activities.schoolrunrank.SchoolRankNormalActivity;
import com.melvovan.special.activities.send_location.SendLocationActivity;
import com.melvovan.special.activities.socialdetail.SocialDetailActivity;
import com.melvovan.special.activities.sportstaskstudentlist.SportsTaskStudentListActivity;
import com.melvovan.special.activities.systemmessage.SystemMessageListActivity;
import com.melvovan.special.activities.topic_detail.TopicDetailActivity;
import com.melvovan.special.activities.topiclist.TopicListActivity;
import com.melvovan.special.activities.usercenter.UserCenterActivity;
import com.melvovan.special.activities.userprotocol.LocalWebViewActivity;
import com.melvovan.special.entity.circle.CircleItem;
import com.melvovan.special.entity.eventbus.IdentifyResultNotification;
import com.melvovan.special.entity.greendao.SportsTaskStudent;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.response.GradeInfo;
import com.melvovan.special.entity.response.JPushContent;
import com.melvovan.special.entity.share.ShareInfo;
import com.melvovan.special.fragments.circle.UserCircleActivity;
import com.melvovan.special.fragments.share.RunSharePageActivity;
import com.melvovan.special.location.UserState;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity Navigator
 */

public final class ActivityNavigator
{

    /**
     * The entrance value is stored as an int extra under "entrance" and is not checked here; the
     * context must be able to call startActivity for the explicit component.
     */
    public static void launchScanCabinet(Context context, int entrance)
    {
        Intent intent = newIntent(context, ScanCabinetQRCodeActivity.class);
        intent.putExtra("entrance", entrance);
        context.startActivity(intent);
    }

    /**
     * Shared by the generic launchers below; because the Class parameter is raw, the target type
     * is not checked at compile time and any class can be passed.
     */
    private static Intent newIntent(Context context, Class clazz)
    {
        return new Intent(context, clazz);
    }

    public static void startActivity(Context context, Class clazz)
    {
        Intent intent = newIntent(context, clazz);
        context.startActivity(intent);
    }

    /**
     * putExtras merges every entry of the caller's bundle into the new intent's extras, so the
     * bundle keys must already match what the target activity expects.
     */
    public static void startActivityWithBundle(Context context, Class clazz, Bundle bundle)
    {
        context.startActivity(newIntent(context, clazz).putExtras(bundle));
    }

    /**
     * The list is copied into a new ArrayList because putStringArrayList only accepts that
     * concrete type, so callers can pass any List implementation.
     */
    public static void showImagePager(Context context, List<String> imgUrls, int position)
    {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("img_urls", new ArrayList<>(imgUrls));
        bundle.putInt("position", position);
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        // overridePendingTransition(0, 0) right after startActivity turns off the enter and exit
        // animations; the cast means context must be an Activity.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * Carries the same img_urls and position extras as showImagePager plus intent_delete set to
     * true, and sets no NEW_TASK flag; the cast after the launch again needs an Activity context.
     */
    public static void showImagePagerForDelete(Context context, List<String> imgUrls, int position)
    {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("img_urls", new ArrayList<>(imgUrls));
        bundle.putInt("position", position);
        bundle.putBoolean("intent_delete", true);
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * webUrl and rawUrl go under separate keys; in openWebViewFromPush, web_url holds the URL
     * passed through buildSignedUrl and raw_url the URL as received.
     */
    public static void openWebView(Context context, String title, String webUrl, String rawUrl, String shareUrl)
    {
        Intent intent = new Intent(context, UniversalWebViewActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", webUrl);
        intent.putExtra("raw_url", rawUrl);
        intent.putExtra("share_url", shareUrl);
        context.startActivity(intent);
    }

    /**
     * Sends the same four string extras as openWebView, plus articleId as a long extra.
     */
    public static void openWebViewWithArticleId(Context context, String title, String webUrl, String rawUrl, String shareUrl, long articleId)
    {
        Intent intent = new Intent(context, UniversalWebViewActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", webUrl);
        intent.putExtra("raw_url", rawUrl);
        intent.putExtra("share_url", shareUrl);
        intent.putExtra("articleId", articleId);
        context.startActivity(intent);
    }

    /**
     * Replaces the share_url string with a boolean show_share flag, so this variant attaches no
     * share address at all.
     */
    public static void openWebViewWithShare(Context context, String title, String webUrl, String rawUrl, boolean isShare)
    {
        Intent intent = new Intent(context, UniversalWebViewActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", webUrl);
        intent.putExtra("raw_url", rawUrl);
        intent.putExtra("show_share", isShare);
        context.startActivity(intent);
    }

    /**
     * Sends the same extras as openWebViewWithShare, plus a boolean hide_title flag.
     */
    public static void openWebViewWithHideTitle(Context context, String title, String webUrl, String rawUrl, boolean isShare, boolean isHideTitle)
    {
        Intent intent = new Intent(context, UniversalWebViewActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", webUrl);
        intent.putExtra("raw_url", rawUrl);
        intent.putExtra("show_share", isShare);
        intent.putExtra("hide_title", isHideTitle);
        context.startActivity(intent);
    }

    /**
     * Opens the article form of SocialDetailActivity (social_type 1, articleId) from push data.
     * isVerifyUrl == 1 is passed to buildSignedUrl as its boolean, and articleCover is set to an
     * empty string instead of being left out.
     */
    public static void openSocialDetailFromPush(Context context, JPushContent jPushContent)
    {
        String scheme = UrlStringUtils.buildSignedUrl(jPushContent.url, jPushContent.isVerifyUrl == 1);
        Intent intent = new Intent(context, SocialDetailActivity.class);
        intent.putExtra("articleId", jPushContent.redirectId);
        intent.putExtra("articleTitle", jPushContent.title);
        intent.putExtra("articleCover", "");
        intent.putExtra("articleRawUrl", jPushContent.url);
        intent.putExtra("articleSchemeUrl", scheme);
        intent.putExtra("social_type", 1);
        // setFlags replaces any flags already on the intent; NEW_TASK is needed when context is
        // not an Activity, and CLEAR_TOP finishes the activities that sit above an existing
        // instance of the target.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openWebViewFromPush(Context context, JPushContent jPushContent)
    {
        // With no network only a toast is shown and nothing is launched, so the push is dropped
        // rather than opened offline.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showTextToast(context, context.getString(R.string.no_network));
        } else {
            String url = jPushContent.url;
            // Sets web_url to the result of buildSignedUrl and raw_url to the URL as received, so
            // the web screen gets both values.
            String scheme = UrlStringUtils.buildSignedUrl(url, jPushContent.isVerifyUrl == 1);
            Intent intent = new Intent(context, UniversalWebViewActivity.class);
            intent.putExtra("web_title", jPushContent.title);
            intent.putExtra("web_url", scheme);
            intent.putExtra("raw_url", url);
            intent.putExtra("share_url", jPushContent.shareUrl);
            intent.putExtra("articleId", jPushContent.redirectId);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openSystemMessageList(Context context)
    {
        // Posts an IdentifyResultNotification on the default EventBus before the launch, the same
        // event that openIdentify posts.
        org.greenrobot.eventbus.EventBus.getDefault().post(new IdentifyResultNotification());
        Intent intent = new Intent(context, SystemMessageListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Uses the circle form (social_type 0 with circle_id) instead of the article extras; position
     * is fixed at 0, and the delete type comes from the caller.
     */
    public static void openSocialDetailFromPushWithDeleteType(Context context, JPushContent jPushContent, int deleteCircleType)
    {
        Intent intent = new Intent(context, SocialDetailActivity.class);
        intent.putExtra("position", 0);
        intent.putExtra("circle_id", jPushContent.redirectId);
        intent.putExtra("social_type", 0);
        intent.putExtra("delete_circle_type", deleteCircleType);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openIdentify(Context context)
    {
        // The event is posted before the activity is started, whether or not the launch then
        // succeeds.
        org.greenrobot.eventbus.EventBus.getDefault().post(new IdentifyResultNotification());
        Intent intent = new Intent(context, IdentifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openCreditRecord(Context context)
    {
        context.startActivity(new Intent(context, CreditRecordActivity.class));
    }

    /**
     * sportsTaskId is stored under "sports_task_id", the key openLookTestList uses for
     * its id.
     */
    public static void openStopWatch(Context context, ArrayList<SportsTaskStudent> list, int sportsTaskId)
    {
        Intent intent = new Intent(context, StopWatchActivity.class);
        intent.putParcelableArrayListExtra("student_list", list);
        intent.putExtra("sports_task_id", sportsTaskId);
        context.startActivity(intent);
    }

    /**
     * The entrance value goes under look_sports_entrance, a different key from the "entrance" that
     * launchScanCabinet uses.
     */
    public static void openLookTestList(Context context, ArrayList<SportsTaskStudent> list, int id, int entrance)
    {
        Intent intent = new Intent(context, LookTestListActivity.class);
        intent.putParcelableArrayListExtra("student_list", list);
        intent.putExtra("sports_task_id", id);
        intent.putExtra("look_sports_entrance", entrance);
        context.startActivity(intent);
    }

    public static void openSportsTaskStudentList(Context context, int id)
    {
        Intent intent = new Intent(context, SportsTaskStudentListActivity.class);
        intent.putExtra("sports_task_id", id);
        context.startActivity(intent);
    }

    /**
     * PhysicalTestGrade, LookGradeInfo and LinkGrade each get the same three extras: student_list,
     * grade_list and sports_task_id; the methods differ only in the target class.
     */
    public static void openPhysicalTestGrade(Context context, ArrayList<GradeInfo> gradeInfos, ArrayList<SportsTaskStudent> students, int id)
    {
        Intent intent = new Intent(context, PhysicalTestGradeActivity.class);
        intent.putParcelableArrayListExtra("student_list", students);
        intent.putExtra("sports_task_id", id);
        intent.putParcelableArrayListExtra("grade_list", gradeInfos);
        context.startActivity(intent);
    }

    public static void openLookGradeInfo(Context context, ArrayList<GradeInfo> gradeInfos, ArrayList<SportsTaskStudent> students, int id)
    {
        Intent intent = new Intent(context, LookGradeInfoActivity.class);
        intent.putParcelableArrayListExtra("student_list", students);
        intent.putExtra("sports_task_id", id);
        intent.putParcelableArrayListExtra("grade_list", gradeInfos);
        context.startActivity(intent);
    }

    public static void openLinkGrade(Context context, ArrayList<GradeInfo> gradeInfos, ArrayList<SportsTaskStudent> students, int id)
    {
        Intent intent = new Intent(context, LinkGradeActivity.class);
        intent.putExtra("sports_task_id", id);
        intent.putParcelableArrayListExtra("student_list", students);
        intent.putParcelableArrayListExtra("grade_list", gradeInfos);
        context.startActivity(intent);
    }

    public static void openPhysicalTestRecord(Context context, int id)
    {
        Intent intent = new Intent(context, PhysicalTestRecordActivity.class);
        intent.putExtra("sports_task_id", id);
        context.startActivity(intent);
    }

    public static void openUserProtocol(Context context)
    {
        // A null context is ignored without error. The title is resolved from string resources at
        // this point, and web_type takes LocalWebViewActivity's own constant.
        if (context != null) {
            Intent intent = new Intent(context, LocalWebViewActivity.class);
            intent.putExtra("title", context.getString(R.string.user_protocol_title));
            intent.putExtra("web_type", LocalWebViewActivity.WEB_TYPE_USER_PROTOCOL);
            context.startActivity(intent);
        }
    }

    public static void openPrivacyPolicy(Context context)
    {
        // Same null guard as openUserProtocol; only the title resource and the web_type constant
        // are different.
        if (context != null) {
            Intent intent = new Intent(context, LocalWebViewActivity.class);
            intent.putExtra("title", context.getString(R.string.user_private_policy));
            intent.putExtra("web_type", LocalWebViewActivity.WEB_TYPE_USER_POLICY);
            context.startActivity(intent);
        }
    }

    public static void openCircleDetail(Context context, CircleItem circleItem)
    {
        // Nothing is launched unless both context and circleItem are non-null. The extras match
        // openSocialDetailFromPush but take the cover from the item, and no task flags are set.
        if ((context != null) && (circleItem != null)) {
            String url = circleItem.url;
            String scheme = UrlStringUtils.buildSignedUrl(url, circleItem.isVerifyUrl == 1);
            Intent intent = new Intent(context, SocialDetailActivity.class);
            intent.putExtra("articleId", circleItem.id);
            intent.putExtra("articleTitle", circleItem.title);
            intent.putExtra("articleCover", circleItem.cover);
            intent.putExtra("articleSchemeUrl", scheme);
            intent.putExtra("articleRawUrl", url);
            intent.putExtra("social_type", 1);
            context.startActivity(intent);
        }
    }

    /**
     * circle_category is passed only by this entry point; the other social_type 0 launch from push
     * leaves it out and fixes position at 0.
     */
    public static void openSocialDetail(Context context, long circleId, int position, int deleteCircleType, int circleCategory)
    {
        if (context != null) {
            Intent intent = new Intent(context, SocialDetailActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("circle_category", circleCategory);
            intent.putExtra("circle_id", circleId);
            intent.putExtra("social_type", 0);
            intent.putExtra("delete_circle_type", deleteCircleType);
            context.startActivity(intent);
        }
    }

    /**
     * Feed screens use social_type 3 with feed_id; courseId is sent as a String extra, unlike the
     * long ids.
     */
    public static void openFeedDetailWithCourse(Context context, long feedId, int position, int deleteFeedType, String courseId, int roleType)
    {
        if (context != null) {
            Intent intent = new Intent(context, FeedDetailActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("feed_id", feedId);
            intent.putExtra("course_id", courseId);
            intent.putExtra("social_type", 3);
            intent.putExtra("delete_feed_type", deleteFeedType);
            intent.putExtra("role_type", roleType);
            context.startActivity(intent);
        }
    }

    /**
     * position and delete_feed_type are fixed at -1 where openFeedDetailWithCourse takes them from
     * the caller, and no course_id is attached.
     */
    public static void openFeedDetail(Context context, long feedId, int roleType)
    {
        if (context != null) {
            Intent intent = new Intent(context, FeedDetailActivity.class);
            intent.putExtra("position", -1);
            intent.putExtra("feed_id", feedId);
            intent.putExtra("social_type", 3);
            intent.putExtra("delete_feed_type", -1);
            intent.putExtra("role_type", roleType);
            context.startActivity(intent);
        }
    }

    /**
     * Comment detail uses social_type 4 with a long comment_id.
     */
    public static void openCommentDetail(Context context, long commentId)
    {
        if (context != null) {
            Intent intent = new Intent(context, CommentDetailActivity.class);
            intent.putExtra("comment_id", commentId);
            intent.putExtra("social_type", 4);
            context.startActivity(intent);
        }
    }

    public static void openSchoolGrade(Context context, long termId)
    {
        Intent intent = new Intent(context, SchoolGradeActivity.class);
        intent.putExtra("term_id", termId);
        context.startActivity(intent);
    }

    /**
     * The result comes back to the activity's onActivityResult under the requestCode that the
     * caller supplied.
     */
    public static void openSendLocation(AppCompatActivity activity, int requestCode)
    {
        Intent intent = new Intent(activity, SendLocationActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openTopicDetail(Context context, String topicId, String topicName)
    {
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", topicId);
        bundle.putString("topic_name", topicName);
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Sends the same to_topic_type extra as openTopicList, but starts for a result so that the
     * chosen topic can be returned.
     */
    public static void openTopicListForResult(AppCompatActivity activity, int requestCode, int toTopicType)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("to_topic_type", toTopicType);
        Intent intent = new Intent(activity, TopicListActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openTopicList(Context context, int toTopicType)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("to_topic_type", toTopicType);
        Intent intent = new Intent(context, TopicListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * statusId is sent as a long under status_id.
     */
    public static void openLaudList(Context context, long statusId)
    {
        Intent intent = new Intent(context, LaudListActivity.class);
        intent.putExtra("status_id", statusId);
        intent.putExtra("status_id", statusId);
        context.startActivity(intent);
    }

    public static void openRunRanks(Context context)
    {
        // The analytics event is logged on every call, even when the network check below then
        // stops the launch.
        Analytics.onEvent("run_ranks");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showTextToast(context, context.getString(R.string.no_network));
            return;
        }
        UserDetails userDetails = UserState.getInstance().getUserDetails();
        // A missing user, or a click that follows the previous one too quickly, returns without
        // any message.
        if (userDetails == null || ViewHelper.isRapidClick()) {
            return;
        }
        Intent intent;
        // A student_status of 2 opens SchoolRankActivity and any other value opens
        // SchoolRankNormalActivity; both get the user's role.
        if (userDetails.student_status == 2){
            intent = new Intent(context, SchoolRankActivity.class);
        } else {
            intent = new Intent(context, SchoolRankNormalActivity.class);
        }
        intent.putExtra("role", userDetails.role);
        context.startActivity(intent);
    }

    public static void openNewCircle(Context context, String topicId, String topicName)
    {
        Intent intent = new Intent(context, NewCircleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", topicId);
        bundle.putString("topic_name", topicName);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openNewCircleWithShare(AppCompatActivity activity, ShareInfo shareInfo)
    {
        Intent intent = new Intent(activity, NewCircleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("share_info", shareInfo);
        intent.putExtras(bundle);
        // The request code is fixed at 8, so the caller's onActivityResult must match on 8.
        activity.startActivityForResult(intent, 8);
    }

    public static void openUserCenter(Context context, long visitUserId)
    {
        Intent intent = new Intent(context, UserCenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("visit_uid", visitUserId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openUserCircle(Context context, long visitUserId)
    {
        Intent intent = new Intent(context, UserCircleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("visit_uid", visitUserId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openRunSharePage(Context context, ShareInfo shareInfo)
    {
        Intent intent = new Intent(context, RunSharePageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("share_info", shareInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openRunRecordDetail(Context context, ShareInfo shareInfo)
    {
        // A null shareInfo launches nothing.
        if (shareInfo != null)
        {
            Intent intent = new Intent(context, RunRecordDetailActivity.class);
            Bundle bundle = new Bundle();
            // running_record_id is a String. It is parsed only when allPresent accepts it, and a
            // value that does not parse falls back to 0; for example "123" gives 123L and "abc"
            // gives 0L.
            long l = 0L;
            try {
                if (UrlStringUtils.allPresent(shareInfo.running_record_id)) {
                    l = Long.valueOf(shareInfo.running_record_id);
                }
            } catch (NumberFormatException e) {
                l = 0L;
            }
            bundle.putLong("running_record_id", l);
            bundle.putString("running_record_uid", shareInfo.record_uid);
            // is_stop_run is put on the intent directly and is always false here; putExtras then
            // merges in the bundle's two record keys.
            intent.putExtra("is_stop_run", false);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * 打开 应用管理权限设置
     */
    public static void openAppPermissionSettings(Activity activity) {
        // Looks up the app's own PackageInfo to get its uid; if the lookup fails, pi stays null
        // and the intent is sent without extra_package_uid.
        PackageManager pm = activity.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        // Targets the system settings ManageApplications component by explicit name. Where that
        // component is missing, startActivity throws, and the catch shows a toast instead.
        intent.setClassName("com.android.settings", "com.android.settings.ManageApplications");
        if (pi != null && pi.applicationInfo != null) {
            intent.putExtra("extra_package_uid", pi.applicationInfo.uid);
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showTextToast(activity,"前往失败，请手动前往设置->应用管理授权");
        }
    }

}
