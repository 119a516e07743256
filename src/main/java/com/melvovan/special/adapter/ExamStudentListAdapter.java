/*
 * Fills each item_online_exam_student_list row with a student's name, score and student number.
 * Every field goes through the same check: if UrlStringUtils.allPresent accepts the value it is
 * shown, otherwise the view is set to an empty string.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.ExamStudentListEntity;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class ExamStudentListAdapter extends BaseQuickAdapter<ExamStudentListEntity, BaseViewHolder> {
	public ExamStudentListAdapter(List<ExamStudentListEntity> data) {
		super(R.layout.item_online_exam_student_list, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, ExamStudentListEntity item) {
		bindStudent(helper, item);
	}

	/**
	 * Each else branch writes an empty string so a reused row never keeps the previous student's
	 * name, score or number.
	 */
	protected void bindStudent(BaseViewHolder helper, ExamStudentListEntity item) {
		if (UrlStringUtils.allPresent(item.name)) {
			helper.setText(R.id.tv_item_exam_student_name, item.name);
		} else {
			helper.setText(R.id.tv_item_exam_student_name, "");
		}
		if (UrlStringUtils.allPresent(item.score)) {
			helper.setText(R.id.tv_item_exam_student_grade, item.score);
		} else {
			helper.setText(R.id.tv_item_exam_student_grade, "");
		}
		if (UrlStringUtils.allPresent(item.studentNum)) {
			helper.setText(R.id.tv_item_student_number, item.studentNum);
		} else {
			helper.setText(R.id.tv_item_student_number, "");
		}
	}
}
