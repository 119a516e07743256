/*
 * Shows modules, each with an icon and a name shortened to four characters. RecyclerView's create
 * and bind calls forward to createHolder and bindHolder. bindHolder attaches a click that passes
 * the bound position to the base class's loader, then fills the name and icon from the
 * ModuleListBean at that position. A null module list yields zero items.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.base.BaseListAdapter;
import com.melvovan.special.base.BaseViewHolder2;
import com.melvovan.special.entity.response.ModuleListBean;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块适配
 */
@SuppressWarnings("rawtypes")
public class StudentModuleAdapter extends BaseListAdapter {
    private final Context context;

    /**
     * The constructor overwrites this with the caller's list itself, so later changes to that list
     * appear after the adapter is refreshed.
     */
    private List<ModuleListBean> modules = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SimpleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public StudentModuleAdapter(Context context, List<ModuleListBean> modules) {
        this.context = context;
        this.modules = modules;
    }

    public SimpleViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_module, parent, false);
        SimpleViewHolder viewHolder = new SimpleViewHolder(view);

        return viewHolder;
    }

    public void bindHolder(final SimpleViewHolder holder, final int position) {
        // The loader is looked up when the click happens and receives the position captured when
        // this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loader != null) {
                    loader.onItemClick(v, position);
                }
            }
        });
        ModuleListBean bean = modules.get(position);
        // When the name is absent, the text view is cleared.
        if (UrlStringUtils.allPresent(bean.module_name)) {
            // A name longer than four characters keeps its first four plus three dots, so a
            // six-character name shows as its first four followed by ...; a name of exactly four
            // characters is shown whole.
            if (bean.module_name.length() > 4) {
                holder.tv_item_name.setText(bean.module_name.substring(0, 4) + "...");
            } else {
                holder.tv_item_name.setText(bean.module_name);
            }
        } else {
            holder.tv_item_name.setText("");
        }
        if (UrlStringUtils.allPresent(bean.module_icon)) {
            // Icons are loaded through the grey display variant. With no icon URL, the image view
            // shows the default picture.
            ImageLoader.displayGreyUrl(bean.module_icon, holder.iv_item_icon);
        } else {
            // Setting the default picture on every row without an icon keeps a recycled row from
            // showing an icon from its earlier binding.
            holder.iv_item_icon.setImageResource(R.drawable.default_pic);
        }
    }

    @Override
    public int getItemCount() {
        return modules == null ? 0 : modules.size();
    }

    public static class SimpleViewHolder extends BaseViewHolder2 {
        @BindView(R.id.iv_item_icon)
        ImageView iv_item_icon;
        @BindView(R.id.tv_item_name)
        TextView tv_item_name;

        public SimpleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
