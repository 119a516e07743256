/*
 * One exam in a list, carrying category, name, plan and paper ids, timing, counts and scores. It
 * feeds a multi-type adapter whose view type depends on whether a score is present, and it is
 * Parcelable, with nine fields written and read in the same fixed order.
 */
package com.melvovan.special.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melvovan.special.utils.UrlStringUtils;

/**
 * Describe:
 */

public class ExamListItem implements Parcelable , MultiItemEntity{

    /**
     * category : 0
     * name : 考试名称5
     * plan_id : def1c89802d69158b0751c1ee3afba00
     * time : 1528167408
     * paper_id : 0acda69ce0c0df94b700871af38b4ed2
     */

    public int category;   // 0表示不是体测，1表示体测
    public String name;
    public String plan_id;
    public String paper_id;
    public int exam_time;
    public int test_num;
    public String time;
    public String sum_score;
    public String score;

    /**
     * Delegates the emptiness check to UrlStringUtils.hasEmptyValue: a score that this check
     * reports as empty yields 0 and anything else yields 1, so a change in score can change the
     * row layout.
     */
    @Override
    public int getItemType() {
        //0表示没有成绩，1表示有成绩
        return UrlStringUtils.hasEmptyValue(score) ? 0:1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor field for field, with category first and
     * score last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.category);
        dest.writeString(this.name);
        dest.writeString(this.plan_id);
        dest.writeString(this.paper_id);
        dest.writeInt(this.exam_time);
        dest.writeInt(this.test_num);
        dest.writeString(this.time);
        dest.writeString(this.sum_score);
        dest.writeString(this.score);
    }

    public ExamListItem() {
    }

    protected ExamListItem(Parcel in) {
        this.category = in.readInt();
        this.name = in.readString();
        this.plan_id = in.readString();
        this.paper_id = in.readString();
        this.exam_time = in.readInt();
        this.test_num = in.readInt();
        this.time = in.readString();
        this.sum_score = in.readString();
        this.score = in.readString();
    }

    /**
     * Rebuilds items through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ExamListItem> CREATOR = new Parcelable.Creator<ExamListItem>() {
        @Override
        public ExamListItem createFromParcel(Parcel source) {
            return new ExamListItem(source);
        }

        @Override
        public ExamListItem[] newArray(int size) {
            return new ExamListItem[size];
        }
    };
}
