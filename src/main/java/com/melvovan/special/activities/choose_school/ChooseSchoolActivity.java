/*
 * Lets the user pick a school, starting from a nearby list and narrowing it by typed text.
 * onCreate reads the current school from the intent, then asks the presenter for schools using the
 * saved location, province and city. successGetNearbySchool keeps the whole response, copies its
 * nearby list into nearBySchools, ticks the current school and sets up the list. Typing filters
 * the response's full school list by name into the same nearBySchools list, and clearing the box
 * restores the nearby list. The confirm button builds a School from the selected or current entry,
 * fills its auth fields from the matching auth_info record, and returns it with result code 543.
 */
package com.melvovan.special.activities.choose_school;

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
import com.melvovan.special.adapter.ChooseSchoolAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.School;
import com.melvovan.special.entity.response.SchoolListResponse;
import com.melvovan.special.entity.response.SchoolListResponse.NearBySchool;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.edittext.CrossEditText;

import java.util.ArrayList;
import java.util.List;

public class ChooseSchoolActivity extends LoadActivity implements BaseQuickAdapter.OnItemClickListener, ChooseSchoolContract.IView {


    @BindView(R.id.recyclerView_circle_list)
    RecyclerView mRecycler;
    @BindView(R.id.et_search)
    CrossEditText editText;
    @BindView(R.id.tv_near_by)
    TextView tv_near_by;
    @BindView(R.id.default_tool_bar_divider)
    View default_tool_bar_divider;

    /**
     * Backing list shared with the adapter. Every refill clears and adds to this same object
     * instead of replacing it, so notifyDataSetChanged is enough to redraw.
     */
    private List<NearBySchool> nearBySchools;
    private ChooseSchoolAdapter adapter;

    /**
     * Set only by a row tap. When it is null, the confirm handler looks for currentSchool in the
     * list instead.
     */
    private NearBySchool selectedSchool;


    private School currentSchool;//当前学校

    private String keyword;

    /**
     * Whole server response kept for later use: list holds the nearby schools,
     * all_school_list.list is searched by name, and auth_info supplies the auth fields on confirm.
     */
    private SchoolListResponse schoolListResponse;

    private NearbySchoolPresenter presenter = new NearbySchoolPresenter(this);


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (nearBySchools != null) {
            // Checks the tapped row and unchecks every other row by comparing each item to it with
            // equals. With rows [A, B, C] and a tap on position 1, only B ends up checked.
            selectedSchool = nearBySchools.get(position);
            for (NearBySchool next : nearBySchools) {
                next.isChecked = next.equals(selectedSchool);
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_choose_school);
        initToolbar();
        // Null when the caller passes no current school; the confirm handler and
        // successGetNearbySchool both check for that.
        currentSchool = getIntent().getParcelableExtra("schoolName");
        initViews();
        requestNearbySchools();
    }

    private void initViews() {
        // The keyboard action runs the search with the trimmed text, or shows a toast when the
        // text is empty. Returning false leaves the action unconsumed.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                keyword = editText.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showTextToast(context, "请输入你搜索学校~");
                } else {
                    searchSchool();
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

                // Every text change filters again; an empty box restores the nearby list saved in
                // schoolListResponse instead.
                keyword = editText.getText().toString().trim();
                if (keyword.length() > 0) {
                    searchSchool();//若输入框不为空，说明是输入学校。搜索学校
                } else {//若输入框为空，相当于点击x
                    tv_near_by.setVisibility(View.VISIBLE);//显示 附近学校
                    if (nearBySchools != null)//清空原有学校列表
                        nearBySchools.clear();
                    keyword = "";//直接赋值为空
                    // Refills from the saved nearby list; before the first response arrives there
                    // is nothing to restore.
                    if (schoolListResponse != null && schoolListResponse.list != null) {
                        nearBySchools.addAll(schoolListResponse.list);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });

    }

