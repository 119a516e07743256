/*
 * Shows the private-message permission options fetched from the server and lets the user pick one.
 * onCreate asks the presenter for the options, and the presenter answers through
 * successGetPrivateLetterPermission, which fills the shared permissions list and builds the
 * RecyclerView. Tapping an unchecked row stores it in selectedPermission and asks the presenter to
 * set that type. successSetPrivateLetterPermission then reads selectedPermission to pick a toast,
 * re-flags every row and refreshes the list.
 */
package com.melvovan.special.activities.private_letter_permission;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.adapter.PrivateLetterPermissionAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.PrivateLetterPermission;
import com.melvovan.special.utils.CollectionUtils;
import com.melvovan.special.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信权限设置
 */

public class PrivateLetterPermissionActivity extends LoadActivity implements PrivateLetterPermissionContract.PrivateLetterPermissionView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Built with this activity as its view when the field is initialised; createPresenter hands
     * this same instance to the base class.
     */
    private PrivateLetterPermissionPresenterImpl presenter = new PrivateLetterPermissionPresenterImpl(this);
    /**
     * Handed to the adapter by reference, so changing this list and then calling
     * notifyDataSetChanged is how the rows update.
     */
    private List<PrivateLetterPermission> permissions = new ArrayList<PrivateLetterPermission>();
    private PrivateLetterPermissionAdapter adapter;
    /**
     * Row last tapped. The click listener sets it and successSetPrivateLetterPermission reads it,
     * so that callback expects a click to have come first.
     */
    private PrivateLetterPermission selectedPermission;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_private_letter_permission);

        initViews();
        loadData();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    private void initViews() {
        titleText.setText("消息设置");
    }

    private void loadData() {
        // Rebuilds the presenter if the field has been cleared, so loadPermissions is never called
        // on null.
        if (presenter == null) {
            presenter = new PrivateLetterPermissionPresenterImpl(this);
        }
        presenter.loadPermissions();
    }

    @Override
    public void successGetPrivateLetterPermission(List<PrivateLetterPermission> list) {
        // An empty list shows the empty state and leaves any existing rows and adapter untouched.
        if (CollectionUtils.isEmpty(list)) {
            loadEmpty();
        } else {
            loadSuccess();
            // addAll appends rather than replaces, so each successful load adds its entries after
            // any already present.
            permissions.addAll(list);
            setupRecyclerView();
        }
    }

    private void setupRecyclerView() {
        // Only the first call wires the layout manager, divider, adapter and click listener. Later
        // calls only refresh, so the divider is never added twice.
        if (adapter == null) {
            adapter = new PrivateLetterPermissionAdapter(permissions);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
            recyclerView.addItemDecoration(new DividerItemDecoration(this));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the same list the adapter was built on.
                    selectedPermission = permissions.get(position);
                    // Tapping the option already in effect (is_checked 1) sends no request.
                    if (selectedPermission.is_checked == 1)
                        return;
                    // The waiting dialog opened here is dismissed in
                    // successSetPrivateLetterPermission.
                    showWaitingDialog();
                    presenter.setPermission(selectedPermission.type);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void successSetPrivateLetterPermission() {
        // The toast text follows the type: 1 is everyone, 2 is followed users only, 3 is no one.
        // Any other type shows no toast but still updates the rows.
        if (selectedPermission.type == 1) {
            showToast("你将收到所有人的私信消息");
        } else if (selectedPermission.type == 2) {
            showToast("你将只能收到关注人的私信消息");
        } else if (selectedPermission.type == 3) {
            showToast("你将收不到任何人的私信消息");
        }
        dismissWaitingDialog();
        // Marks the selected entry checked and every entry not equal to it unchecked. For example,
        // rows flagged 1,0,0 become 0,0,1 when the third row was the one selected.
        for (PrivateLetterPermission permission : permissions) {
            if (permission.equals(selectedPermission)) {
                permission.is_checked = 1;
            } else {
                permission.is_checked = 0;
            }
        }
        // The adapter already exists by the time a click can happen, so this only calls
        // notifyDataSetChanged.
        setupRecyclerView();
    }
}
