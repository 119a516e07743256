/*
 * Lets the user narrow a list of sports-task students by typing part of a student number, and
 * returns the chosen student to the calling screen. The list arrives in the intent, and a full
 * copy is kept in allStudents. filteredStudents is the list handed to the adapter: it is refilled
 * from that copy before every text change and then filtered after it. The adapter is only created
 * on the first edit, so the list stays blank until the user types. Tapping a row ends the screen
 * with result code 433 and the student in the "student" extra.
 */
package com.melvovan.special.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.adapter.SportsTaskSearchStudentAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.greendao.SportsTaskStudent;
import com.melvovan.special.listener.IndexClickListener;
import com.melvovan.special.utils.SignRegionPicker;

import java.util.ArrayList;

public class SportTaskStudentSearchActivity extends LoadActivity implements TextWatcher {

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created by initAdapter on the first text change and then kept; later edits only notify it.
     */
    private SportsTaskSearchStudentAdapter adapter;

    private ArrayList<SportsTaskStudent> allStudents = new ArrayList<>();
    private String search_title;

    /**
     * Assigned once from the intent and shared with the adapter, so it is always filtered in place
     * rather than replaced.
     */
    private ArrayList<SportsTaskStudent> filteredStudents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_sport_task_student_search);
        hide();
        initViews();
        initTitleAndSearch();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void initViews() {
        filteredStudents = getIntent().getParcelableArrayListExtra("student_list");
        search_title = getIntent().getStringExtra("search_title");
        // Keep a full copy so every search starts from the complete list
        if (!SignRegionPicker.isEmpty(filteredStudents)) {
            allStudents.addAll(filteredStudents);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void initTitleAndSearch() {
        titleText.setText(search_title);
        divider.setVisibility(View.GONE);

        etSearch.addTextChangedListener(this);
    }

    @OnClick({R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            default:
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Restores the full list before each edit so the filter in afterTextChanged starts from
        // every student; without it, deleting a character could never bring back rows that the
        // previous text removed.
        filteredStudents.clear();
        filteredStudents.addAll(allStudents);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void afterTextChanged(Editable s) {
        // An empty box clears the list instead of showing everyone. For example, with numbers
        // 1001, 1002 and 2001, typing "10" shows 1001 and 1002, and deleting both characters
        // leaves no rows.
        if (!TextUtils.isEmpty(s)) {
            String filterColumn = s.toString();
            ArrayList<SportsTaskStudent> arrayList = new ArrayList<>();
            if (!SignRegionPicker.isEmpty(filteredStudents)) {
                int size = filteredStudents.size();
                for (int i = 0; i < size; i++) {
                    SportsTaskStudent student = filteredStudents.get(i);
                    // Plain case-sensitive substring match, anywhere in the student number.
                    if (student.student_num.contains(filterColumn)) {
                        arrayList.add(student);
                    }
                }
                filteredStudents.clear();
                filteredStudents.addAll(arrayList);
                initAdapter();
            }
        } else {
            filteredStudents.clear();
            initAdapter();
        }
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new SportsTaskSearchStudentAdapter(this, filteredStudents);
            recyclerView.setAdapter(adapter);
            adapter.setListener(new IndexClickListener() {
                @Override
                public void onClick(int position) {

                    // A position of -1 is ignored; any other position indexes the current filtered
                    // list, which is the list the adapter shows.
                    if (position != -1) {
                        SportsTaskStudent student = filteredStudents.get(position);
                        Intent intent = new Intent();
                        intent.putExtra("student", student);
                        // The caller receives result code 433, and the student travels back as a
                        // parcelable extra.
                        setResult(433, intent);
                        finish();
                    }
                }
            });

        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