    private void searchSchool() {
        // Without a non-empty full school list from the server, only a toast is shown and the
        // current rows stay. Otherwise the keyword is matched as a case-sensitive substring of
        // each name: "Hill" matches "North Hill School" but not "hill school".
        if (schoolListResponse != null && schoolListResponse.all_school_list != null && !SignRegionPicker.isEmpty(schoolListResponse.all_school_list.list)) {
            List<SchoolListResponse.AllSchoolInfo.SchoolInfo> school_info_list = schoolListResponse.all_school_list.list;
            nearBySchools.clear();
            for (SchoolListResponse.AllSchoolInfo.SchoolInfo info : school_info_list) {
                // Entries with no name are skipped, so contains is never called on null.
                if (info == null || TextUtils.isEmpty(info.n)) continue;
                if (info.n.contains(keyword)) {
                    NearBySchool nearBySchool = new NearBySchool();
                    nearBySchool.school_id = info.i;
                    nearBySchool.school_name = info.n;
                    nearBySchool.a = info.a;
                    // Uses NearBySchool's equals to keep repeated entries from the full list out
                    // of the results.
                    if (!nearBySchools.contains(nearBySchool))
                        nearBySchools.add(nearBySchool);
                }
            }
            LogUtils.debug("" + nearBySchools.toString());
            adapter.notifyDataSetChanged();//这里一定是要更新数据的...
            // Hides tv_near_by while search results are shown; clearing the box shows it again.
            tv_near_by.setVisibility(View.GONE);
        } else
            ToastUtils.showTextToast(context, "没有找到你搜索学校~");
    }


    private void requestNearbySchools() {
        if (presenter == null) presenter = new NearbySchoolPresenter(this);
        // Sends the coordinates, province and city saved in AppPrefs, so results follow the last
        // stored location.
        presenter.loadSchools("" + AppPrefs.getLatitude(), "" + AppPrefs.getLongitude(), AppPrefs.getProvince(), AppPrefs.getCityName());
    }

    private void initToolbar() {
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
            public void onClick(View v) {
                finish();
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a response has created nearBySchools.
                if (nearBySchools == null) return;

                // With no row tapped, the current school is looked up in the list by id so that
                // its auth fields can be filled in below. If it is not in the list, selectedSchool
                // stays null.
                if (currentSchool != null && selectedSchool == null) {
                    for (NearBySchool school : nearBySchools) {
                        if (school.school_id == currentSchool.id) {
                            selectedSchool = school;
                            break;
                        }
                    }
                }

                School choosedSchool = null;//包装学校信息
                if (selectedSchool != null) {
                    choosedSchool = new School();
                    choosedSchool.id = selectedSchool.school_id;
                    choosedSchool.name = selectedSchool.school_name;
                    choosedSchool.isChecked = selectedSchool.isChecked;
                    // Takes the first auth_info record whose a matches the selected school's a; if
                    // none matches, the auth fields keep their defaults.
                    for (SchoolListResponse.AuthInfo authInfo : schoolListResponse.auth_info) {
                        if (TextUtils.equals(authInfo.a, selectedSchool.a)) {
                            choosedSchool.auth_type = authInfo.auth_type;
                            choosedSchool.auth_photo = authInfo.auth_photo;
                            choosedSchool.auth_password = authInfo.auth_password;
                            choosedSchool.auth_tips = authInfo.auth_tips;
                            break;
                        }
                    }
                } else {
                    // With no selection and no current school, the user gets a toast and nothing
                    // is returned. Otherwise the School passed in by the caller is returned as is.
                    if (currentSchool == null) {
                        ToastUtils.showTextToast(context, "请先选择学校~");
                        return;
                    }
                    choosedSchool = currentSchool;
                }
                Intent intent = new Intent();
                intent.putExtra("choose", choosedSchool);
                // Returns the School under the extra key "choose" with result code 543 rather than
                // RESULT_OK.
                setResult(543, intent);
                finish();
            }
        });
    }

    /**
     * Runs after each successful load but builds the adapter, layout manager and divider only
     * once; later calls only call loadSuccess.
     */
    private void initRecyclerView() {
        if (nearBySchools == null) {
            nearBySchools = new ArrayList<>();

        }
        if (adapter == null) {
            adapter = new ChooseSchoolAdapter(nearBySchools);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);

            mRecycler.setLayoutManager(linearLayoutManager);
            mRecycler.setHasFixedSize(true);
            mRecycler.addItemDecoration(new DividerItemDecoration(context));
            mRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
        loadSuccess();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void reLoad() {
        super.reLoad();
        requestNearbySchools();
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
    }

    @Override
    public void successGetNearbySchool(final SchoolListResponse info) {
        // A null response shows the empty state and leaves earlier data untouched.
        if (info == null) {
            loadEmpty();
        } else {
            schoolListResponse = info;
            if (nearBySchools == null) nearBySchools = new ArrayList<>();
            else nearBySchools.clear();
            if (info.list != null) nearBySchools.addAll(info.list);
            // Ticks the row whose school_id equals the current school's id, so the caller's school
            // starts checked even though selectedSchool is still null.
            if (currentSchool != null) {
                for (NearBySchool nearBySchool : nearBySchools) {
                    if (nearBySchool.school_id == currentSchool.id) {//当前学校 id相同
                        nearBySchool.isChecked = true;
                        break;
                    }
                }
            }
            initRecyclerView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
