/*
 * Shows the user's sports or administrative class, chosen by the student_class_type intent extra,
 * and lets them open a correction screen. onCreate reads the type, sets the title and list, then
 * asks the presenter to load; the presenter answers through the success or failLoad callbacks. A
 * non-empty result fills the list and records how many corrections remain. An empty result or a
 * failure shows a no-class hint whose button either retries or opens the correction screen. A
 * corrected class returned from that screen replaces the list and uses up one correction.
 */
package com.melvovan.special.activities.set_student_class;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.special.R;
import com.melvovan.special.adapter.UserAdministrationClassAdapter;
import com.melvovan.special.adapter.UserSportsClassAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.MyAdministrationClass;
import com.melvovan.special.entity.MyAdministrationClassResult;
import com.melvovan.special.entity.MySportsClass;
import com.melvovan.special.entity.MySportsClassResult;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.CollectionUtils;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.utils.SpannableStringUtils;
import com.melvovan.special.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;

public class StudentClassActivity extends LoadActivity implements MyClassContract.View {

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    protected UserAdministrationClassAdapter administrationClassAdapter;//行政班级
    protected UserSportsClassAdapter sportsClassAdapter;//体育班级

    protected ArrayList<MySportsClass> sportsClasses = new ArrayList<>();//我的体育班级
    protected ArrayList<MyAdministrationClass> administrationClasses = new ArrayList<>();//我的行政班级

    /**
     * Created by the field initializer so it exists before onCreate; createPresenter hands this
     * same instance to the base class.
     */
    protected MyClassPresenter presenter = new MyClassPresenter(this);

    protected int classType = 1;//1:体育班级 2：行政班级
    /**
     * Set from the server's modify_num on a successful load and lowered by one after each accepted
     * correction; the footer opens the correction screen only while it is above zero.
     */
    protected int modifyNum;//可修改次数

