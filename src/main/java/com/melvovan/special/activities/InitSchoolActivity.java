/*
 * Gets the user to choose a school before going on to the private login screen. initViews shows
 * the school SchoolState already holds, if there is one. Either label opens
 * ChoosePrivateSchoolActivity for a result under request code 346, and onActivityResult reads the
 * returned school from the "private_school" extra and updates the labels. Both paths feed
 * selectedSchool; the confirm button opens PrivateLoginActivity only once it is set and shows a
 * toast otherwise. The school is not put into that intent.
 */
package com.melvovan.special.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.private_login.PrivateLoginActivity;
import com.melvovan.special.activities.privateschool.ChoosePrivateSchoolActivity;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.private_login.PrivateSchool;
import com.melvovan.special.location.SchoolState;
import com.melvovan.special.widget.textview.DataTextView;

/**
 * 初始化学校
 */
public class InitSchoolActivity extends LoadActivity {

    @BindView(R.id.tv_init_school)
    DataTextView tvInitSchool;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_init_school)
    RelativeLayout rlInitSchool;
    @BindView(R.id.tv_seperator)
    View tvSeperator;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    /**
     * Null until a school is preloaded or picked. The confirm handler checks only this field, not
     * the button's selected look.
     */
    private PrivateSchool selectedSchool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_init_school);
        getTitleBarManager().init();
        loadSuccess();
        initViews();
    }

    /**
     * There are two display states. With a school, its name appears in dark text, tvRight is shown
     * and the confirm button is selected. Without one, a grey prompt appears, tvRight is gone and
     * the button is unselected.
     */
    private void initViews() {
        PrivateSchool privateSchool = SchoolState.getInstance().getSchool();
        if (privateSchool != null) {//存在学校
            selectedSchool = privateSchool;
            tvLeft.setText(privateSchool.school_name);
            tvLeft.setTextColor(getResColor(R.color.black333));
            tvRight.setVisibility(View.VISIBLE);
            tvEnsure.setSelected(true);
        } else {
            tvEnsure.setSelected(false);
            tvRight.setVisibility(View.GONE);
            tvLeft.setText("点击选择学校");
            tvLeft.setTextColor(getResColor(R.color.blackc1c1c6));
        }
    }

    @Override
    public void reLoad() {
        super.reLoad();
        loadSuccess();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 346 is handled. Cancelled picks and any other codes
        // leave the current selection and labels unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 346:
                        selectedSchool = data.getParcelableExtra("private_school");
                        if (selectedSchool != null) {//选择了学校
                            tvLeft.setText(selectedSchool.school_name);
                            tvLeft.setTextColor(getResColor(R.color.black333));
                            tvRight.setVisibility(View.VISIBLE);
                            tvEnsure.setSelected(true);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    /**
     * Both labels start the same picker with the same request code, so onActivityResult treats a
     * pick from either one the same way.
     */
    @OnClick({R.id.tv_left, R.id.tv_ensure, R.id.tv_right})
    public void onViewClicked(View view) {
        Intent intent = new Intent(this, ChoosePrivateSchoolActivity.class);
        switch (view.getId()) {
            case R.id.tv_left:
                startActivityForResult(intent, 346);
                break;
            case R.id.tv_right:
                startActivityForResult(intent, 346);
                break;
            case R.id.tv_ensure:
                // A school returned from the picker or preloaded from SchoolState in initViews
                // sets selectedSchool.
                if (selectedSchool == null) {
                    ToastUtils.showTextToast(context, "请先选择学校");
                    return;
                }
                startActivity(new Intent(this, PrivateLoginActivity.class));
                break;
        }
    }
}
