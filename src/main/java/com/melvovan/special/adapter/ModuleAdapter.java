/*
 * Shows a list of modules in a RecyclerView, one row per ModuleListBean, each with an icon and a
 * name. Rows are inflated from item_module into SimpleViewHolder, whose views Butter Knife fills
 * in. Binding writes the module's data and forwards row clicks, with their adapter position, to
 * the inherited loader listener when one is set.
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

public class ModuleAdapter extends BaseListAdapter {

    private final Context context;
    /**
     * The constructor replaces this initial list with the caller's list, which can be null.
     * getItemCount handles the null case.
     */
    private List<ModuleListBean> modules = new ArrayList<>();

    public ModuleAdapter(Context context, List<ModuleListBean> modules) {
        this.context = context;
        this.modules = modules;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSimpleViewHolder(parent, viewType);
    }

    public SimpleViewHolder createSimpleViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_module, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindViewHolder((SimpleViewHolder) holder, position);
    }

    public void bindViewHolder(SimpleViewHolder holder, final int position) {
        // The listener captures the position the row had when it was bound. A click is passed on
        // only when loader is non-null, and is otherwise ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loader != null) {
                    loader.onItemClick(view, position);
                }
            }
        });
        ModuleListBean moduleListBean = modules.get(position);
        // Name and icon are written when present; when absent the name is cleared and the icon
        // shows the default picture.
        if (UrlStringUtils.allPresent(moduleListBean.module_name)) {
            holder.tv_item_name.setText(moduleListBean.module_name);
        } else {
            holder.tv_item_name.setText("");
        }
        if (UrlStringUtils.allPresent(moduleListBean.module_icon)) {
            ImageLoader.displayGreyUrl(moduleListBean.module_icon, holder.iv_item_icon);
        } else {
            holder.iv_item_icon.setImageResource(R.drawable.default_pic);
        }
    }

    @Override
    public int getItemCount() {
        // A null module list gives zero rows instead of throwing.
        return modules == null ? 0 : modules.size();
    }

    public static class SimpleViewHolder extends BaseViewHolder2 {

        @BindView(R.id.iv_item_icon)
        ImageView iv_item_icon;
        @BindView(R.id.tv_item_name)
        TextView tv_item_name;

        public SimpleViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the two @BindView fields through
            // ModuleAdapter$SimpleViewHolder_ViewBinding. It must run before bindViewHolder uses
            // those fields.
            ButterKnife.bind(this, view);
        }
    }
}
