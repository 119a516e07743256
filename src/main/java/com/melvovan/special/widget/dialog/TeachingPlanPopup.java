/*
 * Full-width drop-down popup that lists teaching plan names as tags in a flow layout.
 * bindTagLayout copies each plan's name into the adapter values and the index of each checked plan
 * into the preselected set, so tag positions match list indexes. Selected tags switch to the
 * pressed background with white text, and unselected ones return to the normal look. A tap on any
 * tag reports its position and dismisses the popup. The plans list is read only while building, so
 * later changes to it are not shown.
 */
package com.melvovan.special.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvovan.special.R;
import com.melvovan.special.entity.TeachingPlan;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class TeachingPlanPopup extends PopupWindow {

    public interface TeachingPlanSelectListener {

        void onPlanSelected(int position);
    }

    private TeachingPlanSelectListener listener;

    public TeachingPlanPopup setListener(TeachingPlanSelectListener listener) {
        this.listener = listener;
        return this;
    }

    private Activity activity;
    private List<TeachingPlan> plans;

    public TeachingPlanPopup(Activity activity, List<TeachingPlan> plans) {
        super();
        this.activity = activity;
        this.plans = plans;
        initView();
    }

    public void initView() {
        int layoutToInflate = R.layout.popup_choose_teaching_plan;
        View view = LayoutInflater.from(activity).inflate(layoutToInflate, null);
        // Display width in pixels, used as the popup width.
        int weight = activity.getWindowManager().getDefaultDisplay().getWidth();
        setContentView(view);
        TagFlowLayout tagLayout = (TagFlowLayout) view.findViewById(R.id.group_layout);
        // Tags are built before sizing; the popup then takes full screen width and wrap-content
        // height.
        bindTagLayout(tagLayout);
        setWidth(weight);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable());
    }

    public void bindTagLayout(final TagFlowLayout tagLayout) {
        List<String> mVals = new ArrayList<>();
        final HashSet<Integer> selectedPosition = new HashSet<>();
        // A null plans list throws here; an empty list gives no tags and an empty preselected set.
        for (int i = 0; i < plans.size(); i++) {
            TeachingPlan plan = plans.get(i);
            mVals.add(plan.name);
            if (plan.checked) {
                // E.g. plans A, B (checked), C (checked) give values A, B, C and preselected
                // positions 1 and 2.
                selectedPosition.add(i);
            }
        }

        TagAdapter<String> courseGroupAdapter = new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout flowLayout, int i, String s) {
                TextView tag = (TextView) LayoutInflater.from(activity).
                        inflate(R.layout.teaching_plan_group_tag,
                                tagLayout, false);
                tag.setText(s);
                // Every tag starts with the normal background; the selected look is applied in
                // onSelected and removed in unSelected below.
                tag.setBackground(ContextCompat.getDrawable(activity, R.drawable.tag_bg_normal_course));
                if (getPreCheckedList().contains(i)) {
                    tag.setTextColor(ContextCompat.getColor(activity, R.color.black4d4d4d));
                } else {
                    tag.setTextColor(ContextCompat.getColor(activity, R.color.black4d4d4d));
                }
                return tag;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView tagView = (TextView) view;
                tagView.setBackground(ContextCompat.getDrawable(activity, R.drawable.tag_bg_pressed_course));
                tagView.setTextColor(ContextCompat.getColor(activity, R.color.white));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView tagView = (TextView) view;
                tagView.setBackground(ContextCompat.getDrawable(activity, R.drawable.tag_bg_normal_course));
                tagView.setTextColor(ContextCompat.getColor(activity, R.color.black4d4d4d));
            }
        };
        // Set before setAdapter, which reads the preselected positions when it builds the tags.
        courseGroupAdapter.setSelectedList(selectedPosition);
        tagLayout.setAdapter(courseGroupAdapter);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (listener != null) {
                    // position is the index into plans, since tags were added in list order.
                    listener.onPlanSelected(position);
                }
                dismiss();
                return false;
            }

        });
    }

    public void toggle(View view) {
        // 9 px below the anchor; the x offset is half the anchor's width, e.g. 300 gives 150.
        int offset = 9;
        if (!isShowing()) {
            showAsDropDown(view, view.getWidth() / 2, offset);
        } else {
            dismiss();
        }
    }
}
