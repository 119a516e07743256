/*
 * Shows a searchable list of schools fetched by SchoolPresenterImpl and lets the user pick one and
 * confirm it. allSchools holds the last fetched list, and schools is the list the adapter
 * displays. filterSchools refills schools by substring match, and emptying the search box restores
 * the full list. Each entry's is_current flag marks the choice: the fetch reconciles it against
 * SchoolState, and a click sets it. The confirm button reads the flag back, stores the school in
 * SchoolState and AppPrefs, and returns it as the activity result.
 */
package com.melvovan.special.activities.privateschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.adapter.ChoosePrivateSchoolAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.private_login.PrivateSchool;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.location.SchoolState;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.edittext.CrossEditText;

import java.util.ArrayList;
import java.util.List;

public class ChoosePrivateSchoolActivity extends LoadActivity implements BaseQuickAdapter.OnItemClickListener, SchoolContract.SchoolView {

    @BindView(R.id.default_tool_bar_divider)
    View default_tool_bar_divider;
    @BindView(R.id.recyclerView_circle_list)
    RecyclerView mRecycler;
    @BindView(R.id.et_search)
    CrossEditText editText;
    @BindView(R.id.tv_near_by)  //附近的学校
            TextView tv_near_by;

    /**
     * Created once in showSchoolList around the schools list itself, so editing that list and
     * calling notifyDataSetChanged redraws the rows.
     */
    private ChoosePrivateSchoolAdapter adapter;
    /**
     * The current choice, set by the fetch, a click or the confirm button; nothing here resets it
     * to null.
     */
    private PrivateSchool selectedSchool;
    /**
     * Rows backing the adapter. It stays null until a fetch returns a non-empty list, which is why
     * the handlers check it.
     */
    private List<PrivateSchool> schools;
    /**
     * Holds the very list the last fetch delivered, not a copy; filtering reads it but never adds
     * or removes entries.
     */
    private List<PrivateSchool> allSchools;

