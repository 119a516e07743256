/*
 * One activity serves four selection steps, chosen by the int extra "choose": 345 is school, 876
 * academy, 963 major and 852 class. Schools arrive ready-made in the intent; the other three are
 * fetched through ChooseOptionsPresenter, whose callbacks land in the successLoad methods. Every
 * path fills the shared entities list, pre-checks the entry whose id matches a previously chosen
 * item from the intent, and builds the list view. Taps keep at most one entry checked. The ensure
 * button returns the checked entity under a result code tied to the step; cancel just finishes.
 */
package com.melvovan.special.activities.chooseschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.adapter.ChooseAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Academy;
import com.melvovan.special.entity.response.ChooseEntity;
import com.melvovan.special.entity.response.Classes;
import com.melvovan.special.entity.response.Major;
import com.melvovan.special.entity.response.School;
import com.melvovan.special.listener.IndexClickListener;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 从列表中选择相应内容
 */
public class ChooseActivity extends LoadActivity implements ChooseContract.ChooseContractView {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.default_tool_bar_text_left)
    TextView defaultToolBarTextCancel;
    @BindView(R.id.default_tool_bar_text_right)
    TextView defaultToolBarTextEnsure;
    @BindView(R.id.default_tool_bar_imageview_back)
    ImageView defaultToolBarImageviewBack;

    /**
     * Created when the field is initialised, so the null check in onCreate does not fire here.
     * This same instance is returned from createPresenter.
     */
    private ChooseOptionsPresenter presenter = new ChooseOptionsPresenter(this);
    private int chooseType;

    /**
     * Shared by all four modes. Each load clears it and refills it, and the adapter and
     * confirmSelection read this same list.
     */
    private List<ChooseEntity> entities = new ArrayList<>();
    /**
     * Kept so the success callbacks can read the previously chosen item from the starting intent
     * after the network reply arrives.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_choose);
        loadSuccess();
        if (presenter == null) {
            presenter = new ChooseOptionsPresenter(this);
        }
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    private void initViews() {
        defaultToolBarTextCancel.setVisibility(View.VISIBLE);
        defaultToolBarTextCancel.setText(getString(R.string.cancel));
        defaultToolBarTextEnsure.setVisibility(View.VISIBLE);
        defaultToolBarTextEnsure.setText(getString(R.string.ensure));
        defaultToolBarImageviewBack.setVisibility(View.GONE);

        intent = getIntent();
        // A missing extra gives -1, which matches no case, so the title stays unset and no list is
        // built.
        chooseType = intent.getIntExtra("choose", -1);
        switch (chooseType) {
            case 345:
                defaultToolBarTextview.setText(getString(R.string.choose_school));
                ArrayList<ChooseEntity> chooseSchools = intent.getParcelableArrayListExtra("school_list");
                School school = intent.getParcelableExtra("schoolName");
                entities.clear();
                entities.addAll(chooseSchools);
                if (school != null) {
                    // Pre-selection matches on id and stops at the first match, so at most one
                    // entry starts checked.
                    for (ChooseEntity e : entities) {
                        if (e.id == school.id) {
                            e.isChecked = true;
                            break;
                        }
                    }
                }
                setupRecyclerView();
                break;
            case 876:
                defaultToolBarTextview.setText(getString(R.string.choose_academy));
                School school1 = intent.getParcelableExtra("schoolName");
                // Defaults to 1 when the caller sends no role.
                int role = intent.getIntExtra("role", 1);
                if (school1 != null) {
                    // Without a school extra, nothing is requested and the list stays empty.
                    loadAcademies(school1.id, role);
                }
                break;
            case 963:
                defaultToolBarTextview.setText(getString(R.string.choose_major));
                Academy academy = intent.getParcelableExtra("academyName");
                if (academy != null) {
                    loadMajors(academy.id);
                }
                break;
            case 852:
                defaultToolBarTextview.setText(getString(R.string.choose_class));
                Major major = intent.getParcelableExtra("profession");
                if (major != null) {
                    loadClasses(major.id);
                }
                break;
        }
    }

    /**
     * Runs after each successful load and creates a new adapter over the same entities list each
     * time.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        final ChooseAdapter adapter = new ChooseAdapter(this, entities);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new IndexClickListener() {
            @Override
            public void onClick(int index) {
                // Tapping an unchecked entry checks every entry whose id equals its id and
                // unchecks the rest. Tapping a checked entry unchecks it, leaving nothing
                // selected. Example: ids 5, 7 and 9 with 7 checked; tapping 9 leaves only 9
                // checked, and tapping 9 again leaves none checked.
                if (index > -1) {
                    ChooseEntity e = entities.get(index);
                    if (!e.isChecked) {
                        for (ChooseEntity ce : entities) {
                            ce.isChecked = ce.id == e.id;
                        }
                    } else {
                        e.isChecked = !e.isChecked;
                    }
                    adapter.refresh();
                }
            }
        });
    }

    /**
     * 加载专业类别
     */
    private void loadMajors(long academyId) {
        presenter.loadMajors(academyId);
    }

    /**
     * 加载学院列表
     */
    private void loadAcademies(long schoolId, int role) {
        presenter.loadAcademies(schoolId, role);
    }

    /**
     * 加载班级列表
     */
    private void loadClasses(long majorId) {
        presenter.loadClasses(majorId);
    }


    @Override
    public void successLoadAcademy(List<Academy> academies) {
        // On a null or empty list, only a toast is shown; entities and the list view stay as they
        // were.
        if (academies != null && academies.size() > 0) {
            entities.clear();
            entities.addAll(academies);
            // This is the same "academyName" extra that the 963 case reads to pick which majors to
            // load.
            Academy academy = intent.getParcelableExtra("academyName");
            if (academy != null) {
                for (ChooseEntity e : entities) {
                    if (e.id == academy.id) {
                        e.isChecked = true;
                        break;
                    }
                }
            }
            setupRecyclerView();
        } else {
            ToastUtils.showTextToast(this, this.getString(R.string.fail_get_choose_academy));
        }
    }

    @Override
    public void successLoadMajor(List<Major> majors) {
        if (majors != null && majors.size() > 0) {
            entities.clear();
            entities.addAll(majors);

            // The "profession" extra holds the previously chosen major and also the major whose
            // classes the 852 case loads.
            Major major = intent.getParcelableExtra("profession");
            if (major != null) {
                for (ChooseEntity e : entities) {
                    if (e.id == major.id) {
                        e.isChecked = true;
                        break;
                    }
                }
            }
            setupRecyclerView();
        } else {
            ToastUtils.showTextToast(this, this.getString(R.string.fail_get_choose_major));
        }
    }

    @Override
    public void successLoadClasses(List<Classes> classes) {
        if (classes != null && classes.size() > 0) {
            entities.clear();
            entities.addAll(classes);
            // "classesName" is read only here, purely to pre-check the earlier class choice.
            Classes cla = intent.getParcelableExtra("classesName");
            if (cla != null) {
                for (ChooseEntity e : entities) {
                    if (e.id == cla.id) {
                        e.isChecked = true;
                        break;
                    }
                }
            }
            setupRecyclerView();
        } else {
            ToastUtils.showTextToast(this, this.getString(R.string.fail_get_choose_class));
        }
    }

    @OnClick({R.id.default_tool_bar_text_left, R.id.default_tool_bar_text_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_text_left:
                finish();
                break;
            case R.id.default_tool_bar_text_right:
                confirmSelection();
                break;
        }
    }

    /**
     * Takes the first checked entry. The tap logic normally keeps at most one entry checked.
     */
    private void confirmSelection() {
        ChooseEntity e = null;
        for (ChooseEntity en : entities) {
            if (en.isChecked) {
                e = en;
                break;
            }
        }
        if (e == null) {
            // With nothing checked, a type-specific toast is shown and the activity stays open.
            switch (chooseType) {
                case 345:
                    ToastUtils.showTextToast(this, ChooseActivity.this.getString(R.string.please_choose_school));
                    break;
                case 876:
                    ToastUtils.showTextToast(this, ChooseActivity.this.getString(R.string.please_choose_academy));
                    break;
                case 963:
                    ToastUtils.showTextToast(this, ChooseActivity.this.getString(R.string.please_choose_major));
                    break;
                case 852:
                    ToastUtils.showTextToast(this, ChooseActivity.this.getString(R.string.please_choose_class));
                    break;
            }
        } else {
            Intent it = new Intent();
            // The chosen entity goes under the key "choose". This is the result intent, separate
            // from the intent whose "choose" int picked the mode.
            it.putExtra("choose", e);
            // Each step maps to its own result code: 345 to 543, 876 to 678, 963 to 369 and 852 to
            // 258. Any other type finishes without setting a result.
            switch (chooseType) {
                case 345:
                    setResult(543, it);
                    break;
                case 876:
                    setResult(678, it);
                    break;
                case 963:
                    setResult(369, it);
                    break;
                case 852:
                    setResult(258, it);
                    break;
            }
            finish();
        }
    }
}
