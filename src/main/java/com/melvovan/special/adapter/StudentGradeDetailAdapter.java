/*
 * Shows a student's result for each test module: a name, a main value with its unit, and an
 * optional second value with its unit. RecyclerView's create and bind calls forward to
 * createHolder and bindHolder. bindHolder reads the GradeInfoBean at the position and wires a
 * click to the base class's loader. It then sets each view's text and visibility in a fixed order,
 * where later steps can override earlier ones. A null grades list yields zero items.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.base.BaseListAdapter;
import com.melvovan.special.base.BaseViewHolder2;
import com.melvovan.special.entity.response.GradeInfoBean;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class StudentGradeDetailAdapter extends BaseListAdapter {
    private final Context context;

    /**
     * The constructor replaces this empty list with the caller's list itself, so later changes to
     * that list appear after the adapter is refreshed.
     */
    private List<GradeInfoBean> grades = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SimpleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public StudentGradeDetailAdapter(Context context, List<GradeInfoBean> grades) {
        this.context = context;
        this.grades = grades;
    }

    public SimpleViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_student_grade_detail_list,
                parent, false);
        return new SimpleViewHolder(view);
    }


    public void bindHolder(final SimpleViewHolder holder, final int position) {
        // The click reports the position captured at bind time. loader is checked only when the
        // click happens, so it may be set after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loader != null) {
                    loader.onItemClick(v, position);
                }
            }
        });
        GradeInfoBean bean = grades.get(position);
        if (UrlStringUtils.allPresent(bean.module_name)) {
            holder.tv_item_name.setText(bean.module_name);
        } else {
            holder.tv_item_name.setText("");
        }
        // This step sets an initial unit visibility from unit, but the module_content step below
        // always sets it again, so that later step decides whether the unit shows.
        if (UrlStringUtils.hasEmptyValue(bean.unit)) {
            holder.tv_item_unit.setVisibility(View.GONE);
        } else {
            holder.tv_item_unit.setVisibility(View.VISIBLE);
            holder.tv_item_unit.setText(bean.unit);
        }

        // The second unit's visibility set here holds only when module_content_other is empty;
        // otherwise the later step overrides it.
        if (UrlStringUtils.hasEmptyValue(bean.unit_other)) {
            holder.tv_item_name_unit_other.setVisibility(View.GONE);
        } else {
            holder.tv_item_name_unit_other.setVisibility(View.VISIBLE);
            holder.tv_item_name_unit_other.setText(bean.unit_other);
        }


        if (UrlStringUtils.allPresent(bean.module_content)) {
            holder.tv_item_content.setText(bean.module_content);
            // The unit shows beside a real value and is hidden for 免测, 免跑 or --. So content 12.5
            // shows its unit, while 免测 shows on its own.
            if (!"免测".equals(bean.module_content) && !"免跑".equals(bean.module_content) && !"--".equals(bean.module_content)) {
                holder.tv_item_unit.setVisibility(View.VISIBLE);
            } else {
                holder.tv_item_unit.setVisibility(View.GONE);
            }
        } else {
            holder.tv_item_content.setText("--");
            holder.tv_item_unit.setVisibility(View.GONE);
        }

        if (UrlStringUtils.hasEmptyValue(bean.module_content_other)) {
            // When there is no second value, a 身高体重 row keeps the second content view visible but
            // blank; every other module hides it.
            if ("身高体重".equals(bean.module_name)) {
                holder.tv_item_content_other.setVisibility(View.VISIBLE);
                holder.tv_item_content_other.setText("");
            } else {
                holder.tv_item_content_other.setVisibility(View.GONE);
            }
        } else {
            // These same markers hide both the second value and its unit. Otherwise both are shown
            // and the second value's text is set.
            if ("免测".equals(bean.module_content_other) || "免跑".equals(bean.module_content_other) || "--".equals(bean.module_content_other)) {
                holder.tv_item_content_other.setVisibility(View.GONE);
                holder.tv_item_name_unit_other.setVisibility(View.GONE);
            } else {
                holder.tv_item_content_other.setVisibility(View.VISIBLE);
                holder.tv_item_name_unit_other.setVisibility(View.VISIBLE);
                holder.tv_item_content_other.setText(bean.module_content_other);
            }
        }


    }

    @Override
    public int getItemCount() {
        return grades == null ? 0 : grades.size();
    }

    public static class SimpleViewHolder extends BaseViewHolder2 {
        @BindView(R.id.tv_item_content)
        TextView tv_item_content;
        @BindView(R.id.tv_item_name)
        TextView tv_item_name;
        @BindView(R.id.tv_item_content_other)
        TextView tv_item_content_other;
        @BindView(R.id.tv_item_unit)
        TextView tv_item_unit;
        @BindView(R.id.tv_item_name_unit_other)
        TextView tv_item_name_unit_other;

        public SimpleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
