/*
 * Builds a focusable, full-width popup answer sheet over the given questions. It tallies their
 * statuses into counts, chooses the score text and which widgets show by mode, and fills a
 * six-column grid with QuestionCountAdapter. A tapped marker or the submit button first dismisses
 * the popup, then passes control to the activity or the submit listener. updateCounts can be
 * called again later to refresh the three counts.
 */
package com.melvovan.special.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvovan.lp_base.uitls.base.ItemClickListener;
import com.melvovan.special.R;
import com.melvovan.special.adapter.QuestionCountAdapter;
import com.melvovan.special.entity.greendao.QuestionModel;
import com.melvovan.special.listener.QuestionClickListener;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;
import java.util.Map;

/**
 * The answer sheet of an exam: one numbered marker per question (QuestionCountAdapter), tapping
 * one jumps to it. Mode 1 (result) also shows the score, or when it will be published; mode 2
 * (exam) has a submit button; mode 3 (practice) shows how many answers are right, wrong and
 * partly right.
 */
public class QuestionCountPopupWindow extends PopupWindow {

    /**
     * Called after the popup has dismissed itself on a submit tap.
     */
    public interface OnSubmitListener {
        void onSubmit();
    }

    /**
     * Kept for string lookups and to hand item taps to the activity if it implements
     * QuestionClickListener.
     */
    private final Activity activity;
    /**
     * Kept as fields because updateCounts rewrites them after construction.
     */
    private final TextView tvRightCount;
    private final TextView tvErrorCount;
    private final TextView tvLeftCount;
    /**
     * May stay null; it is read only at click time, so it can be set after construction.
     */
    private OnSubmitListener submitListener;

    /**
     * countMap holds the number of questions of each kind; the markers follow the order of the
     * questions themselves.
     */
    public QuestionCountPopupWindow(Activity activity, final List<QuestionModel> questions, String score,
                                    String showScoreTime, Map countMap, int currentPosition, int mode) {
        // The layout is inflated with no parent, so its size comes from the MATCH_PARENT ×
        // WRAP_CONTENT passed here; true makes the popup focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_question_count, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        // A transparent background, together with setOutsideTouchable, lets a touch outside close
        // the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View view = getContentView();
        tvRightCount = (TextView) view.findViewById(R.id.tv_popup_right_count);
        tvErrorCount = (TextView) view.findViewById(R.id.tv_popup_error_count);
        tvLeftCount = (TextView) view.findViewById(R.id.tv_popup_left_count);
        TextView tvScore = (TextView) view.findViewById(R.id.tv_popup_score);
        TextView tvSubmit = (TextView) view.findViewById(R.id.tv_popup_submit);

        int right = 0;
        int error = 0;
        int left = 0;
        // Status 2, 3 and 4 add to right, error and left; any other status is counted nowhere. For
        // example, statuses 2, 2, 3, 1 give 2, 1, 0.
        for (int i = 0; i < questions.size(); i++) {
            int status = questions.get(i).getStatus();
            if (status == 2) {
                right++;
            } else if (status == 3) {
                error++;
            } else if (status == 4) {
                left++;
            }
        }
        updateCounts(right, error, left);
        // The counts are filled in every mode but shown only in mode 3.
        tvRightCount.setVisibility(mode == 3 ? View.VISIBLE : View.GONE);
        tvErrorCount.setVisibility(mode == 3 ? View.VISIBLE : View.GONE);
        tvLeftCount.setVisibility(mode == 3 ? View.VISIBLE : View.GONE);

        if (mode == 1) {
            // In mode 1 the publish time wins over the score. A score that
            // UrlStringUtils.allPresent rejects is shown as "0".
            tvScore.setText(UrlStringUtils.allPresent(showScoreTime)
                    ? activity.getString(R.string.widgets_question_score_later, showScoreTime)
                    : activity.getString(R.string.widgets_question_score, UrlStringUtils.allPresent(score) ? score : "0"));
        } else {
            tvScore.setVisibility(View.GONE);
        }

        tvSubmit.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the listener runs.
                dismiss();
                if (submitListener != null) {
                    submitListener.onSubmit();
                }
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_question_count);
        // Six markers per row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 6));
        QuestionCountAdapter adapter = new QuestionCountAdapter(activity, questions, mode, false);
        adapter.setLoader(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dismiss();
                // If the activity does not implement QuestionClickListener, the tap only closes
                // the popup.
                if (QuestionCountPopupWindow.this.activity instanceof QuestionClickListener) {
                    ((QuestionClickListener) QuestionCountPopupWindow.this.activity).adapterViewClick(questions.get(position), view);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        // Brings the current question's marker into view.
        recyclerView.scrollToPosition(currentPosition);
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.submitListener = listener;
    }

    /**
     * Each value fills the matching format string.
     */
    public void updateCounts(int right, int error, int left) {
        tvRightCount.setText(activity.getString(R.string.widgets_question_right_count, right));
        tvErrorCount.setText(activity.getString(R.string.widgets_question_error_count, error));
        tvLeftCount.setText(activity.getString(R.string.widgets_question_left_count, left));
    }
}
