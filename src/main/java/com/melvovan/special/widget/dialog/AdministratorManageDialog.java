/*
 * Shows a screen-wide action sheet for a circle item or a comment, with one of six sections chosen
 * by the type passed to setup. Types 1 to 4 show a fixed section: only delete, only report, only
 * copy, or the long-press comment actions. Types 5 and 6 show the circle and comment management
 * sections, whose rows are filtered by the characters in actionCodes and, for type 5, by the
 * CircleItem's isHot and isTop flags. Every row click goes through onViewClicked, which calls the
 * matching method only when the listener implements that section's sub-interface, then dismisses.
 * Until setup runs, the layout's own visibility stands and touching the root does not dismiss.
 */
package com.melvovan.special.widget.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.entity.circle.CircleItem;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.UrlStringUtils;

/**
 * description：管理员
 */
public class AdministratorManageDialog extends BaseWindowDialog {
    /**
     * Rows and dividers come in pairs: whenever initWindow shows or hides a row, it does the same
     * to the divider named after it, so a new row needs both kept in step.
     */
    @BindView(R.id.ll_manage_comment_delete_and_shutup_for_three_day)
    TextView llManageCommentDeleteAndShutupForThreeDay;
    @BindView(R.id.divider_manage_comment_delete_and_shutup_for_three_day)
    View dividerManageCommentDeleteAndShutupForThreeDay;
    @BindView(R.id.ll_manage_comment_delete_and_shutup_for_seven_day)
    TextView llManageCommentDeleteAndShutupForSevenDay;
    @BindView(R.id.divider_manage_comment_delete_and_shutup_for_seven_day)
    View dividerManageCommentDeleteAndShutupForSevenDay;
    @BindView(R.id.ll_manage_comment_delete_and_shutup_permanently)
    TextView llManageCommentDeleteAndShutupPermanently;
    /**
     * setup makes a touch on this root dismiss the dialog.
     */
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.ll_manage_comment_delete)
    TextView llManageCommentDelete;
    /**
     * Section for type 6; its reply and copy rows are not switched in initWindow, so they show
     * whenever the section does.
     */
    @BindView(R.id.ll_manage_comment)
    LinearLayout llManageComment;
    @BindView(R.id.ll_manage_circle_add_to_choiceness)
    TextView mLlManageCircleAddToChoiceness;
    @BindView(R.id.ll_manage_circle_add_to_choiceness_and_put_top)
    TextView mLlManageCircleAddToChoicenessAndPutTop;
    @BindView(R.id.ll_manage_circle_add_to_top)
    TextView llManageCircleAddToTop;
    @BindView(R.id.ll_manage_circle_delete)
    TextView llManageCircleDelete;
    @BindView(R.id.ll_manage_circle_delete_and_shutup_for_three_day)
    TextView llManageCircleDeleteAndShutupForThreeDay;
    @BindView(R.id.ll_manage_circle_delete_and_shutup_for_seven_day)
    TextView llManageCircleDeleteAndShutupForSevenDay;
    @BindView(R.id.ll_manage_circle_delete_and_shutup_permanently)
    TextView llManageCircleDeleteAndShutupPermanently;
    /**
     * Section for type 5; initWindow switches each row inside it from actionCodes and the item's
     * flags.
     */
    @BindView(R.id.ll_manage_circle)
    LinearLayout llManageCircle;
    @BindView(R.id.divider_manage_circle_add_to_choiceness_and_put_top)
    View dividerManageCircleAddToChoicenessAndPutTop;
    @BindView(R.id.divider_manage_circle_add_to_choiceness)
    View dividerManageCircleAddToChoiceness;
    @BindView(R.id.divider_manage_circle_add_to_top)
    View dividerManageCircleAddToTop;

    @BindView(R.id.divider_manage_circle_delete)
    View dividerManageCircleDelete;
    @BindView(R.id.divider_circle_delete_and_shutup_for_three_day)
    View dividerCircleDeleteAndShutupForThreeDay;
    @BindView(R.id.divider_manage_circle_delete_and_shutup_for_seven_day)
    View dividerManageCircleDeleteAndShutupForSevenDay;

    /**
     * The sections for types 1 to 4 have no rows that initWindow filters; it only shows or hides
     * the whole section.
     */
    @BindView(R.id.ll_only_delete)
    LinearLayout llOnlyDelete;
    @BindView(R.id.ll_long_press_comment)
    LinearLayout llLongPressComment;
    @BindView(R.id.ll_only_report)
    LinearLayout llOnlyReport;
    @BindView(R.id.ll_only_copy)
    LinearLayout llOnlyCopy;
    @BindView(R.id.divider_manage_comment_delete)
    View dividerManageCommentDelete;

    /**
     * A single object serves every section; onViewClicked casts it to the clicked row's
     * sub-interface, so it must implement the one matching the type given to setup, or those
     * clicks only dismiss.
     */
    private ManageListener listener;
    /**
     * Read only by initWindow: 1 only delete, 2 only report, 3 only copy, 4 long-press comment, 5
     * circle management, 6 comment management. The initial 3 is replaced by setup before it is
     * read.
     */
    private int type = 3;
    /**
     * Read only for type 5, through its isHot and isTop flags.
     */
    private CircleItem circleItem;
    /**
     * Scanned with String.contains for single characters, and only for types 5 and 6.
     */
    private String actionCodes;


    /**
     * This single layout holds all six sections; setup only toggles visibility inside it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_dialog_administrator_manage;
    }

    public AdministratorManageDialog(Context context) {
        super(context, R.style.no_title_with_anime);
    }


    /**
     * The label changes only when UrlStringUtils.allPresent accepts the text; otherwise the row
     * keeps its label. For type 5, setup writes fixed labels here, so a custom label set before
     * setup can be overwritten.
     */
    public void setAddToChoicenessText(String addToChoicenessText) {
        if(UrlStringUtils.allPresent(addToChoicenessText)){
            mLlManageCircleAddToChoiceness.setText(addToChoicenessText);
        }
    }

    public void setAddToChoicenessAndPutTopText(String addToChoicenessAndPutTopText) {
        if(UrlStringUtils.allPresent(addToChoicenessAndPutTopText)){
            mLlManageCircleAddToChoicenessAndPutTop.setText(addToChoicenessAndPutTopText);
        }
    }

    public void setAddToTopText(String addToTopText) {
        if(UrlStringUtils.allPresent(addToTopText)){
            llManageCircleAddToTop.setText(addToTopText);
        }
    }

    public void setListener(ManageListener listener) {
        this.listener = listener;
    }

    /**
     * The rows are laid out once, from the values as they are now, so later changes to the
     * CircleItem's flags show only after setup runs again. A repeat call replaces the touch
     * listener rather than adding one.
     */
    public void setup(CircleItem circleItem, int type, String actionCodes) {
        this.circleItem = circleItem;
        this.type = type;
        this.actionCodes = actionCodes;
        initWindow();
        // Returning false leaves the touch unconsumed, so the root's own onTouchEvent still runs
        // after the dismiss starts.
        rlRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                dismiss();
                return false;
            }
        });
    }

    /**
     * description：对话框宽度等于屏幕宽度
     *
     * @see BaseWindowDialog#getWidth()
     */
    @Override
    protected int getWidth() {
        return DisplayUtils2.getScreenWidth();
    }

    /**
     * Each case makes its own section visible and sets the other five to GONE, so calling setup
     * again with another type switches sections cleanly. A type outside 1 to 6 throws
     * IllegalArgumentException out of setup.
     */
    private void initWindow() {
        switch (type) {
            case 1:
                llOnlyDelete.setVisibility(View.VISIBLE);
                llManageComment.setVisibility(View.GONE);
                llManageCircle.setVisibility(View.GONE);
                llOnlyReport.setVisibility(View.GONE);
                llOnlyCopy.setVisibility(View.GONE);
                llLongPressComment.setVisibility(View.GONE);
                break;
            case 2:
                llOnlyReport.setVisibility(View.VISIBLE);
                llManageComment.setVisibility(View.GONE);
                llManageCircle.setVisibility(View.GONE);
                llOnlyDelete.setVisibility(View.GONE);
                llOnlyCopy.setVisibility(View.GONE);
                llLongPressComment.setVisibility(View.GONE);
                break;
            //复制
            case 3:
                llOnlyCopy.setVisibility(View.VISIBLE);
                llManageComment.setVisibility(View.GONE);
                llManageCircle.setVisibility(View.GONE);
                llOnlyDelete.setVisibility(View.GONE);
                llOnlyReport.setVisibility(View.GONE);
                llLongPressComment.setVisibility(View.GONE);
                break;
            //复制和回复
            case 4:
                llLongPressComment.setVisibility(View.VISIBLE);
                llManageComment.setVisibility(View.GONE);
                llManageCircle.setVisibility(View.GONE);
                llOnlyDelete.setVisibility(View.GONE);
                llOnlyReport.setVisibility(View.GONE);
                llOnlyCopy.setVisibility(View.GONE);
                break;
            // Codes are found with String.contains: "2" delete, "3" the three delete-and-shut-up
            // rows, "4" the choiceness row, "5" the top rows. A code such as "23" matches both "2"
            // and "3". For example, "2,5" on an item with isHot 0 shows delete and the "加入精选并置顶"
            // row and hides the rest. A null actionCodes throws NullPointerException here, and a
            // null circleItem throws at the isHot check.
            case 5:
                llManageCircle.setVisibility(View.VISIBLE);

                //delete
                if (actionCodes.contains("2")) {
                    llManageCircleDelete.setVisibility(View.VISIBLE);
                    dividerManageCircleDelete.setVisibility(View.VISIBLE);
                } else {
                    llManageCircleDelete.setVisibility(View.GONE);
                    dividerManageCircleDelete.setVisibility(View.GONE);
                }

                //shutup
                if (actionCodes.contains("3")) {
                    llManageCircleDeleteAndShutupForThreeDay.setVisibility(View.VISIBLE);
                    llManageCircleDeleteAndShutupForSevenDay.setVisibility(View.VISIBLE);
                    llManageCircleDeleteAndShutupPermanently.setVisibility(View.VISIBLE);
                    dividerCircleDeleteAndShutupForThreeDay.setVisibility(View.VISIBLE);
                    dividerManageCircleDeleteAndShutupForSevenDay.setVisibility(View.VISIBLE);
                } else {
                    llManageCircleDeleteAndShutupForThreeDay.setVisibility(View.GONE);
                    llManageCircleDeleteAndShutupForSevenDay.setVisibility(View.GONE);
                    llManageCircleDeleteAndShutupPermanently.setVisibility(View.GONE);
                    dividerCircleDeleteAndShutupForThreeDay.setVisibility(View.GONE);
                    dividerManageCircleDeleteAndShutupForSevenDay.setVisibility(View.GONE);
                }

                // Only isHot 1 and 0 are handled; any other value leaves the choiceness and top
                // rows with the visibility and label they already had.
                if (circleItem.isHot == 1) {//isHot=1 表明是精选
                    //set Choiceness
                    if (actionCodes.contains("4")) {
                        mLlManageCircleAddToChoiceness.setVisibility(View.VISIBLE);
                        dividerManageCircleAddToChoiceness.setVisibility(View.VISIBLE);
                        setAddToChoicenessText("移出精选");
                    } else {
                        mLlManageCircleAddToChoiceness.setVisibility(View.GONE);
                        dividerManageCircleAddToChoiceness.setVisibility(View.GONE);
                    }

                    // Under isHot 1, only isTop 1 and 0 change the top rows; any other value
                    // leaves them as they were.
                    if (circleItem.isTop == 1) {//isTop=1 表明是置顶
                        //set Top
                        if (actionCodes.contains("5")) {
                            llManageCircleAddToTop.setVisibility(View.VISIBLE);
                            dividerManageCircleAddToTop.setVisibility(View.VISIBLE);
                            setAddToTopText("取消置顶");
                            mLlManageCircleAddToChoicenessAndPutTop.setVisibility(View.VISIBLE);
                            dividerManageCircleAddToChoicenessAndPutTop.setVisibility(View.VISIBLE);
                            setAddToChoicenessAndPutTopText("取消精选和置顶");
                        } else {
                            llManageCircleAddToTop.setVisibility(View.GONE);
                            dividerManageCircleAddToTop.setVisibility(View.GONE);
                            mLlManageCircleAddToChoicenessAndPutTop.setVisibility(View.GONE);
                            dividerManageCircleAddToChoicenessAndPutTop.setVisibility(View.GONE);
                        }

                    } else if (circleItem.isTop == 0) {
                        // An item with isHot 1 and isTop 0 gets no combined row; code "5" offers
                        // only the top row labelled "置顶".
                        mLlManageCircleAddToChoicenessAndPutTop.setVisibility(View.GONE);
                        dividerManageCircleAddToChoicenessAndPutTop.setVisibility(View.GONE);
                        if (actionCodes.contains("5")) {
                            llManageCircleAddToTop.setVisibility(View.VISIBLE);
                            dividerManageCircleAddToTop.setVisibility(View.VISIBLE);
                            setAddToTopText("置顶");
                        } else {
                            llManageCircleAddToTop.setVisibility(View.GONE);
                            dividerManageCircleAddToTop.setVisibility(View.GONE);
                        }
                    }
                } else if (circleItem.isHot == 0) {

                    //set Choiceness
                    if (actionCodes.contains("4")) {
                        mLlManageCircleAddToChoiceness.setVisibility(View.VISIBLE);
                        dividerManageCircleAddToChoiceness.setVisibility(View.VISIBLE);
                        setAddToChoicenessText("加入精选");
                    } else {
                        mLlManageCircleAddToChoiceness.setVisibility(View.GONE);
                        dividerManageCircleAddToChoiceness.setVisibility(View.GONE);
                    }
                    //set Top
                    llManageCircleAddToTop.setVisibility(View.GONE);
                    dividerManageCircleAddToTop.setVisibility(View.GONE);

                    //set Choiceness and Top
                    if (actionCodes.contains("5")) {
                        mLlManageCircleAddToChoicenessAndPutTop.setVisibility(View.VISIBLE);
                        dividerManageCircleAddToChoicenessAndPutTop.setVisibility(View.VISIBLE);
                        setAddToChoicenessAndPutTopText("加入精选并置顶");
                    } else {
                        mLlManageCircleAddToChoicenessAndPutTop.setVisibility(View.GONE);
                        dividerManageCircleAddToChoicenessAndPutTop.setVisibility(View.GONE);
                    }

                }


                llManageComment.setVisibility(View.GONE);
                llOnlyDelete.setVisibility(View.GONE);
                llOnlyReport.setVisibility(View.GONE);
                llLongPressComment.setVisibility(View.GONE);
                llOnlyCopy.setVisibility(View.GONE);
                break;
            case 6:
                // Only codes "2" and "3" matter here; "4" and "5" have no rows in this section.
                // circleItem is not read, so it may be null for type 6, but a null actionCodes
                // still throws.
                llManageComment.setVisibility(View.VISIBLE);

                //delete
                if (actionCodes.contains("2")) {
                    llManageCommentDelete.setVisibility(View.VISIBLE);
                    dividerManageCommentDelete.setVisibility(View.VISIBLE);
                } else {
                    llManageCommentDelete.setVisibility(View.GONE);
                    dividerManageCommentDelete.setVisibility(View.GONE);

                }

                //shutup
                if (actionCodes.contains("3")) {
                    llManageCommentDeleteAndShutupForThreeDay.setVisibility(View.VISIBLE);
                    llManageCommentDeleteAndShutupForSevenDay.setVisibility(View.VISIBLE);
                    llManageCommentDeleteAndShutupPermanently.setVisibility(View.VISIBLE);
                    dividerManageCommentDeleteAndShutupForThreeDay.setVisibility(View.VISIBLE);
                    dividerManageCommentDeleteAndShutupForSevenDay.setVisibility(View.VISIBLE);
                } else {
                    llManageCommentDeleteAndShutupForThreeDay.setVisibility(View.GONE);
                    llManageCommentDeleteAndShutupForSevenDay.setVisibility(View.GONE);
                    llManageCommentDeleteAndShutupPermanently.setVisibility(View.GONE);
                    dividerManageCommentDeleteAndShutupForThreeDay.setVisibility(View.GONE);
                    dividerManageCommentDeleteAndShutupForSevenDay.setVisibility(View.GONE);
                }

                llManageCircle.setVisibility(View.GONE);
                llOnlyDelete.setVisibility(View.GONE);
                llOnlyReport.setVisibility(View.GONE);
                llLongPressComment.setVisibility(View.GONE);
                llOnlyCopy.setVisibility(View.GONE);
                break;
            default:
                throw new IllegalArgumentException("invalid type value");
        }
    }

    /**
     * Lists the rows of all six sections plus cancel. Rows hidden by initWindow are GONE and
     * receive no taps, but their ids stay listed.
     */
    @OnClick({R.id.ll_manage_comment_reply, R.id.ll_long_press_comment_reply, R.id.ll_long_press_comment_copy,
            R.id.ll_long_press_comment_report, R.id.cancel, R.id.ll_manage_comment_copy, R.id.ll_manage_comment_delete, R.id.ll_manage_comment_delete_and_shutup_for_three_day, R.id.ll_manage_comment_delete_and_shutup_for_seven_day, R.id.ll_manage_comment_delete_and_shutup_permanently, R.id.ll_only_delete_delete,
            R.id.ll_only_report_report, R.id.ll_only_copy_copy, R.id.ll_manage_circle_add_to_choiceness, R.id.ll_manage_circle_add_to_choiceness_and_put_top, R.id.ll_manage_circle_add_to_top, R.id.ll_manage_circle_delete, R.id.ll_manage_circle_delete_and_shutup_for_three_day, R.id.ll_manage_circle_delete_and_shutup_for_seven_day, R.id.ll_manage_circle_delete_and_shutup_permanently})
    public void onViewClicked(View view) {
        // Each branch calls the listener only if it implements the sub-interface for that section;
        // a null or mismatched listener skips the call.
        switch (view.getId()) {
            //复制 回复
            case R.id.ll_long_press_comment_copy:
                if (listener != null && listener instanceof LongPressCommentListener) {
                    ((LongPressCommentListener) listener).copy();
                }
                break;
            case R.id.ll_long_press_comment_reply:
                if (listener != null && listener instanceof LongPressCommentListener) {
                    ((LongPressCommentListener) listener).reply();
                }
                break;
            case R.id.ll_long_press_comment_report:
                if (listener != null && listener instanceof LongPressCommentListener) {
                    ((LongPressCommentListener) listener).report();
                }
                break;

            //取消
            case R.id.cancel:
                // onCancel is on the base ManageListener, so it reaches any listener.
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            //删除评论
            case R.id.ll_manage_comment_delete:
                if (listener != null && listener instanceof CommentManageListener) {
                    ((CommentManageListener) listener).delete();
                }
                break;

            //回复评论
            case R.id.ll_manage_comment_reply:
                if (listener != null && listener instanceof CommentManageListener) {
                    ((CommentManageListener) listener).reply();
                }
                break;

            //复制评论
            case R.id.ll_manage_comment_copy:
                if (listener != null && listener instanceof CommentManageListener) {
                    ((CommentManageListener) listener).copy();
                }
                break;
            //删除并禁言三天
            case R.id.ll_manage_comment_delete_and_shutup_for_three_day:
                if (listener != null && listener instanceof CommentManageListener) {
                    ((CommentManageListener) listener).shutupForThreeDay();
                }
                break;
            //删除并禁言7天
            case R.id.ll_manage_comment_delete_and_shutup_for_seven_day:
                if (listener != null && listener instanceof CommentManageListener) {
                    ((CommentManageListener) listener).shutupForSevenDay();
                }
                break;
            //删除并禁言永久
            case R.id.ll_manage_comment_delete_and_shutup_permanently:
                if (listener != null && listener instanceof CommentManageListener) {
                    ((CommentManageListener) listener).shutupPermanently();
                }
                break;

            //后面的是圈子的管理
            case R.id.ll_manage_circle_add_to_choiceness:
                // The same row serves both adding and removing: initWindow's label says which, but
                // the callback is addToChoiceness either way, so the listener has to check the
                // item's isHot itself.
                if (listener != null && listener instanceof CircleManageListener) {
                    ((CircleManageListener) listener).addToChoiceness();
                }

                break;
            // Also used for the "取消精选和置顶" label when the item has isHot 1 and isTop 1; the
            // callback does not change.
            case R.id.ll_manage_circle_add_to_choiceness_and_put_top:
                if (listener != null && listener instanceof CircleManageListener) {
                    ((CircleManageListener) listener).addToChoicenessAndPutTop();
                }
                break;
            // Labelled "置顶" or "取消置顶" depending on isTop, yet it always calls addToTop.
            case R.id.ll_manage_circle_add_to_top:
                if (listener != null && listener instanceof CircleManageListener) {
                    ((CircleManageListener) listener).addToTop();
                }
                break;
            case R.id.ll_manage_circle_delete:
                if (listener != null && listener instanceof CircleManageListener) {
                    ((CircleManageListener) listener).delete();
                }
                break;
            case R.id.ll_manage_circle_delete_and_shutup_for_three_day:
                if (listener != null && listener instanceof CircleManageListener) {
                    ((CircleManageListener) listener).shutupForThreeDay();
                }
                break;
            case R.id.ll_manage_circle_delete_and_shutup_for_seven_day:
                if (listener != null && listener instanceof CircleManageListener) {
                    ((CircleManageListener) listener).shutupForSevenDay();
                }
                break;
            case R.id.ll_manage_circle_delete_and_shutup_permanently:
                if (listener != null && listener instanceof CircleManageListener) {
                    ((CircleManageListener) listener).shutupPermanently();
                }
                break;
            case R.id.ll_only_copy_copy:
                if (listener != null && listener instanceof OnlyCopyListener) {
                    ((OnlyCopyListener) listener).copy();
                }
                break;
            case R.id.ll_only_report_report:
                if (listener != null && listener instanceof OnlyReportListener) {
                    ((OnlyReportListener) listener).report();
                }
                break;
            case R.id.ll_only_delete_delete:
                if (listener != null && listener instanceof OnlyDeleteListener) {
                    ((OnlyDeleteListener) listener).delete();
                }
                break;
            default:
                break;
        }
        // Runs after every branch, including default and a skipped callback, so each listed row
        // makes at most one callback and then closes the dialog.
        dismiss();
    }

    /**
     * Base type the dialog holds; implement the sub-interface that matches the type passed to
     * setup. A class implementing both CommentManageListener and CircleManageListener has one
     * delete method and one set of shutup methods serving both sections, because the signatures
     * match.
     */
    public interface ManageListener {
        void onCancel();
    }

    public interface CommentManageListener extends ManageListener {
        void reply();

        void delete();

        void copy();

        void shutupForThreeDay();

        void shutupForSevenDay();

        void shutupPermanently();
    }

    public interface CircleManageListener extends ManageListener {
        void addToChoiceness();

        void addToTop();

        void addToChoicenessAndPutTop();

        void delete();

        void shutupForThreeDay();

        void shutupForSevenDay();

        void shutupPermanently();
    }

    /**
     * Used by type 4; its reply and copy share signatures with CommentManageListener, so a class
     * implementing both answers both sections with the same methods.
     */
    public interface LongPressCommentListener extends ManageListener {
        void reply();

        void copy();

        void report();
    }

    /**
     * Used by type 2.
     */
    public interface OnlyReportListener extends ManageListener {
        void report();
    }

    /**
     * Used by type 3.
     */
    public interface OnlyCopyListener extends ManageListener {
        void copy();
    }


    /**
     * Used by type 1.
     */
    public interface OnlyDeleteListener extends ManageListener {
        void delete();
    }
}
