/*
 * Runs the article version of the social detail screen, which is a web article with a comment list
 * under it. init reads the launch extras, closes the screen when the id or either URL is missing,
 * and sets up the toolbar and presenter. start builds the shared ArticleDetailAdapter, which holds
 * the web view and a tab bar, and then release asks the presenter for comments. The presenter's
 * callbacks fill the inherited commentItems list and update the refresh layout and counters.
 * Likes, replies, reports, deletions and bans act on the comment whose index was stored in tempInt
 * or selectedPosition by the long-press handler.
 */
package com.melvovan.special.activities.articledetail;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import butterknife.OnClick;

import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.base.ItemClickListener;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.activities.socialdetail.SocialDetailActivity;
import com.melvovan.special.activities.socialdetail.SocialHelper;
import com.melvovan.special.adapter.ArticleDetailAdapter;
import com.melvovan.special.adapter.NewSocialDetailAdapter;
import com.melvovan.special.base.BaseWebView;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.article.ArticleDetailEntity;
import com.melvovan.special.entity.article.CommentAddResult;
import com.melvovan.special.entity.article.SocialCommentItem;
import com.melvovan.special.entity.circle.ReportEntity;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.response.CheatType;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.location.UserState;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.DeviceUtils;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.widget.dialog.AdministratorManageDialog;
import com.melvovan.special.widget.dialog.MultiOperationDialog;
import com.melvovan.special.widget.dialog.ReportCheatingDialog;
import com.melvovan.special.widget.dialog.ShareDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the presenter's view, the adapter's item and like listener, and the web view's page
 * listener, so every load, page and click callback in this screen comes back to this one object.
 */
public class ArticleSocialHelper extends SocialHelper implements ItemClickListener, ArticleDetailContract.ArticleDetailView, NewSocialDetailAdapter.OnLikeClickListener, BaseWebView.PageLoadListener {



    /**
     * Created in init, or lazily in release if it is still missing. Every network action goes
     * through it, and its results come back through the ArticleDetailView callbacks below.
     */
    private ArticleDetailPresenter presenter;

    /**
     * Launch intent kept for init, which the constructor calls only after the superclass has set
     * up the inherited views.
     */
    private Intent intent;
    private String articleCover;
    /**
     * Is -1 when the extra is absent, and init closes the screen for any value of zero or less, so
     * each later presenter call gets a positive id.
     */
    private long articleId;
    private String articleTitle;
    /**
     * Both article URLs are required by init and are handed to the adapter when it is built.
     */
    private String articleSchemeUrl;
    private String articleRawUrl;
    /**
     * Stays null until successLoad runs. Until then showShareDialog does nothing and the share and
     * cover data are unavailable.
     */
    private ArticleDetailEntity.ArticleDetailBean articleDetail;
    /**
     * Decides whether the share icon is shown, is passed to the presenter and most of its calls,
     * maps to type 3 or 4 for reports and bans, and decides whether admin actions first ask for a
     * reason.
     */
    public int articleSource = 1;
    public ShareDialog shareDialog;
    /**
     * Height of the page view, read 100 ms after the first successful page load. A negative value
     * is reported to the activity as a load failure.
     */
    private int webViewHeight;
    /**
     * Set by onLoadError and cleared only by reload. While it is set, updatePageState and
     * onPageLoaded report failure even when the network is up.
     */
    private boolean loadFailed;
    /**
     * Makes sure the delayed height check, and the comment load it starts, is scheduled once per
     * load cycle. reload resets it.
     */
    private boolean heightChecked;
    private String shareUrl;
    /**
     * Set on the first successful load, so startReply runs once even though successLoad runs again
     * after every reload or tab switch.
     */
    private boolean detailLoaded = false;

    /**
     * super must run first because init writes to toolbar views that the superclass owns.
     */
    public ArticleSocialHelper(SocialDetailActivity activity, View rootView, Intent intent) {
        super(activity, rootView);
        this.intent = intent;
        init();
    }

    @Override
    protected void init() {
        // The comment_* extras fill the inherited reply fields (replyCommentId, circleId,
        // draftText, replyText). handleCommentAdded later reads them back to describe the comment
        // being replied to when isReplying is set.
        if (intent != null) {
            articleId = intent.getLongExtra("articleId", -1);
            articleSource = intent.getIntExtra("article_source", 1);
            replyCommentId = intent.getLongExtra("comment_id", -1);
            circleId = intent.getLongExtra("comment_uid", -1);
            draftText = intent.getStringExtra("comment_content");
            replyText = intent.getStringExtra("comment_nick_name");
            articleTitle = intent.getStringExtra("articleTitle");
            articleCover = intent.getStringExtra("articleCover");
            articleSchemeUrl = intent.getStringExtra("articleSchemeUrl");
            shareUrl = intent.getStringExtra("share_url");
            articleRawUrl = intent.getStringExtra("articleRawUrl");
        }
        // Returning right after finish skips the toolbar setup and presenter creation, so nothing
        // can run with a missing id.
        if (articleId <= 0) {
            activity.finish();
            return;
        }
        // Both URLs must be present. If either is empty, the screen toasts and closes before the
        // adapter that needs them is ever built.
        if (UrlStringUtils.hasEmptyValue(articleSchemeUrl, articleRawUrl)) {
            ToastUtils.showTextToast(activity, "");
            activity.finish();
            return;
        }
        // The analytics event and the toolbar title run only when a title was passed in. The title
        // is capped at 280 dp so it does not push into the toolbar icons.
        if (UrlStringUtils.allPresent(articleTitle)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("articleTitle", articleTitle);
            Analytics.onEventWithMap("discover_page_detail", params);
            defaultToolBarTextViewTitle.setText(articleTitle);
            defaultToolBarTextViewTitle.setMaxWidth(DisplayUtils2.dpToPx(280.0f));
        }
        defaultToolBarTextViewRight.setVisibility(View.GONE);
        // Only source 1 shows the share icon. Source 2 and any other value hide it, so the two
        // else branches give the same result.
        if (articleSource == 1) {
            defaultToolBarImageViewRight.setVisibility(View.VISIBLE);
            defaultToolBarImageViewRight.setImageResource(R.drawable.share);
        } else if (articleSource==2){
            defaultToolBarImageViewRight.setVisibility(View.GONE);
        }else {
            defaultToolBarImageViewRight.setVisibility(View.GONE);
        }
        // The guard stops init from replacing a presenter that already exists.
        if (presenter == null) {
            presenter = new ArticleDetailPresenter(this, articleSource);
        }

    }

