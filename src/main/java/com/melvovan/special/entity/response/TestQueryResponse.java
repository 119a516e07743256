/*
 * Gathers a student's test query result (available years, student info, a sports report and
 * per-item scores) and makes it Parcelable. The nested objects go through their own Parcelable
 * code, so their types must be Parcelable too.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvovan.special.entity.ItemListBean;
import com.melvovan.special.entity.TestQueryStudentInfo;
import com.melvovan.special.entity.TestQueryStudentSport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TestQueryResponse implements Parcelable {

    public Integer[] year_list; //测试年份
    public TestQueryStudentInfo student_info; // 学生信息
    public TestQueryStudentSport student_report; //学生有氧运动信息
    /**
     * Starts as an empty list, but the Parcel constructor replaces it with whatever
     * createTypedArrayList returns.
     */
    public List<ItemListBean> item_list = new ArrayList<>(); //学生各科测试成绩

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order year_list, student_info, student_report, item_list must match the read
        // order in the Parcel constructor.
        dest.writeArray(this.year_list);
        dest.writeParcelable(this.student_info, flags);
        dest.writeParcelable(this.student_report, flags);
        dest.writeTypedList(this.item_list);
    }

    public TestQueryResponse() {
    }

    protected TestQueryResponse(Parcel in) {
        // readArray always returns an Object[], so copy it into an Integer[]
        Object[] years = in.readArray(Integer[].class.getClassLoader());
        // Leaves year_list null when the parcel held no array. Arrays.copyOf into Integer[] throws
        // ArrayStoreException if any element is not an Integer.
        if (years != null) {
            this.year_list = Arrays.copyOf(years, years.length, Integer[].class);
        }
        this.student_info = in.readParcelable(TestQueryStudentInfo.class.getClassLoader());
        this.student_report = in.readParcelable(TestQueryStudentSport.class.getClassLoader());
        this.item_list = in.createTypedArrayList(ItemListBean.CREATOR);
    }

    public static final Parcelable.Creator<TestQueryResponse> CREATOR = new Parcelable.Creator<TestQueryResponse>() {
        @Override
        public TestQueryResponse createFromParcel(Parcel source) {return new TestQueryResponse(source);}

        @Override
        public TestQueryResponse[] newArray(int size) {return new TestQueryResponse[size];}
    };
}
