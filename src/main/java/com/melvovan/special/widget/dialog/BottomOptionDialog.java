/*
 * Shows a full-width list of options anchored to the bottom of the screen, and reports the tapped
 * option to a listener before dismissing. The list is built lazily on the first show(): the
 * adapter, layout manager, divider and click handler are set up once. Later shows only hand the
 * current options to the existing adapter.
 */
package com.melvovan.special.widget.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.adapter.BottomOptionAdapter;
import com.melvovan.special.entity.response.OptionType;
import com.melvovan.special.utils.DisplayUtils;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class BottomOptionDialog extends BaseWindowDialog {

    @BindView(R.id.recyclerView_list)
    RecyclerView recyclerView;

    /**
     * Replaced, not copied, by setOptions. The click handler reads this field, so it must hold the
     * same list the adapter shows.
     */
    private List<OptionType> options = new ArrayList<>();

    private OnOptionSelectedListener listener;

    private BottomOptionAdapter adapter;

    private boolean hasHeader = false;


    public BottomOptionDialog(Context context) {
        super(context, R.style.no_title_with_anime);
    }

    public BottomOptionDialog(Context context, int extraStyle) {
        super(context, R.style.no_title_with_anime, extraStyle);
    }

    /**
     * Takes effect at the next show(). A dialog already on screen keeps its old list.
     */
    public void setOptions(List<OptionType> options) {
        this.options = options;
    }

    public void setListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The first call creates everything. After that, only the data is refreshed.
     */
    private void initWindow() {
        if (adapter == null) {
            adapter = new BottomOptionAdapter(options);
            if (hasHeader) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.header_view_option_layout, null);
                adapter.addHeaderView(view);
            }
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // The divider count comes from the list size at the first show. Later setNewData calls
            // do not update it.
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext()).setItemCount(options.size()).setDrawLastDivider(true));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the options field, which is the list last passed to the
                    // adapter.
                    OptionType optionType = options.get(position);
                    if (listener != null) {
                        listener.onOptionSelected(optionType);
                    }
                    dismiss();
                }
            });
        } else {
            adapter.setNewData(options);
        }
    }

    @Override
    public void show() {
        // The list is configured after super.show(), so calling setOptions before show() is
        // enough.
        super.show();
        initWindow();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_report_cheating;
    }

    @Override
    protected int getHeight() {
        // For extraStyle above 7, the height is a fixed share of the screen: for example, 0.56 ×
        // 2000 px gives 1120 px. Otherwise the base height is used.
        if (extraStyle <= 7) {
            super.getHeight();
            return super.getHeight();
        } else {
            return (int) (DisplayUtils2.getScreenHeight() * 0.56);
        }
    }

    @Override
    protected int getWidth() {
        return DisplayUtils.getScreenWidth();
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }


    public interface OnOptionSelectedListener {
        void onOptionSelected(OptionType option);
    }
}