    /**
     * Clearing both flags lets the next onPageLoaded report success and schedule a fresh height
     * check before the list is rebuilt.
     */
    @Override
    public void reload() {
        loadFailed = false;
        heightChecked = false;
        start();
    }

    /**
     * Resets the list, then loads comments with isLoading false, so refreshList does not scroll
     * when the first page arrives.
     */
    @Override
    public void start() {
        initAdapter();
        isLoading = false;
        release();
    }


    /**
     * The list object is cleared instead of replaced because the adapter keeps the reference it
     * was built with, and a new list would leave the adapter showing stale data. The adapter and
     * its listeners are created once, but it is re-attached to the RecyclerView on every call.
     */
    public void initAdapter() {
        if (commentItems == null) {
            commentItems = new ArrayList<>();
        } else {
            commentItems.clear();
        }
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            // The adapter gets the live comment list and both URLs. onPageStarted later takes its
            // web view, and handleCommentAdded takes its tab layout.
            adapter = new ArticleDetailAdapter(commentItems, activity, articleSchemeUrl, articleRawUrl);
            ((ArticleDetailAdapter) adapter).setTabSelectListener(new ArticleDetailAdapter.TabSelectListener() {
                @Override
                public void onTabSelected(int position) {
                    // pageLoaded is true while a comment request is pending. A tab change during
                    // that time only shows the waiting dialog and skips the request; successLoad
                    // dismisses the dialog.
                    if (pageLoaded) {
                        if (activity != null) {
                            activity.showWaitingDialog();
                        }
                        return;
                    }
                    if (activity != null) {
                        // Tab 0 sets pageNum to 1 and tab 1 sets it to 2 and logs an event. Any
                        // other position keeps the current pageNum. pageNum is passed to every
                        // presenter call, and isLoading true makes refreshList scroll to the first
                        // comment once the new load arrives.
                        switch (position) {
                            case 0:
                                pageNum = 1;
                                break;
                            case 1://最新
                                Analytics.onEvent("Android_Statues_Article_Comment_New");
                                pageNum = 2;
                                break;
                        }
                        isLoading = true;
                        release();
                    }
                }
            });
            adapter.setOnItemClickListener(this);
            // A touch on the list reaches onTouched, which hides the soft keyboard.
            recyclerView.setOnTouchListener(this);
            adapter.setOnLikeClickListener((NewSocialDetailAdapter.OnLikeClickListener) this);

        }
        recyclerView.setAdapter(adapter);


    }

    /**
     * No-more-data is set only for an empty list. The input bar is revealed and the activity is
     * marked loaded on every call.
     */
    public void showContent() {
        if (SignRegionPicker.isEmpty(commentItems)) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
        refreshList();
        ll_edit_text.setVisibility(View.VISIBLE);
        activity.loadSuccess();
    }

    /**
     * Errors from notifyDataSetChanged are logged and ignored. When a tab switch set isLoading,
     * the list scrolls to index getHeaderCount, which is the first row after the headers.
     */
    private void refreshList() {
        if (adapter != null && recyclerView != null) {
            try {
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                LogUtils.log(e.getMessage());
            }
            if (isLoading) {
                recyclerView.smoothScrollToPosition(adapter.getHeaderCount());
            }

        }
    }

    @Override
    public void failLoad(String msg) {
        // Clears the busy flag so tab switches work again.
        pageLoaded = false;
        // A message that is present is toasted. If it matches one of the listed server texts, the
        // screen closes with closeDelayed and skips the activity's failure state. The send button
        // is then left as it was.
        if (UrlStringUtils.allPresent(msg)) {
            ToastUtils.showTextToast(activity, msg);
            if ("查询文章详情失败".equals(msg) || msg.equals("") || msg.equals("该文章已删除")) {
                closeDelayed();
                return;
            }
        }
        activity.failLoad(msg);
        // Re-enables the button that submitComment disabled before it sent the request.
        btn_send_comment.setEnabled(true);
    }

    @Override
    public void failLoad(Result result) {
        // Works like the String version but shows no toast. For a null result, only the send
        // button is re-enabled.
        pageLoaded = false;
        if (result != null) {
            String info = result.info;
            if (UrlStringUtils.allPresent(info) && ("查询文章详情失败".equals(info) || info.equals("") || info.equals("该文章已删除"))) {
                closeDelayed();
                return;
            }
            activity.failLoad(result);
        }
        btn_send_comment.setEnabled(true);

    }

    @Override
    public void successLoad(ArticleDetailEntity entity, int type) {
        // When entity is null, the earlier articleDetail and report lists are kept, but the
        // comment list is still emptied.
        if (entity != null) {
            articleDetail = entity.articleDetail;
            reportEntities = entity.report_list;
            extraReportEntities = entity.black_reason_list;
        }
        if (commentItems != null) {
            commentItems.clear();
        } else {
            commentItems = new ArrayList<>();
        }
        if (articleDetail != null) {
            // commentNum arrives as a string. If it cannot be parsed, commentCount keeps its old
            // value, and that value is still pushed to the adapter.
            if (UrlStringUtils.allPresent(articleDetail.commentNum)) {
                try {
                    commentCount = Long.valueOf(articleDetail.commentNum);
                } catch (NumberFormatException ignore) {
                }
                adapter.setCommentCount(commentCount);
            }
            if (entity != null) {
                if (entity.commentList != null) {
                    commentItems.addAll(entity.commentList);
                }
            }
            // inputEnabled here holds whether the user has liked the article (isLaud 1).
            // submitComment uses it to choose between cancel and like, and the send button shows
            // the matching like icon.
            inputEnabled = articleDetail.isLaud == 1;
            ViewHelper.updateLikeView(activity, btn_send_comment, inputEnabled, 5);
            showContent();
        }
        if (!detailLoaded) {
            detailLoaded = true;
            startReply();
        }
        // Dismisses the waiting dialog a blocked tab switch may have shown, then clears the busy
        // flag.
        if (activity != null) {
            activity.dismissWaitingDialog();
        }
        pageLoaded = false;

    }

    @Override
    public void successLoadMore(ArticleDetailEntity entity, int type) {
        // A null page only ends the load-more spinner and clears the busy flag.
        if (entity == null) {
            pageLoaded = false;
            refreshLayout.finishLoadMore();
        } else {
            if (!SignRegionPicker.isEmpty(entity.commentList)) {
                commentItems.addAll(entity.commentList);
                refreshList();
                // A page shorter than 10 ends paging. For example, 7 new comments set
                // no-more-data, while exactly 10 keep load-more enabled.
                if (entity.commentList.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
            } else {
                // An empty page turns paging off only when the whole list is empty, so a non-empty
                // list keeps load-more enabled.
                if (SignRegionPicker.isEmpty(commentItems)) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
            }
            pageLoaded = false;
            refreshLayout.finishLoadMore();
        }

    }

    /**
     * The button is re-enabled and the success toast shown before the list is changed.
     */
    @Override
    public void successAddComment(CommentAddResult entity, int type) {
        btn_send_comment.setEnabled(true);
        ToastUtils.showIconTextToast(activity, activity.getString(R.string.comment_success), R.drawable.found_toast_ok);
        handleCommentAdded(entity, type);
    }

    /**
     * Hides the reply hint first. Type 1 selects tab 1, which goes through onTabSelected and
     * reloads with pageNum 2 unless a request is pending. Type 2 inserts the new reply locally
     * without a reload.
     */
    private void handleCommentAdded(CommentAddResult entity, int type) {
        adjustCommentForReply("", View.GONE);
        if (type == 1) {
            if (((ArticleDetailAdapter) adapter).getTabLayout() != null) {
                ((ArticleDetailAdapter) adapter).getTabLayout().getTabAt(1).select();
            }
        } else if (type == 2) {
            SocialCommentItem toReplyComment = null;
            // For a reply started from the intent, the replied-to comment is rebuilt from the
            // stored extras. Otherwise commentType 2 takes the selected row, and any other type
            // clears selectedPosition.
            if (isReplying) {
                toReplyComment = new SocialCommentItem();
                toReplyComment.id = replyCommentId;
                toReplyComment.content = draftText;
                toReplyComment.nickname = replyText;
                toReplyComment.uid = "" + circleId;
            } else {
                if (commentType == 2) {
                    if (selectedPosition < commentItems.size()) {
                        toReplyComment = commentItems.get(selectedPosition);
                    }
                } else {
                    selectedPosition = -1;
                }

            }
            // The new row uses the current user's profile from AppPrefs, starts with zero likes
            // and takes the id, content and time from the server result.
            SocialCommentItem item = new SocialCommentItem();
            item.id = entity.commentId;
            item.nickname = AppPrefs.getUserNickname();
            item.type = commentType;
            item.uid = String.valueOf(AppPrefs.getUserId());
            if (toReplyComment != null) {
                item.replyContent = toReplyComment.content;
                item.replyNickname = toReplyComment.nickname;
                item.replyUid = toReplyComment.uid;
            }
            item.content = entity.content;
            UserDetails userDetails = UserState.getInstance().getUserDetails();
            // The school name is shown only for a user who passes isStudentVerified.
            if (isStudentVerified(userDetails)) {
                item.schoolName = userDetails.school_name;
            }
            item.avatar = AppPrefs.getUserAvatarUrl();
            item.laudNum = 0;
            item.time = entity.time;

            // The new comment goes to index 0. commentCount += 1 gives the new value, so a count
            // of 12 sends 13 to the adapter.
            commentItems.add(0, item);
            adapter.setCommentCount(commentCount += 1);
            refreshList();
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            LogUtils.log("firstVisibleItemPosition = " + firstVisibleItemPosition);
            // The list scrolls to the first comment row when a comment was selected or when no
            // visible position is known (-1).
            if (selectedPosition != -1 || firstVisibleItemPosition == -1) {
                int headerCount = adapter.getHeaderCount();
                recyclerView.smoothScrollToPosition(headerCount);
            }


        }
        // Puts the input back into top-level comment mode with the default hint. When the box is
        // empty, the send button goes back to its like icon.
        et_comment.setText("");
        commentType = 1;
        et_comment.setHint(activity.getString(R.string.say_something));
        if (UrlStringUtils.hasEmptyValue(et_comment.getText().toString())) {
            ViewHelper.updateLikeView(activity, btn_send_comment, inputEnabled, 5);
        }
    }

    @Override
    public void successReport(Result entity, boolean isReplyComment, int type) {
        // Acts only on status 1. The toast is skipped for the admin path, which passes
        // isReplyComment true from onResultWithCode.
        if (entity.status == 1) {
            if (!isReplyComment)
                ToastUtils.showIconTextToast(activity, activity.getString(R.string.delete_comment_success), R.drawable.found_toast_ok);
            // Removes the row at tempInt, the index stored by the long press, only when it is
            // still in range. The count goes down only while it is positive, so it never goes
            // below zero.
            if (tempInt != -1 && tempInt < commentItems.size()) {
                commentItems.remove(tempInt);
                if (commentCount > 0) {
                    adapter.setCommentCount(--commentCount);
                }
                refreshList();
                if (SignRegionPicker.isEmpty(commentItems)) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
            }
        }
    }

    @Override
    public void successFocus() {
    }

    @Override
    public void successCancelFocus() {

    }

    @Override
    public void failFocus() {

    }

    @Override
    public void failCancelFocus() {

    }

    @Override
    public void successAddBlackList() {

    }

    @Override
    public void successCancelAddBlackList() {

    }

    @Override
    public void failAddBlackList() {

    }

    @Override
    public void failCancelBlackList() {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageLoaded = true;
        presenter.loadMoreComments(articleId, pageNum);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageLoaded = true;
    }

    @Override
    public void onLikeClick(int position) {
        pageIndex = 2;
        tempPosition = position;
        if (tempPosition >= 0 && tempPosition < commentItems.size()) {
            SocialCommentItem item = commentItems.get(tempPosition);
            if (item.isLaud == 1) {//取消赞
                presenter.cancelLike(articleId, item.id, pageIndex, articleSource, pageNum);
            } else {
                presenter.likeComment(articleId, item.id, pageIndex, articleSource, pageNum);
            }
        }
    }

    @Override
    public void successAddLike(Result result, int type) {

        handleLikeResult(result, type);
    }

    @Override
    public void successCancelLike(Result result, int type) {
        handleLikeResult(result, type);
    }

    /**
     * status 1 is needed before anything changes. pageIndex 1 flips the article like. Otherwise
     * the stored row is toggled: isLaud 1 with 5 likes becomes isLaud 0 with 4 likes, and isLaud 0
     * with 5 likes becomes isLaud 1 with 6 likes.
     */
    private void handleLikeResult(Result result, int type) {
        btn_send_comment.setEnabled(true);
        if (result.status == 1) {
            if (pageIndex == 1) {
                inputEnabled = !inputEnabled;
                ViewHelper.updateLikeView(activity, btn_send_comment, inputEnabled, 5);
            } else {
                if (tempPosition < commentItems.size()) {
                    SocialCommentItem item = commentItems.get(tempPosition);
                    int isLike = item.isLaud == 1 ? 1 : 0;
                    int likeNum = item.laudNum;
                    item.laudNum = isLike != 0 ? --likeNum : ++likeNum;
                    item.isLaud = (short) (isLike==0? 1 : 0);
                    commentItems.set(tempPosition, item);
                    refreshList();
                }
            }
        }
    }

    /**
     * Sends a reportComment request with isReplyComment false and the given reason for the row at
     * tempInt. successReport then removes that row. An index out of range sends nothing.
     */
    private void replyToComment(String reason) {
        if (tempInt >= 0 && tempInt < commentItems.size()) {
            SocialCommentItem item = commentItems.get(tempInt);
            presenter.reportComment(articleId, item.id, false, articleSource, pageNum, reason);
        }
    }


    /**
     * The dialog is reused, but its listener is replaced on every call so that it refers to the
     * current item. Choices 0 to 3 are reply, copy, report and clear selection. Calling this while
     * the dialog is open closes it, and it is not shown while the activity is finishing.
     */
    private void showCommentDialog(SocialCommentItem item) {
        if (multiOperationDialog == null) {
            multiOperationDialog = new MultiOperationDialog(activity);
        }
        multiOperationDialog.setOnOperationSelectedListener(new MultiOperationDialog.OnOperationSelectedListener() {
            @Override
            public void onOperationSelected(int operation) {
                switch (operation) {
                    case 0:
                        prepareReply();
                        break;
                    case 1:
                        if (item != null && !UrlStringUtils.hasEmptyValue(item.content)) {
                            ViewHelper.copyToClipboard(item.content, activity);
                        }
                        break;
                    case 2:
                        showReportDialog(item);

                        break;
                    case 3:
                        resetSelection();
                        break;
                }
            }
        });

        if (multiOperationDialog != null && multiOperationDialog.isShowing()) {
            multiOperationDialog.dismiss();
        } else {
            if (!activity.isFinishing()) {
                multiOperationDialog.show();
            } else {
                multiOperationDialog.dismiss();
            }
        }
    }

    /**
     * The reason list is built only when the dialog is first created, from the reportEntities set
     * by successLoad, so that load must come first. Each ReportEntity id must be a numeric string,
     * because Integer.valueOf throws for anything else.
     */
    private void showReportDialog(SocialCommentItem item) {
        if (reportDialog == null) {
            reportDialog = new ReportCheatingDialog(activity);
            List<CheatType> cheatTypes = new ArrayList<>(reportEntities.size());
            for (int i = 0; i < reportEntities.size(); i++) {
                ReportEntity reportEntity = reportEntities.get(i);
                CheatType cheatType = new CheatType();
                cheatType.reason = reportEntity.reason;
                cheatType.type = Integer.valueOf(reportEntity.id);
                cheatTypes.add(cheatType);
            }
            reportDialog.setCheatTypes(cheatTypes);
        }
        // The choice is turned back into a ReportEntity, with the numeric type written back as a
        // string id, and sent with this item.
        reportDialog.setOnCheatTypeSelectedListener(new ReportCheatingDialog.OnCheatTypeSelectedListener() {
            @Override
            public void onSelected(CheatType type) {
                ReportEntity reportEntity = new ReportEntity();
                reportEntity.id = type.type + "";
                reportEntity.reason = type.reason;
                reportComment(reportEntity, item);
            }
        });
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        } else {
            if (!activity.isFinishing()) {
                reportDialog.show();
            } else {
                reportDialog.dismiss();
            }

        }
    }

    /**
     * Sends the item's author uid, the comment id, the chosen reason id and the 3 or 4 type from
     * getCommentType.
     */
    private void reportComment(ReportEntity entity, SocialCommentItem item) {
        if (presenter != null) {
            int type = getCommentType();
            presenter.reportContent(item.uid, item.id, entity.id, type);
        }
    }

    // 4 for source 2, otherwise 3
    private int getCommentType() {
        return articleSource != 1 && articleSource == 2 ? 4 : 3;
    }

    /**
     * Uses the same source-to-type mapping as getCommentType, and supplies the type for the three
     * ban actions.
     */
    private int getReplyType() {
        return articleSource != 1 && articleSource == 2 ? 4 : 3;
    }

    /**
     * Clears both selection indices, so later copy, delete or reply actions find nothing selected.
     */
    private void resetSelection() {
        tempInt = -1;
        selectedPosition = -1;
    }

    /**
     * The menu for the user's own comments is built once. Its listener reads tempInt when a choice
     * is made, so one listener works for every row. Choice 2 deletes after a confirm by calling
     * replyToComment with an empty reason.
     */
    private void showMoreMenu() {
        if (operationDialog == null) {
            operationDialog = new MultiOperationDialog(activity).setOnOperationSelectedListener(new MultiOperationDialog.OnOperationSelectedListener() {
                @Override
                public void onOperationSelected(int operation) {
                    switch (operation) {
                        case 1:
                            if (tempInt >= 0 && tempInt < commentItems.size()) {
                                SocialCommentItem item = commentItems.get(tempInt);
                                if (item != null && !UrlStringUtils.hasEmptyValue(item.content)) {
                                    ViewHelper.copyToClipboard(item.content, activity);
                                }
                            }
                            break;
                        case 2:
                            showDeleteConfirmDialog(1, new DialogConfig.ConfirmListener() {
                                @Override
                                public void onAction(HoloDialogFragment dialog) {
                                    replyToComment("");
                                }
                            });
                            break;
                        case 3:
                            resetSelection();
                            break;
                    }
                }
            });
        }
        operationDialog.setContent("", true);
        if (operationDialog != null && operationDialog.isShowing()) {
            operationDialog.dismiss();
        } else {
            if (!activity.isFinishing()) {
                operationDialog.show();
            } else {
                operationDialog.dismiss();
            }
        }
    }

    /**
     * Switches the input to reply mode (commentType 2) only for a valid selectedPosition.
     * Otherwise commentType keeps its value and no hint is shown.
     */
    private void prepareReply() {
        if (commentItems != null && commentItems.size() > 0 && selectedPosition >= 0 && selectedPosition < commentItems.size()) {
            commentType = 2;
            adjustCommentForReply(commentItems.get(selectedPosition).nickname, View.VISIBLE);
        }
    }

    @Override
    public void dismissDialogs() {
        super.dismissDialogs();
    }

    /**
     * With no network the page is marked failed. Otherwise a load error or the not-found title is
     * shown as failure. The toolbar title uses the passed title, then the page title, then the app
     * name. The close icon is shown only once the web history index is at least 1. webView must
     * have been set by onPageStarted.
     */
    protected void updatePageState(String title) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.loadFailed();
        } else {
            if (loadFailed || activity.getString(R.string.html_no_found).equals(title)) {
                activity.loadFailed(activity.getString(R.string.load_failed_error));
            } else {
                activity.loadSuccess();
            }
            if (UrlStringUtils.allPresent(articleTitle)) {
                defaultToolBarTextViewTitle.setText(articleTitle);
            } else if (UrlStringUtils.allPresent(title)) {
                defaultToolBarTextViewTitle.setText(title);
            } else {
                defaultToolBarTextViewTitle.setText(AppContext.getAppName());
            }
            int currentIndex = webView.copyBackForwardList().getCurrentIndex();
            if (currentIndex < 1) {
                defaultToolBarImageViewClose.setVisibility(View.INVISIBLE);
            } else {
                defaultToolBarImageViewClose.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageStarted() {
        // Takes the web view from the adapter here, and updatePageState, onPageLoaded and the
        // back-key handlers read it later.
        ArticleDetailAdapter detailAdapter = (ArticleDetailAdapter) adapter;
        if (detailAdapter != null) {
            webView = detailAdapter.getWebView();
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(int progress) {
        // Turns the 0 to 100 progress into a fraction, so 45 becomes 0.45.
        progressBar.setProgress(progress / 100f);
    }

    @Override
    public void onTitleReceived(String title) {
        updatePageState(title);
    }

    @Override
    public void onLoadError() {
        // The flag stays set until reload, so later page events also report failure.
        loadFailed = true;
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            activity.loadFailed();
        } else {
            activity.loadFailed(activity.getString(R.string.load_failed_error));
        }
    }

    @Override
    public boolean onTouched() {
        // Consumes the touch only when the keyboard is open, and hides it.
        boolean consumed = false;
        if (keyboardShowing) {
            DeviceUtils.hideSoftInput(activity, et_comment);
            consumed = true;
        }
        return consumed;
    }

    @Override
    public void onPageLoaded(WebView view) {
        // Hides the progress bar, then reports the page state the same way updatePageState does.
        progressBar.setVisibility(View.GONE);
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.loadFailed();
        } else {
            if (loadFailed) {
                activity.loadFailed(activity.getString(R.string.load_failed_error));
            } else {
                activity.loadSuccess();
                // Runs only on the first successful page load of a cycle. After 100 ms it reads
                // the page height and loads comments again with isLoading false. heightChecked is
                // set at once, so later page loads in the same web view do not schedule it again.
                if (!heightChecked) {
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            webViewHeight = view.getHeight();
                            if (webViewHeight < 0) {
                                activity.loadFailed(activity.getString(R.string.load_failed_error));
                            } else {
                                isLoading = false;
                                release();
                            }

                        }
                    }, 100);
                    heightChecked = true;
                }

            }
        }
    }


    @Override
    protected void release() {
        // Sets the busy flag that onTabSelected checks. successLoad or failLoad clears it.
        pageLoaded = true;
        if (presenter == null) {
            presenter = new ArticleDetailPresenter(this, articleSource);
        }
        presenter.loadComments(articleId, pageNum);
    }

    @Override
    public void onResult(Result result) {
        super.onResult(result);

    }

    /**
     * Shows the ban toast for the given number of days. For codes 3 and 4 it then reports the row
     * at tempInt with isReplyComment true and the given reason, and successReport removes that row
     * without its toast.
     */
    @Override
    public void onResultWithCode(Result result, int code, int day, String reason) {
        super.showBanResultToast(result, day);

        if (code == 3) {
            if (tempInt >= 0 && tempInt < commentItems.size()) {
                SocialCommentItem item = commentItems.get(tempInt);
                presenter.reportComment(articleId, item.id, true, articleSource, pageNum, reason);
            }
        } else if (code == 4) {
            if (tempInt >= 0 && tempInt < commentItems.size()) {
                SocialCommentItem item = commentItems.get(tempInt);
                presenter.reportComment(articleId, item.id, true, articleSource, pageNum, reason);
            }
        }
    }

    private void submitComment() {
        // The button is disabled first to block a second send. The early exits re-enable it, and
        // so do the presenter callbacks.
        btn_send_comment.setEnabled(false);
        // Comment mode applies while the input has focus or holds text. Otherwise a press with an
        // empty box likes or unlikes the article.
        if (commentFocused || UrlStringUtils.allPresent(et_comment.getText().toString())) {
            //文章详情评论
            Analytics.onEvent("Android_Statues_Article_Comment");
            btn_send_comment.setCompoundDrawables(null, null, null, null);
            String str = et_comment.getText().toString().trim();
            if (UrlStringUtils.hasEmptyValue(str)) {
                ToastUtils.showTextToast(activity, activity.getString(R.string.can_not_input_non));
                btn_send_comment.setEnabled(true);
            } else {
                // The length is checked on the untrimmed text, so 1000 characters or more are
                // rejected.
                if (et_comment.getText().toString().length() >= 1000) {
                    ToastUtils.showTextToast(activity, activity.getString(R.string.max_input_length).replace(activity.getString(R.string.max_length), "500"));
                    btn_send_comment.setEnabled(true);
                } else {
                    // The parent id comes from the reply extras when isReplying is set, is 0 for a
                    // top-level comment (commentType 1), and is the selected row's id otherwise.
                    // With no valid selection, only the button is re-enabled.
                    if (isReplying) {
                        presenter.addComment(commentType, articleId, replyCommentId, str, articleSource, pageNum);
                    } else {
                        if (commentType == 1) {
                            presenter.addComment(commentType, articleId, 0, str, articleSource, pageNum);
                        } else {
                            if (commentItems != null) {
                                if (selectedPosition >= 0 && selectedPosition < commentItems.size()) {
                                    SocialCommentItem item = commentItems.get(selectedPosition);
                                    if (item != null) {
                                        presenter.addComment(commentType, articleId, item.id, str, articleSource, pageNum);
                                    }
                                } else {
                                    btn_send_comment.setEnabled(true);
                                }
                            }
                        }
                    }

                }


            }
        } else {
            //文章详情点赞
            if (UrlStringUtils.hasEmptyValue(et_comment.getText().toString())) {
                Analytics.onEvent("Android_Statues_Article_Laud");
                // pageIndex 1 makes handleLikeResult flip the article like. Comment id 0 refers to
                // the article itself.
                pageIndex = 1;
                if (inputEnabled) {//取消赞
                    presenter.cancelLike(articleId, 0, pageIndex, articleSource, pageNum);
                } else {
                    presenter.likeComment(articleId, 0, pageIndex, articleSource, pageNum);
                }
            }
        }


    }

    @OnClick({R.id.default_tool_bar_imageView_right, R.id.default_tool_bar_imageview_back, R.id.btn_send_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageView_right://分享
                Analytics.onEvent("Android_Statues_Article_Share");
                showShareDialog();

                break;
            case R.id.btn_send_comment:
                // A rapid second tap only toasts and does not submit.
                if (ViewHelper.isRapidClick()) {
                    ToastUtils.showTextToast(activity, "");
                    return;
                }
                submitComment();

                break;
            case R.id.default_tool_bar_imageview_back://关闭
                activity.finish();
                break;
        }
    }

    /**
     * Needs articleDetail, the title and its share URL. The dialog's title, text, URL and cover
     * are set only when it is first built and are not refreshed by later loads.
     */
    private void showShareDialog() {
        if (articleDetail != null && !UrlStringUtils.hasEmptyValue(articleTitle, articleDetail.shareUrl)) {
            if (shareDialog == null) {
                shareDialog = new ShareDialog(activity);
                shareDialog.setShareTitle(AppContext.getAppName());
                shareDialog.setShareContent(articleTitle);
                shareDialog.setShareUrl(articleDetail.shareUrl);
                shareDialog.setShareImage(articleDetail.cover);
            }
            if (!shareDialog.isShowing()) {
                shareDialog.show();
            }
        }
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // With web history, a stack of more than one entry goes back and consumes the key.
        // Otherwise the close icon is hidden and false lets the activity handle back.
        if (webView != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {// 表示按返回键 时的操作
            int size = webView.copyBackForwardList().getSize();
            boolean consumed = false;
            if (size <= 1) {
                defaultToolBarImageViewClose.setVisibility(View.INVISIBLE);
            } else {
                defaultToolBarImageViewClose.setVisibility(View.VISIBLE);
                webView.goBack();
                consumed = true;
            }
            return consumed;
        }
        return false;
    }

    @Override
    protected boolean isOperationDialogShowing() {
        // The superclass result is ignored. This runs the same web back navigation as
        // handleKeyDown, without checking a key code.
        super.isOperationDialogShowing();
        if (webView != null && webView.canGoBack()) {// 表示按返回键 时的操作
            int size = webView.copyBackForwardList().getSize();
            boolean consumed = false;
            if (size <= 1) {
                defaultToolBarImageViewClose.setVisibility(View.INVISIBLE);
            } else {
                defaultToolBarImageViewClose.setVisibility(View.VISIBLE);
                webView.goBack();
                consumed = true;
            }
            return consumed;
        }
        return false;
    }

    @Override
    public void onItemClick(View view, int position) {
        // prepareReply uses whatever selectedPosition holds after the superclass handler has run.
        super.onItemClick(view, position);
        prepareReply();

    }

    // Returns false when the long press was handled, true otherwise
    private boolean showCommentActions(int position) {
        // tempInt and selectedPosition are written before the upper bound is checked, so a
        // position past the end still overwrites them and returns true. Admins, marked by a
        // non-empty appAdminV273Str, get the admin dialog for other users' comments. Everyone gets
        // showMoreMenu for their own comments, and non-admins get showCommentDialog for others.
        if (!SignRegionPicker.isEmpty(commentItems)) {
            if (position >= 0) {
                tempInt = position;
                selectedPosition = position;
                if (position < commentItems.size()) {
                    final SocialCommentItem item = commentItems.get(tempInt);
                    boolean isOwner = TextUtils.equals(item.uid, String.valueOf(AppPrefs.getUserId()));
                    UserDetails userDetails = UserState.getInstance().getUserDetails();
                    if (userDetails != null && UrlStringUtils.allPresent(userDetails.appAdminV273Str)) {
                        if (isOwner) {
                            showMoreMenu();
                        } else {
                            // The callbacks refer to the item captured here, while replyToComment
                            // works on tempInt, which was set to this same position above.
                            showAdministratorDialog(null, userDetails.appAdminV273Str, 6, new AdministratorManageDialog.CommentManageListener() {
                                @Override
                                public void reply() {
                                    prepareReply();
                                }

                                @Override
                                public void copy() {
                                    if (item != null && UrlStringUtils.allPresent(item.content)) {
                                        ViewHelper.copyToClipboard(item.content, activity);
                                    }
                                }

                                @Override
                                public void delete() {
                                    // For source 1, a reason is picked from extraReportEntities
                                    // before the confirm, and its id is sent as the delete reason.
                                    // Other sources confirm and send an empty reason.
                                    if (articleSource == 1) {
                                        showReportDialog(new ReportCheatingDialog.OnCheatTypeSelectedListener() {
                                            @Override
                                            public void onSelected(CheatType type) {
                                                final ReportEntity entity = new ReportEntity();
                                                entity.id = type.type + "";
                                                entity.reason = type.reason;
                                                showDeleteConfirmDialog(1, new DialogConfig.ConfirmListener() {
                                                    @Override
                                                    public void onAction(HoloDialogFragment dialog) {
                                                        replyToComment("" + entity.id);
                                                    }
                                                });
                                            }
                                        }, extraReportEntities, "请选择删除的原因");
                                    } else {
                                        showDeleteConfirmDialog(1, new DialogConfig.ConfirmListener() {
                                            @Override
                                            public void onAction(HoloDialogFragment dialog) {
                                                replyToComment("");
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void shutupForThreeDay() {
                                    // The three ban callbacks send levels 1, 2 and 3 to banUser,
                                    // with the type from getReplyType. Source 1 asks for a reason
                                    // id first, and other sources send an empty reason.
                                    if (articleSource == 1) {
                                        showReportDialog(new ReportCheatingDialog.OnCheatTypeSelectedListener() {
                                            @Override
                                            public void onSelected(CheatType type) {
                                                final ReportEntity entity = new ReportEntity();
                                                entity.id = type.type + "";
                                                entity.reason = type.reason;
                                                showDeleteConfirmDialog(0, new DialogConfig.ConfirmListener() {
                                                    @Override
                                                    public void onAction(HoloDialogFragment dialog) {
                                                        if (presenter != null) {
                                                            presenter.banUser(item.uid, getReplyType(), 1, entity.id);
                                                        }
                                                    }
                                                });

                                            }
                                        }, extraReportEntities, "请选择删除并禁言3天的原因");
                                    } else {
                                        showDeleteConfirmDialog(0, new DialogConfig.ConfirmListener() {
                                            @Override
                                            public void onAction(HoloDialogFragment dialog) {
                                                if (presenter != null) {
                                                    presenter.banUser(item.uid, getReplyType(), 1, "");
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void shutupForSevenDay() {
                                    if (articleSource == 1) {
                                        showReportDialog(new ReportCheatingDialog.OnCheatTypeSelectedListener() {
                                            @Override
                                            public void onSelected(CheatType type) {
                                                final ReportEntity entity = new ReportEntity();
                                                entity.id = type.type + "";
                                                entity.reason = type.reason;
                                                showDeleteConfirmDialog(0, new DialogConfig.ConfirmListener() {
                                                    @Override
                                                    public void onAction(HoloDialogFragment dialog) {
                                                        if (presenter != null) {
                                                            presenter.banUser(item.uid, getReplyType(), 2, entity.id);
                                                        }
                                                    }
                                                });
                                            }
                                        }, extraReportEntities, "请选择删除并禁言7天的原因");
                                    } else {
                                        showDeleteConfirmDialog(0, new DialogConfig.ConfirmListener() {
                                            @Override
                                            public void onAction(HoloDialogFragment dialog) {
                                                if (presenter != null) {
                                                    presenter.banUser(item.uid, getReplyType(), 2, "");
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void shutupPermanently() {
                                    if (articleSource == 1) {
                                        showReportDialog(new ReportCheatingDialog.OnCheatTypeSelectedListener() {
                                            @Override
                                            public void onSelected(CheatType type) {
                                                final ReportEntity entity = new ReportEntity();
                                                entity.id = type.type + "";
                                                entity.reason = type.reason;
                                                showDeleteConfirmDialog(0, new DialogConfig.ConfirmListener() {
                                                    @Override
                                                    public void onAction(HoloDialogFragment dialog) {
                                                        if (presenter != null) {
                                                            presenter.banUser(item.uid, getReplyType(), 3, entity.id);
                                                        }
                                                    }
                                                });
                                            }
                                        }, extraReportEntities, "请选择删除并长期禁言的原因");
                                    } else {
                                        showDeleteConfirmDialog(0, new DialogConfig.ConfirmListener() {
                                            @Override
                                            public void onAction(HoloDialogFragment dialog) {
                                                if (presenter != null) {
                                                    presenter.banUser(item.uid, getReplyType(), 3, "");
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                    } else {
                        if (isOwner) {
                            showMoreMenu();
                        } else {
                            showCommentDialog(item);
                        }
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }


    @Override
    public boolean onItemLongClick(View view, int position) {
        // showCommentActions returns false when it handled the press, so the value is inverted to
        // report a consumed long press as true.
        return !showCommentActions(position);
    }
}
