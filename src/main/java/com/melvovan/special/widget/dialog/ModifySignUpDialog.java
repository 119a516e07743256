/*
 * Shows a full-width bottom sheet of sign-up types below a header with cancel and ensure buttons.
 * Tapping a row only moves the single check mark and leaves the dialog open. Each header button
 * notifies the listener and then closes the dialog. onConfirm carries no index, so the choice is
 * visible only through the checked flags in the list the caller supplied. Call setSignUpTypes
 * before show, since each show builds the adapter from the held list or passes that list to the
 * existing adapter.
 */
package com.melvovan.special.widget.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.adapter.ModifySignUpDialogAdapter;
import com.melvovan.special.entity.response.SignUpType;
import com.melvovan.special.utils.DisplayUtils;
import com.melvovan.special.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ModifySignUpDialog extends BaseWindowDialog {
	@BindView(R.id.recyclerView_list)
	RecyclerView recyclerView;
	private ModifySignUpDialogAdapter signUpAdapter;
	/**
	 * Starts empty, so showing without setSignUpTypes draws only the header.
	 */
	private List<SignUpType> signUpTypes = new ArrayList<>();
	private OnSignUpActionListener selectListener;

	public ModifySignUpDialog(Context context) {
		super(context, R.style.no_title_with_anime);
	}

	public void setSignUpTypes(List<SignUpType> types) {
		this.signUpTypes = types;
	}

	public void setOnSignUpActionListener(OnSignUpActionListener listener) {
		this.selectListener = listener;
	}

	private void initWindow() {
		if (this.signUpAdapter == null) {
			this.signUpAdapter = new ModifySignUpDialogAdapter(this.signUpTypes);
			// The header is inflated only with the adapter on the first show, so its two click
			// handlers are attached once.
			View header = LayoutInflater.from(getContext()).inflate(R.layout.header_view_dialog_modify_sign_up, null);
			((TextView) header.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (selectListener != null) {
						selectListener.onCancel();
					}
					// The dialog closes even when no listener is set.
					dismiss();
				}
			});
			((TextView) header.findViewById(R.id.tv_ensure)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (selectListener != null) {
						selectListener.onConfirm();
					}
					// The dialog closes after onConfirm, with or without a listener.
					dismiss();
				}
			});
			this.signUpAdapter.addHeaderView(header);
			this.recyclerView.setHasFixedSize(true);
			this.recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
			this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
			this.recyclerView.setAdapter(this.signUpAdapter);
			signUpAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					// Every flag is rewritten, so only the tapped entry stays checked. The dialog
					// is not dismissed here, so the user can change the choice before pressing
					// ensure.
					for (int i = 0; i < signUpTypes.size(); i++) {
						signUpTypes.get(i).checked = position == i;
					}
					signUpAdapter.notifyDataSetChanged();
				}
			});
		} else {
			// Later shows hand the adapter the current list and redraw it.
			this.signUpAdapter.setNewData(this.signUpTypes);
		}
	}
	@Override
	public void show() {
		super.show();
		// Runs after every show, so a list set between shows is displayed.
		initWindow();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_modify_sign_up;
	}

	@Override
	protected int getWidth() {
		return DisplayUtils.getScreenWidth();
	}

	@Override
	protected int getGravity() {
		return Gravity.BOTTOM;
	}

	@Override
	protected int getAnimationStyle() {
		return R.style.popup_animation_fly_from_bottom_enter;
	}

	public interface OnSignUpActionListener {
		void onCancel();

		void onConfirm();
	}

}
