/*
 * Shows a list of terms with their grades, fetched from the server for one selected term, and lets
 * the user expand another term by tapping it. onCreate reads the starting term id from the
 * launching intent and asks the presenter to load it. The presenter answers through
 * successLoadList or one of the failLoad overloads. The same termList instance is handed to the
 * adapter once and refilled in place afterwards, so later loads only need notifyDataSetChanged.
 * The failShowsPage flag decides whether a failed request also calls loadFailed.
 */
package com.melvovan.special.activities.school_grade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.adapter.SchoolGradeAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SchoolGradeResponse;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SchoolGradeActivity extends LoadActivity implements SchoolGradeContract.SchoolGradeView {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Term whose details are requested and handed to the adapter; it stays 0 when the intent
     * carries no extras and is replaced by the id of a tapped term.
     */
    private long termId;
    /**
     * Shared with the adapter by reference, so it must be cleared and refilled rather than
     * reassigned, or the adapter would keep the old list.
     */
    private List<SchoolGradeResponse.TermListBean> termList = new ArrayList<>();
    private SchoolGradePresenterImpl presenter = new SchoolGradePresenterImpl(this);
    private SchoolGradeAdapter adapter;
    /**
     * True only for the first load from initViews; reLoad and item taps set it false, so their
     * failures do not call loadFailed.
     */
    private boolean failShowsPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_school_grade);
        initTitle();
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // The current value, 0 on first creation, is the fallback when the extra is absent.
            termId = intent.getLongExtra("term_id", termId);
        }
        initViews();
    }

    private void initViews() {
        failShowsPage = true;
        requestTermList();
    }

    private void requestTermList() {
        if (presenter == null) {
            presenter = new SchoolGradePresenterImpl(this);
        }
        presenter.loadGradeList(termId);
    }

    private void initTitle() {
        titleText.setText("乐跑成绩");
    }

    @Override
    public void reLoad() {
        super.reLoad();
        failShowsPage = false;
        requestTermList();
    }

    @Override
    public void failLoad(Result data) {
        super.failLoad(data);
        if (failShowsPage) {
            loadFailed();
        }
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        if (failShowsPage) {
            loadFailed();
        }
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void successLoadList(SchoolGradeResponse datas) {
        // A null response or an empty term_list shows the empty state instead of an emptied list.
        if (datas != null && !SignRegionPicker.isEmpty(datas.term_list)) {
            List<SchoolGradeResponse.TermListBean> term_list = datas.term_list;
            if (termList != null)
                termList.clear();
            termList.addAll(term_list);
            setAdapter();
        } else {
            loadEmpty();
        }
    }

    /**
     * The first call builds the adapter, divider, vertical layout manager and click handler; later
     * calls reuse them and only refresh rows from the refilled termList. Either way the page is
     * then marked loaded.
     */
    public void setAdapter() {
        if (adapter == null) {
            adapter = new SchoolGradeAdapter(termList, termId);
            DividerItemDecoration divider = new DividerItemDecoration(activity)
                    .setDividerHeight(8)
                    .setDividerColor(R.color.windowBackground);
            recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // -1 is RecyclerView's no-position value, so such clicks never reach
                    // termList.get.
                    if (position != -1) {
                        SchoolGradeResponse.TermListBean termListBean = termList.get(position);
                        // Only a term with a positive id that is not already expanded starts a
                        // request; tapping the expanded term does nothing.
                        if (termListBean != null &&
                                termListBean.term_info != null &&
                                termListBean.term_info.term_id > 0 &&
                                !termListBean.term_info.isExpand) {
                                termId = termListBean.term_info.term_id;
                                // The adapter gets the new id before the data arrives; the
                                // refreshed list then comes back through successLoadList.
                                SchoolGradeActivity.this.adapter.setExpandedTermId(termId);
                                failShowsPage=false; //加载失败时不显示失败页面
                                requestTermList();
                        }
                    }
                }
            });
            recyclerview.addItemDecoration(divider);
            recyclerview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        loadSuccess();
    }
}
