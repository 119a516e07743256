/*
 * Shows the teaching plan for one category, whose id and name come from the fragment arguments.
 * The name becomes the heading, and the id goes to TeachPlanPresenterImpl, which calls back
 * showPlan or failLoad. A plan counts as present only when it has a file URL. Its text and file
 * URL are kept in fields for the edit and view buttons, which open ModifyTeachPlanActivity or
 * ShowPdfActivity. A StringValue event whose value matches the category id fetches the plan again,
 * so the fragment stays registered from onCreate to onDestroy.
 */
package com.melvovan.special.fragments.teachplan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.ShowPdfActivity;
import com.melvovan.special.activities.teaching_plan.ModifyTeachPlanActivity;
import com.melvovan.special.activities.teaching_plan.TeachingPlanActivity;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.TeachPlanDetail;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.events.StringValue;
import com.melvovan.special.utils.UrlStringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeachPlanFragment extends LazyLoadFragment implements TeachPlanContract.TeachPlanView {
    @BindView(R.id.tv_index)
    TextView tvIndex;
    Unbinder unbinder;

    /**
     * Set in onCreateView by casting the host activity. showPlan and the click handlers use it as
     * their Context, so they assume a view has been created.
     */
    private TeachingPlanActivity teachingPlanActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance. Without them categoryId stays null, so initStateViews
        // sends no request, and lazyLoad keeps its default of true.
        Bundle bundle = getArguments();
        if (null != bundle) {
            categoryId = bundle.getString("category_id");
            categoryName = bundle.getString("category_name");
            lazyLoad = bundle.getBoolean("lazy_load");
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Packs the three values under the same keys that onCreate reads back.
     */
    public static TeachPlanFragment newInstance(String categoryName, String categoryId, boolean lazyLoad) {
        TeachPlanFragment fragment = new TeachPlanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category_name", categoryName);
        bundle.putString("category_id", categoryId);
        bundle.putBoolean("lazy_load", lazyLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Built during construction with this fragment as its view, and createPresenter hands this
     * same instance to the base class.
     */
    private TeachPlanPresenterImpl presenter = new TeachPlanPresenterImpl(this);

    private boolean lazyLoad = true;

    private String categoryId;
    private String categoryName;

    private void loadPlan() {
        // A null presenter is rebuilt here so that a reload always has one to call.
        if (presenter == null) {
            presenter = new TeachPlanPresenterImpl(this);
        }
        presenter.requestPlan(categoryId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // With lazy_load false, every onStart sets the heading and requests the plan again.
        if (!lazyLoad) {
            if (isAdded()) {
                initStateViews();
            }
        }
    }

    @Override
    public void initStateViews() {
        if (isAdded()) {
            // A missing name leaves the heading as laid out. A missing id means no request is
            // made, and the page keeps whatever state it had.
            if (UrlStringUtils.allPresent(categoryName)) {
                tvIndex.setText(categoryName);
            }
            if (UrlStringUtils.allPresent(categoryId)) {
                loadPlan();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = createViewWithDefaultToolbar(inflater, R.layout.fragment_teacher_plan);
        getTitleBarHelper().init();
        // The cast throws ClassCastException when any other activity type hosts the fragment.
        // Binding is skipped only when there is no activity at all.
        teachingPlanActivity = (TeachingPlanActivity) getActivity();
        if (teachingPlanActivity != null) {
            unbinder = ButterKnife.bind(this, contentView);
        }
        return contentView;
    }

    @Override
    public void failLoad(Result response) {
        super.failLoad(response);
        showFailed();
    }

    @Override
    public void failLoad(String message) {
        super.failLoad(message);
        showFailed();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    private String content;
    private String fileUrl;

    @Override
    public void showPlan(TeachPlanDetail detailList) {
        if (null == detailList) {
            // A null detail shows the empty-plan image and message rather than the error state.
            showNoDataWithImage(R.drawable.zanwujilu, teachingPlanActivity.getString(R.string.no_teaching_plan));
        } else {
            // content is overwritten only when teacher_result is present, so an empty value keeps
            // the text from an earlier load.
            if (UrlStringUtils.allPresent(detailList.teacher_result))
                content = detailList.teacher_result;
            String file = detailList.file;
            // With text but no file the empty-plan page is shown, yet content is still kept for
            // the edit button.
            if (UrlStringUtils.allPresent(file)) {
                this.fileUrl = file;
                showContent();
            } else {
                showNoDataWithImage(R.drawable.zanwujilu, teachingPlanActivity.getString(R.string.no_teaching_plan));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringValue value) {
        // TextUtils.equals treats two nulls as equal, so an event with a null value also reloads a
        // fragment that has no category id.
        if (TextUtils.equals(value.value, categoryId))
            loadPlan();
    }

    @OnClick({R.id.tv_edit, R.id.tv_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                Intent editIntent = new Intent(teachingPlanActivity, ModifyTeachPlanActivity.class);
                editIntent.putExtra("category_id", categoryId);
                // content is still null if no plan text has arrived yet.
                editIntent.putExtra("content", content);
                startActivity(editIntent);
                break;
            case R.id.tv_view:
                // Without a file URL only a toast appears. Otherwise the URL is passed on to
                // ShowPdfActivity.
                if (UrlStringUtils.hasEmptyValue(new String[]{fileUrl})) {
                    ToastUtils.showTextToast(teachingPlanActivity, "");
                } else {
                    Intent toIntent = new Intent(teachingPlanActivity, ShowPdfActivity.class);
                    toIntent.putExtra("url", fileUrl);
                    startActivity(toIntent);
                }
                break;
        }
    }
}