    /**
     * Built at field initialisation with this activity as its view; createPresenter and
     * requestSchools use this same instance.
     */
    private SchoolPresenterImpl presenter = new SchoolPresenterImpl(this);
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_choose_school);
        setupToolbar();
        initViews();
        requestSchools();
    }

    private void initViews() {
        // The keyboard action filters by the trimmed text, or shows a toast when it is blank.
        // Returning false leaves the key event unconsumed.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //键盘回车执行搜素
                keyword = editText.getText().toString();
                keyword = keyword.trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showTextToast(context, "请输入你搜索学校~");
                } else {
                    filterSchools();
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters at once, so typing "Park" narrows the list letter by letter
                // without pressing enter.
                keyword = editText.getText().toString().trim();
                if (keyword.length() > 0) {
                    filterSchools();
                } else {
                    tv_near_by.setVisibility(View.GONE);
                    if (schools != null) {
                        schools.clear();
                    }
                    keyword = "";
                    // allSchools is non-empty only after a fetch that also created schools, so
                    // past this check addAll always has a list to fill.
                    if (allSchools == null || allSchools.size() == 0) {
                        return;
                    }
                    schools.addAll(allSchools);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    //按照关键字过滤学校
    private void filterSchools() {
        // Before a non-empty fetch there is nothing to search, so only a toast is shown.
        if (schools == null) {
            ToastUtils.showTextToast(context, "没有找到你搜索学校~");
        } else {
            schools.clear();
            for (PrivateSchool data : allSchools) {
                if (data != null && !TextUtils.isEmpty(data.school_name)) {
                    // The match is a case-sensitive substring test: "Park" matches "North Park"
                    // but not "north park". The contains check skips an entry equal to one already
                    // added.
                    if (data.school_name.contains(keyword) && !schools.contains(data)) {
                        schools.add(data);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            tv_near_by.setVisibility(View.GONE);
        }

    }

    /**
     * Recreates the presenter if it is missing, then fetches; the answer comes back through
     * successGetPrivateSchoolList or failLoad.
     */
    private void requestSchools() {
        if (presenter == null) {
            presenter = new SchoolPresenterImpl(this);
        }
        presenter.requestSchools();
    }

    /**
     * Reuses the base title bar: the left text cancels and closes the screen, and the right text
     * confirms. The back arrow is made INVISIBLE, so it still takes up its space.
     */
    private void setupToolbar() {
        tv_near_by.setVisibility(View.GONE);
        default_tool_bar_divider.setVisibility(View.GONE);
        titleText.setText(getString(R.string.choose_school));
        rightText.setVisibility(View.VISIBLE);
        leftText.setText(getString(R.string.cancel));
        leftText.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.INVISIBLE);
        rightText.setText(getString(R.string.ensure));
        rightText.setTextColor(ContextCompat.getColor(context, R.color.theme_color));

        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm takes the first shown row with is_current == 1. If no shown row has the
                // flag, the earlier selectedSchool is used, and the toast appears only when that
                // is null.
                if (schools != null) {
                    for (PrivateSchool data : schools) {
                        if (data.is_current == 1) {
                            selectedSchool = data;
                            break;
                        }
                    }
                    if (selectedSchool == null) {
                        ToastUtils.showTextToast(context, "请先选择学校~");
                    } else {
                        // Stores the choice in SchoolState, saves its school_id in AppPrefs, and
                        // returns it to the caller under the "private_school" extra with
                        // RESULT_OK.
                        SchoolState.getInstance().setSchool(selectedSchool);
                        AppPrefs.setSchoolId(selectedSchool.school_id);
                        Intent intent = new Intent();
                        intent.putExtra("private_school", selectedSchool);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * The RecyclerView setup runs only on the first call. Later fetches reuse the adapter that
     * already wraps schools and just switch to the loaded state.
     */
    private void showSchoolList() {
        if (schools == null) {
            schools = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new ChoosePrivateSchoolAdapter(schools);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);
            mRecycler.setLayoutManager(layoutManager);
            mRecycler.setHasFixedSize(true);
            mRecycler.addItemDecoration(new DividerItemDecoration(context));
            mRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
        loadSuccess();
    }

    /**
     * A retry from the base failure screen issues the school request again.
     */
    @Override
    public void reLoad() {
        super.reLoad();
        requestSchools();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        if (schools != null) {
            // Single choice: the clicked entry is set to 1 and every other entry to 0, including
            // entries hidden by the filter.
            selectedSchool = schools.get(i);
            // Entries are compared with equals, so any entry equal to the clicked one is flagged,
            // not only the same object.
            for (PrivateSchool data : schools) {
                // 只可以单选
                if (data.equals(selectedSchool)) {
                    data.is_current = 1;
                } else {
                    data.is_current = 0;
                }
            }
            if (allSchools != null) {
                for (PrivateSchool data : allSchools) {
                    if (data != null && !data.equals(selectedSchool)) {
                        data.is_current = 0;
                    }
                }
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void successGetPrivateSchoolList(List<PrivateSchool> schools) {
        allSchools = schools;
        // When SignRegionPicker.isEmpty reports no schools, the empty state is shown and schools
        // and the adapter keep their previous contents.
        if (SignRegionPicker.isEmpty(schools)) {
            loadEmpty();
        } else {
            if (this.schools == null) {
                this.schools = new ArrayList<>();
            } else {
                this.schools.clear();
            }
            this.schools.addAll(schools);

            PrivateSchool currentSchool = SchoolState.getInstance().getSchool();
            // With no stored school, the first entry the server flagged becomes the selection and
            // is stored in SchoolState.
            if (currentSchool == null) {
                for (PrivateSchool data : this.schools) {
                    if (data.is_current == 1) {
                        selectedSchool = data;
                        SchoolState.getInstance().setSchool(data);
                        break;
                    }
                }
            } else {
                // With a stored school, the stored one wins. For example, if the server flags B
                // while SchoolState holds A, B is reset to 0 and A is set to 1. If A is missing
                // from the list, every flag is cleared and selectedSchool keeps its earlier value.
                for (PrivateSchool data : this.schools) {
                    if (data.is_current == 1) {
                        // 本来就是当前的，那么更新数据
                        if (data.equals(currentSchool)) {
                            selectedSchool = data;
                            SchoolState.getInstance().setSchool(data);
                        } else {
                            // 本身是当前的，但是服务器算，换了
                            data.is_current = 0;
                        }
                    } else {
                        //  之前不是当前的，现在变了
                        if (data.equals(currentSchool)) {
                            data.is_current = 1;
                            selectedSchool = data;
                            SchoolState.getInstance().setSchool(data);
                        }
                    }
                }
            }

            showSchoolList();
        }
    }

    /**
     * Both failure overrides only pass through to LoadActivity's handling.
     */
    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
    }

    @Override
    public void failLoad(String error) {
        super.failLoad(error);
    }

    /**
     * Hands the presenter to LoadActivity as a Releasable; calling release on it detaches this
     * activity from pending responses.
     */
    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
