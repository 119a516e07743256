/*
 * Lets the user tick one complaint reason for a run record, type their own text, or both, and
 * submits the result through RecordComplainPresenter. onCreate reads the record id from the intent
 * and copies the reasons from ComplainReasonManager into the list behind a RecyclerView; the list
 * has a header, and a footer that holds the free-text field. Taps on list rows update the
 * isChecked flags and mirror the checked reason in selectedReasonId. The right toolbar text runs
 * submitComplain, which checks the input, shows a waiting dialog and calls the presenter, and the
 * presenter calls successSubmitComplain on success, which closes the screen.
 */
package com.melvovan.special.activities.run_record_complain;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fullscreenlibs.SoftKeyboardUtils;
import com.melvovan.special.R;
import com.melvovan.special.adapter.RecordComplainAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.ComplainReason;
import com.melvovan.special.utils.ComplainReasonManager;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RecordComplainActivity extends LoadActivity implements RecordComplainContract.RecordComplainViewContract {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the entries the adapter shows; the click handler flips their isChecked flags in place
     * and then refreshes the adapter.
     */
    List<ComplainReason> reasons = new ArrayList<>();
    private RecordComplainAdapter adapter;
    private EditText otherReasonInput;
    /**
     * Id of the checked reason, or 0 when none is checked; submitComplain treats 0 as no
     * selection.
     */
    private int selectedReasonId;
    private long recordId;
    private String complainContent;
    /**
     * Created with the field, so createPresenter hands this same instance to the base activity.
     */
    private RecordComplainPresenter presenter = new RecordComplainPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.layout_activity_run_record_complain);
        hide();
        initTitleBar();
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    private void initViews() {
        // Falls back to 0 when the caller sends no record id; the value goes to the server
        // unchanged.
        recordId = getIntent().getLongExtra("run_record_id", 0);
        // Called before the list is read, so the reasons are copied from the manager's cleared
        // state.
        ComplainReasonManager.getInstance().clearCheckedReasons();
        ArrayList<ComplainReason> list = ComplainReasonManager.getInstance().getComplainReasons();
        if (!SignRegionPicker.isEmpty(list)) {
            reasons.addAll(list);
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        adapter = new RecordComplainAdapter(reasons);
        View footer = InflaterUtils.inflate(R.layout.footer_run_record_complain_reason, null);
        // Kept in a field because submitComplain reads the typed text from this footer input.
        otherReasonInput = (EditText) footer.findViewById(R.id.edit_input_other_reason);
        adapter.addFooterView(footer);
        View header = InflaterUtils.inflate(R.layout.header_run_record_complain_reason, null);
        adapter.addHeaderView(header);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ComplainReason currentClickedReason = reasons.get(position);
                int size = reasons.size();
                // only one reason can be checked at a time; clicking it again unchecks it
                for (int i = 0; i < size; i++) {
                    ComplainReason reason = reasons.get(i);
                    // Reasons are matched by their text, not by id. Example: with reason 3
                    // checked, tapping it again unchecks it and sets selectedReasonId to 0;
                    // tapping reason 5 instead checks 5, stores its id and unchecks 3.
                    if (TextUtils.equals(reason.reason, currentClickedReason.reason)) {
                        reason.isChecked = !reason.isChecked;
                        if (reason.isChecked) {
                            selectedReasonId = reason.id;
                        } else {
                            selectedReasonId = 0;
                        }
                    } else {
                        reason.isChecked = false;
                    }
                }
                // A full refresh is needed because one tap can change two rows, the old and the
                // new checked reason.
                RecordComplainActivity.this.adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cb:

                        break;
                }
            }
        });
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        titleText.setText("");
        rightText.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("");
        backImage.setVisibility(View.GONE);
        leftText.setVisibility(View.VISIBLE);
        SoftKeyboardUtils.observe(this, new SoftKeyboardUtils.OnSoftKeyboardListener() {
            @Override
            public void inputMethodCallBack(int keyboardHeight, boolean isOpen) {
            }
        });
    }


    /**
     * Right toolbar text submits; left toolbar text closes the screen without submitting.
     */
    @OnClick({R.id.default_tool_bar_text_right, R.id.default_tool_bar_text_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_text_right:
                submitComplain();
                break;
            case R.id.default_tool_bar_text_left:
                finish();
                break;
        }
    }

    //提交申诉
    private void submitComplain() {
        // Appending "" turns the Editable into a String; an empty field yields "", which the check
        // below treats as no custom text.
        complainContent = otherReasonInput.getText() + "";

        if (!TextUtils.isEmpty(complainContent)) {//说明自定义了反馈
            // A ticked reason keeps its own id and the typed text is sent with it; text with
            // nothing ticked goes out under id 6.
            if (selectedReasonId == 0) {
                selectedReasonId = 6;//填写的String id 是 6
            }
        } else {//没有自定义内容
            // With neither a reason nor text, only a toast is shown and no request is made.
            if (selectedReasonId == 0) {
                showToast("");
                return;
            }
        }
        // The dialog stays up until successSubmitComplain dismisses it; failures are reported
        // through failLoad on the view.
        showWaitingDialog();
        // Recreates the presenter if the field has been cleared, so submitComplaint always has an
        // instance to run on.
        if (presenter == null) {
            presenter = new RecordComplainPresenter(this);
        }
        presenter.submitComplaint(recordId, selectedReasonId, complainContent);
    }

    @Override
    public void successSubmitComplain() {
        dismissWaitingDialog();
        showToast("申诉提交成功");
        setResult(4658);
        finish();
    }
}
