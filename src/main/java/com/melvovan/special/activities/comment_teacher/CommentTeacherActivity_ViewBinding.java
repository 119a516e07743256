/*
 * Wires CommentTeacherActivity to its layout: the constructor first lets the base binding run,
 * then looks up each annotated view in source and assigns it to the matching activity field. The
 * check row, the submit button and the toolbar back button each get a debouncing click listener
 * that forwards to target.onClick, where the activity switches on the view id. unbind undoes both
 * steps, nulling the activity's view fields and detaching the three listeners through views this
 * binding keeps itself.
 */
package com.melvovan.special.activities.comment_teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.RatingBar;
import com.melvovan.special.widget.textview.CustomTextView;

public class CommentTeacherActivity_ViewBinding<T extends CommentTeacherActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * Views held only so unbind can detach their listeners; the back button has no field on the
     * activity, so this is its only reference.
     */
    private View rlCheckView;
    private View submitCommentView;
    private View backView;

    public CommentTeacherActivity_ViewBinding(final T target, View source) {
        // The base binding binds the inherited LoadActivity views before the fields of this screen
        // are set.
        super(target, source);

        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source,R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
        // Fails with this description if the layout lacks the id; one lookup serves both the
        // mRlCheck field and the click binding.
        final View rlCheckButton = Utils.findRequiredView(source,R.id.rl_check,"field 'mRlCheck' and method 'onClick'");
        target.mRlCheck = Utils.castView(rlCheckButton, R.id.rl_check, "field 'mRlCheck'", RelativeLayout.class);
        rlCheckView = rlCheckButton;
        // Butter Knife's debouncing listener ignores rapid repeat clicks before forwarding.
        rlCheckButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mRating = Utils.findRequiredViewAsType(source,R.id.rating, "field 'mRating'", RatingBar.class);
        target.mIvCheck = Utils.findRequiredViewAsType(source,R.id.iv_check, "field 'mIvCheck'", ImageView.class);
        target.mTvCourseName = Utils.findRequiredViewAsType(source,R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
        target.mEtAddComment = Utils.findRequiredViewAsType(source,R.id.et_add_comment, "field 'mEtAddComment'", EditText.class);
        final View submitCommentButton = Utils.findRequiredView(source, R.id.tv_submit_comment,"field 'mTvSubmitComment' and method 'onClick'");
        target.mTvSubmitComment = Utils.castView(submitCommentButton, R.id.tv_submit_comment, "field 'mTvSubmitComment'", TextView.class);
        submitCommentView = submitCommentButton;
        submitCommentButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mTvLeftCount = Utils.findRequiredViewAsType(source,R.id.tv_left_count, "field 'mTvLeftCount'", TextView.class);
        // Bound for its click only; no activity field receives this view.
        final View backButton = Utils.findRequiredView(source,R.id.default_tool_bar_imageview_back, "method 'onClick'");
        backView = backButton;
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind, since the base binding may drop its own reference
        // to the target.
        T target = this.target;

        super.unbind();
        target.defaultToolBarTextview = null;
        target.mRlCheck = null;
        target.mRating = null;
        target.mIvCheck = null;
        target.mTvCourseName = null;
        target.mEtAddComment = null;
        target.mTvSubmitComment = null;
        target.mTvLeftCount = null;

        // Detaching the listeners releases their references to the activity, which they hold
        // through the captured target.
        rlCheckView.setOnClickListener(null);
        rlCheckView = null;
        submitCommentView.setOnClickListener(null);
        submitCommentView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
