/*
 * Shows a vertical list of subjects and opens a reading screen for the one tapped. onCreate sets
 * the layout and title, builds the adapter over the subjects list, then asks the presenter to
 * load; the presenter answers through successLoadList or one of the failLoad methods. The adapter
 * holds the same list instance the activity refills, so a refresh is clear, addAll and
 * notifyDataSetChanged. The isLoaded flag limits the error screen to one showing per load attempt.
 */
package com.melvovan.special.activities.special_subject;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.activities.boutique_reading.BoutiqueReadingActivity;
import com.melvovan.special.adapter.SpecialSubjectAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SpecialSubject;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc: 专题知识
 */

public class SpecialSubjectActivity extends LoadActivity implements SubjectContract.SubjectView {

    @BindView(R.id.recyclerView_list)
    RecyclerView recyclerView;

    /**
     * Built in the field initializer with this activity as its view; createPresenter hands this
     * same instance to the base class.
     */
    private SubjectPresenterImpl presenter = new SubjectPresenterImpl(this);
    private SpecialSubjectAdapter adapter;
    /**
     * Shared with the adapter and never reassigned, only cleared and refilled, so the adapter
     * always sees the current items.
     */
    private List<SpecialSubject> subjects = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_special_subject);
        initTitle();
        initRecyclerView();
        initViews();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        initViews();
    }

    private void initViews() {
        // Set before each request so the next failure callback can show the error screen.
        isLoaded = true;
        if (presenter == null) {
            presenter = new SubjectPresenterImpl(this);
        }
        presenter.loadSubjects();
    }

    private void initTitle() {
        titleText.setText("专题知识");
    }

    @Override
    public void successLoadList(List<SpecialSubject> subjects) {
        // A null or empty list shows the empty placeholder instead; the previously shown items
        // stay in the list.
        if (subjects != null && subjects.size() > 0) {
            this.subjects.clear();
            this.subjects.addAll(subjects);
            refreshList();
        } else {
            loadEmpty(R.drawable.zwjl, getString(R.string.no_article));
        }
    }

    private void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadSuccess();
    }

    private void initRecyclerView() {
        // The guard stops a repeated call from adding a second divider decoration or a second
        // adapter.
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new DividerItemDecoration(context).setHeight(2).setColor(R.color.white));
            adapter = new SpecialSubjectAdapter(subjects);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Indexes the activity's shared list, which is the adapter's data, so position
                    // matches the tapped row.
                    SpecialSubject item = subjects.get(position);
                    // Items with id -1 are skipped: no analytics event and no navigation.
                    if (item != null && item.id != -1) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", "" + item.name);
                        map.put("id", "" + item.id);
                        Analytics.onEventWithMap("Android_Discover_Subject_Item", map);
                        Intent intent = new Intent(context, BoutiqueReadingActivity.class);
                        intent.putExtra("article_cid", item.id);
                        intent.putExtra("article_cid_title", item.name);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        showLoadError();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        showLoadError();
    }

    private void showLoadError() {
        // For example, the first failure shows the message and resets isLoaded to false, so a
        // second failure before reLoad shows nothing; reLoad calls initViews, which sets it true
        // again.
        if (isLoaded) {
            loadFailed(getResources().getString(R.string.load_failed_error));
            isLoaded = false;
        }
    }
}
