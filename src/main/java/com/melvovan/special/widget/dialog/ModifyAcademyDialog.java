/*
 * Shows a full-width bottom sheet listing academies. Tapping a row makes it the only checked
 * entry, reports its index to the listener and closes the dialog. Call setAcademies before show,
 * because every show builds or refreshes the RecyclerView from the list held at that moment. The
 * first show creates the adapter, divider, vertical layout manager and click handler; later shows
 * only hand the current list to the existing adapter.
 */
package com.melvovan.special.widget.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.adapter.ModifyAcademyDialogAdapter;
import com.melvovan.special.entity.response.Academy;
import com.melvovan.special.utils.DisplayUtils;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ModifyAcademyDialog extends BaseWindowDialog {
	@BindView(R.id.recyclerView_list)
	RecyclerView recyclerView;
	private ModifyAcademyDialogAdapter academyAdapter;
	/**
	 * Starts as an empty list, so showing without setAcademies draws no rows.
	 */
	private List<Academy> academies = new ArrayList<>();
	private OnAcademySelectedListener selectListener;

	public ModifyAcademyDialog(Context context, int style) {
		super(context, R.style.no_title_with_anime, style);
	}

	public void setAcademies(List<Academy> academies) {
		this.academies = academies;
	}

	private void initWindow() {
		// The adapter's existence marks whether the one-time RecyclerView setup has been done.
		if (this.academyAdapter == null) {
			this.academyAdapter = new ModifyAcademyDialogAdapter(this.academies);
			this.recyclerView.setHasFixedSize(true);
			this.recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
			this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
			this.recyclerView.setAdapter(this.academyAdapter);
			academyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					// Every entry is written, so exactly one stays checked: tapping position 2 of
					// 4 sets entries 0, 1 and 3 false and entry 2 true.
					for (int i = 0; i < academies.size(); i++) {
						academies.get(i).isChecked = position == i;
					}
					academyAdapter.notifyDataSetChanged();
					if (selectListener != null) {
						selectListener.onAcademySelected(position);
					}
					// The dialog closes after the listener runs, with or without a listener.
					dismiss();
				}
			});
		} else {
			this.academyAdapter.setNewData(this.academies);
		}
	}

	public void setOnAcademySelectedListener(OnAcademySelectedListener listener) {
		selectListener = listener;
	}


	@Override
	public void show() {
		super.show();
		// Runs on every show, so a list swapped in by setAcademies between shows is displayed.
		initWindow();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_modify_academy;
	}

	@Override
	protected int getWidth() {
		return DisplayUtils.getScreenWidth();
	}

	@Override
	protected int getHeight() {
		int height  = 0;
		// For extraStyle up to 7 the base height is used. Above 7 the sheet takes 56% of the
		// screen height: on a 1918 px screen, 1918 × 0.56 = 1074.08, truncated to 1074.
		if(extraStyle <= 7){
			super.getHeight();
			height = super.getHeight();
		}else {
			height = (int) (DisplayUtils2.getScreenHeight() * 0.56);
		}
		return height;
	}

	@Override
	protected int getGravity() {
		return Gravity.BOTTOM;
	}

	@Override
	protected int getAnimationStyle() {
		return R.style.popup_animation_fly_from_bottom_enter;
	}

	public interface OnAcademySelectedListener {
		void onAcademySelected(int position);
	}
}