    /**
     * True only after a failLoad, so reLoad knows whether the hint button should retry the request
     * or open the correction screen.
     */
    private boolean loadError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_set_student_class);
        // initViews must run before initView because the title and the later load depend on
        // classType read from the intent; a missing extra defaults to 1, the sports class.
        initViews();
        initView();
        if (presenter == null) presenter = new MyClassPresenter(this);
        fetchClasses();
    }

    protected void initViews() {
        classType = getIntent().getIntExtra("student_class_type", 1);
    }

    protected void fetchClasses() {
        presenter.loadUserClasses(classType);
    }

    public void initView() {
        if (classType == 1) titleText.setText("体育班级");
        else titleText.setText("行政班级");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
    }

    /**
     * Builds a fresh adapter each time, so after a correction the list and footer are rebuilt from
     * administrationClasses; setupFooter needs the adapter already assigned.
     */
    protected void showAdministrationClasses() {
        administrationClassAdapter = new UserAdministrationClassAdapter(administrationClasses);
        setupFooter();
        recyclerView.setAdapter(administrationClassAdapter);
    }

    protected void showSportsClasses() {
        sportsClassAdapter = new UserSportsClassAdapter(sportsClasses);
        setupFooter();
        recyclerView.setAdapter(sportsClassAdapter);
    }

    /**
     * Inflates a footer with a grey prompt followed by a theme-coloured link, and attaches it to
     * the adapter matching classType, so that adapter must already exist.
     */
    private void setupFooter() {
        View mFooterView = InflaterUtils.inflate(R.layout.footer_set_student_class, null);
        TextView mTvCheckClass = (TextView) mFooterView.findViewById(R.id.tv_check_class);
        SpannableStringUtils.SpannableBuilder builder = new SpannableStringUtils.SpannableBuilder();
        builder.append("班级信息不对？点击")
                .setForegroundColor(ContextCompat.getColor(context, R.color.black666)).append("校正班级")
                .setForegroundColor(ContextCompat.getColor(context, R.color.theme_color));
        mTvCheckClass.setText(builder.create());
        mTvCheckClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no corrections left, a dialog explains the limit instead of starting the
                // correction screen.
                if (modifyNum > 0) {
                    Intent intent = new Intent(context, CheckStudentClassActivity.class);
                    intent.putExtra("student_class_type", classType);
                    startActivityForResult(intent, 6543);
                } else {
                    showModifyNumDialog();
                }
            }
        });
        if (classType == 1) {
            sportsClassAdapter.addFooterView(mFooterView);
        } else {
            administrationClassAdapter.addFooterView(mFooterView);
        }
    }

    private void showModifyNumDialog() {
        DialogConfig config = new DialogConfig("modify_num_is_out");
        config.setTitle("校正班级");
        config.setCancelText("");
        config.setConfirmText(getString(R.string.i_know));
        if (classType == 1) config.setContent(getString(R.string.sports_class_modify_num_is_out));
        else config.setContent(getString(R.string.administration_class_modify_num_is_out));
        showDialogFragment(2, config);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any result with code 3456 and data is taken as a chosen
        // class, which replaces the current list rather than being appended.
        if (resultCode == 3456 && data != null) {
            loadSuccess();
            if (classType == 1) {
                MySportsClass mySportsClass = data.getParcelableExtra("user_select_class");
                sportsClasses.clear();
                sportsClasses.add(mySportsClass);
                showSportsClasses();
            } else {
                MyAdministrationClass myClass = data.getParcelableExtra("user_select_class");
                administrationClasses.clear();
                administrationClasses.add(myClass);
                showAdministrationClasses();
            }
            ToastUtils.showNormalImageToast(this, "班级校正成功", R.drawable.found_toast_ok);
            // Example: with modify_num 1 from the server, one accepted correction leaves 0, and
            // the next footer tap shows the limit dialog.
            modifyNum--;
        }
    }

    @Override
    public void successGetUserSportsClass(MySportsClassResult data) {
        loadSuccess();
        // An empty gym_class_info list counts as having no class and shows the hint without
        // setting loadError, so its button leads to correction rather than a retry.
        if (data != null && !CollectionUtils.isEmpty(data.gym_class_info)) {
            sportsClasses.addAll(data.gym_class_info);
            showSportsClasses();
            modifyNum = data.modify_num;
        } else {
            loadFailed("啊哦，你还没有体育班级", R.drawable.no_class, 2, "我有体育班级，去校正");
        }
    }

    @Override
    public void successGetUserAdministrationClass(MyAdministrationClassResult data) {
        loadSuccess();
        // The administrative class counts as present only when both major_name and class_name are
        // non-empty; a record with a class name but a blank major shows the no-class hint.
        if (data != null && data.admin_class_info != null &&
                !TextUtils.isEmpty(data.admin_class_info.major_name) &&
                !TextUtils.isEmpty(data.admin_class_info.class_name)) {
            administrationClasses.add(data.admin_class_info);
            showAdministrationClasses();
            modifyNum = data.modify_num;
        } else {
            loadFailed("啊哦，你还没有行政班级", R.drawable.no_class, 2, "我有行政班级，去校正");
        }
    }

    @Override
    public void reLoad() {
        // Example: a network error sets loadError, so the first tap retries once and clears the
        // flag; an empty but successful result leaves it false, so the tap opens the correction
        // screen.
        if (loadError) {
            loadError = false;
            super.reLoad();
            fetchClasses();
        } else {
            Intent intent = new Intent(context, CheckStudentClassActivity.class);
            intent.putExtra("student_class_type", classType);
            startActivityForResult(intent, 6543);
        }
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        showNoClassHint();
    }

    @Override
    public void failLoad(String message) {
        super.failLoad(message);
        showNoClassHint();
    }

    /**
     * Sets loadError before showing the same hint used for an empty result, which is how reLoad
     * tells the two apart.
     */
    private void showNoClassHint() {
        loadError = true;
        if (classType == 1) {
            loadFailed("啊哦，你还没有体育班级", R.drawable.no_class,
                    2, "我有体育班级，去校正");
        } else {
            loadFailed("啊哦，你还没有行政班级", R.drawable.no_class,
                    2, "我有行政班级，去校正");
        }
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }
}
