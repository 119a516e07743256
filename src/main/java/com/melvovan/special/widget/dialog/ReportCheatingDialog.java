/*
 * Lists cheat types in a vertical RecyclerView under an inflated header title and reports the
 * tapped entry to a listener before closing. Callers set the list, title and listener before
 * calling show. Each show runs initWindow, which builds the adapter, header and click handling on
 * the first call and only refreshes the data afterwards. The header title is applied on every
 * show.
 */
package com.melvovan.special.widget.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.adapter.OptionDialogAdapter;
import com.melvovan.special.entity.response.CheatType;
import com.melvovan.special.utils.DisplayUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ReportCheatingDialog extends BaseWindowDialog {

    @BindView(R.id.recyclerView_list)
    RecyclerView recyclerView;
    /**
     * Starts empty so initWindow can build the adapter and divider count even if setCheatTypes is
     * never called.
     */
    private List<CheatType> cheatTypes = new ArrayList<>();

    public void setCheatTypes(List<CheatType> cheatTypes) {
        // Replaces the list reference, which initWindow reads when it first builds the adapter and
        // the click handler reads on every tap.
        this.cheatTypes = cheatTypes;
    }

    public interface OnCheatTypeSelectedListener {
        void onSelected(CheatType cheatType);
    }

    private OnCheatTypeSelectedListener listener;

    public void setOnCheatTypeSelectedListener(OnCheatTypeSelectedListener listener) {
        this.listener = listener;
    }

    private OptionDialogAdapter adapter;

    /**
     * Title view inside the header; it stays null until the first initWindow.
     */
    TextView titleView;
    private String title;

    public void setTitle(String title) {
        // Only stored here; it reaches the header on the next show.
        this.title = title;

    }

    public ReportCheatingDialog(Context context) {
        super(context, R.style.no_title_with_anime);
    }

    private void initWindow() {
        // The first show creates the adapter, header, layout manager, divider and click handler.
        // Later shows reuse them, so decorations and listeners are not added twice.
        if (adapter == null) {
            adapter = new OptionDialogAdapter(cheatTypes);
            View headView = LayoutInflater.from(getContext()).inflate(R.layout.header_view_option_layout, null);
            titleView = (TextView) headView.findViewById(R.id.tv_title);
            adapter.addHeaderView(headView);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // The divider gets the item count at build time, e.g. 3 types gives setSpacing(3); the
            // count is not changed on later shows.
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext()).setSpacing(cheatTypes.size()).setDrawLastDivider(true));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes cheatTypes directly. The listener hears the choice before
                    // the dialog closes.
                    CheatType cheatType = cheatTypes.get(position);
                    if (listener != null) {
                        listener.onSelected(cheatType);
                    }
                    dismiss();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        // A title that fails allPresent leaves the header text as it was.
        if (titleView != null && UrlStringUtils.allPresent(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void show() {
        // initWindow runs after super.show on every show, so setters called before show take
        // effect each time.
        super.show();
        initWindow();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_report_cheating;
    }

    @Override
    protected int getWidth() {
        // 80% of the screen width, truncated to int; e.g. 1080 px gives 864.
        return (int) (DisplayUtils.getScreenWidth() * 0.8);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.popup_Animation_scale_in;
    }
}
