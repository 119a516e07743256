/*
 * A modal dialog for choosing a grade for a named student on a scrolling picker and confirming it.
 * The caller supplies the grade list, the picker values and a starting position. Each picker
 * change, and each call to setSelectedPosition, finds the GradeInfo whose position equals the
 * selected value and shows its grade. Ensure hands that GradeInfo to the listener and dismisses;
 * cancel only dismisses.
 */
package com.melvovan.special.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.entity.response.GradeInfo;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.PickValueView;

import java.util.List;

public class LinkGradeDialog extends ModalDialog {
	@BindView(R.id.layout_dialog_number_picker_picker)
	PickValueView mNumberPicker;

	@BindView(R.id.tv_student_name)
	TextView tvName;

	@BindView(R.id.tv_grade)
	TextView tvGrade;

	@BindView(R.id.ensure_button)
	TextView tvEnsureButton;

	private GradeInfo selectedGrade;
	private int selectedPosition;
	/**
	 * The raw values shown by the picker; null until setValueData is called.
	 */
	private Integer valueData[] = null;
	private List<GradeInfo> gradeList;
	private GradeSelectedListener gradeListener;

	/**
	 * The layout is inflated and bound here, so every setter can be used right after construction.
	 */
	public LinkGradeDialog(Context context) {
		super(context);
		inflate(R.layout.layout_dialog_link_grade, context)
				.setHeaderText(null)
				.setBodyText(null)
				.setAutoDismiss(false);
	}

	@Override
	public ModalDialog inflate(int layoutId, Context context) {
		return bindView(InflaterUtils.inflate(layoutId, null, false), context);
	}

	@Override
	public ModalDialog bindView(View view, Context context) {
		ButterKnife.bind(this, view);
		// initPicker and initEnsureButton use bound views, so they must run after
		// ButterKnife.bind.
		initPicker();
		initEnsureButton();
		return super.bindView(view, context);
	}

	private void initEnsureButton() {
		tvEnsureButton.setText(context.getString(R.string.ensure_link));
	}

	private void initPicker() {
		mNumberPicker.setOnSelectedChangeListener(new PickValueView.OnSelectedChangeListener() {
			@Override
			public void onSelectedChange(PickValueView mPickerView, Object selectedVal) {
				// The picker reports the chosen value itself, and it is matched against
				// GradeInfo.position, not used as an index. For example, with values {1, 2, 3},
				// choosing 2 selects the GradeInfo whose position is 2, wherever it sits in
				// gradeList.
				int position = (Integer) selectedVal;
				selectGrade(position);
			}
		});
	}

	private void selectGrade(int position) {
		// Does nothing when SignRegionPicker.isEmpty reports the list empty. Otherwise a linear
		// scan takes the first match; with no match, selectedGrade and the label keep their
		// previous values.
		if (!SignRegionPicker.isEmpty(gradeList)) {
			int size = gradeList.size();
			for (int i = 0; i < size; ++i) {
				GradeInfo grade = gradeList.get(i);
				if(grade.position == position) {
					selectedGrade = grade;
					// Concatenating with an empty string turns the grade into text before it is
					// displayed.
					tvGrade.setText(grade.grade + "");
					break;
				}
			}
		}
	}

	/**
	 * Must be set before setSelectedPosition for the starting grade to be found.
	 */
	public void setGradeList(List<GradeInfo> gradeList) {
		this.gradeList = gradeList;
	}

	public void setStudentName(String name) {
		tvName.setText(String.format(context.getString(R.string.student_name_with_value), name));
	}

	/**
	 * Stores the position so a later setValueData reuses it. Calling setValueData(v) then
	 * setSelectedPosition(3) gives the picker (v, 3); the reverse order passes (null, 3) first and
	 * (v, 3) second.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		mNumberPicker.setValueData(valueData, position, false);
		selectGrade(position);
	}

	public void setValueData(Integer[] valueData) {
		this.valueData = valueData;
		mNumberPicker.setValueData(valueData, selectedPosition, false);
	}

	public void setGradeListener(GradeSelectedListener listener) {
		this.gradeListener = listener;
	}

	@OnClick(R.id.cancel_button)
	void clickCancel() {
		dismiss();
	}

	@OnClick(R.id.ensure_button)
	void clickEnsure() {
		// gradeListener must be set, or this throws a NullPointerException. selectedGrade is null
		// if no grade ever matched.
		gradeListener.onGradeSelected(selectedGrade);
		dismiss();
	}

	public interface GradeSelectedListener {
		void onGradeSelected(GradeInfo selectedGrade);
	}
}
