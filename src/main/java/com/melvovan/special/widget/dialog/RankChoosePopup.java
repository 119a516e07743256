/*
 * Full-width drop-down popup with radio buttons for choosing a ranking. The rankType given at
 * construction only picks the layout, with 2 choosing the teacher variant. Each check change
 * dismisses the popup and reports 1 for the run button, 2 for the grade button, and 0 for any
 * other id. Checking the run button at the end of initView fires the change listener inside the
 * constructor. At that point listener is still null, so that first choice is not reported.
 */
package com.melvovan.special.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melvovan.special.R;

public class RankChoosePopup extends PopupWindow {
    public interface RankSelectListener {
        /**
         * 排名选择
         *
         * @param rankType 1 - 跑步排名  2 - 成绩排名  其他为 0
         */
        void onRankSelected(int rankType);
    }

    private RankSelectListener listener;

    public RankChoosePopup setListener(RankSelectListener listener) {
        this.listener = listener;
        return this;
    }

    private Activity activity;
    private int rankType;

    public RankChoosePopup(Activity activity, int rankType) {
        super();
        this.activity = activity;
        this.rankType = rankType;
        initView();
    }

    public void initView() {
        int layoutToInflate = rankType == 2 ? R.layout.popup_choose_rank_for_teacher : R.layout.popup_choose_rank;
        View view = LayoutInflater.from(activity).inflate(layoutToInflate, null);
        // Display width in pixels; the popup spans the whole screen width.
        int weight = activity.getWindowManager().getDefaultDisplay().getWidth();
        setContentView(view);
        setWidth(weight);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable and outside-touchable together with the background drawable set below let an
        // outside tap or the back key close the popup.
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable());
        RadioGroup rgRank = (RadioGroup) view.findViewById(R.id.rg_rank);
        RadioButton rbRun = (RadioButton) view.findViewById(R.id.rb_run);
        rgRank.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                dismiss();
                // This local shadows the field; the field only chose the layout.
                int rankType = 0;
                switch (checkedId) {
                    case R.id.rb_run:
                        rankType = 1;
                        break;
                    case R.id.rb_grade:
                        rankType = 2;
                        break;
                    default:
                        break;
                }
                if (listener != null) {
                    listener.onRankSelected(rankType);
                }
            }
        });
        // Fires onCheckedChanged at once, before setListener can have been called, so nothing is
        // reported for this default.
        rbRun.setChecked(true);
    }

    public void toggle(View view) {
        // 18 px downward. The x offset is half the anchor's width, e.g. 200 gives 100.
        int offset = 18;
        // A second toggle while the popup is shown closes it instead.
        if (!isShowing()) {
            showAsDropDown(view, view.getWidth() / 2, offset);
        } else {
            dismiss();
        }
    }
}
