/*
 * Wraps a list of physical test results and lets the list travel through a Parcel. The outer class
 * delegates to the nested ResultListBean. writeTypedList calls each item's writeToParcel, and
 * createTypedArrayList uses ResultListBean.CREATOR to rebuild each item in order.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PhysicalTestRecordEntity implements Parcelable {

    /**
     * resultList : [{"uid":"2112","roundNum":6,"rank":2,"result":"70","score":"113"}]
     */

    public List<ResultListBean> resultList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as -1 and comes back null. An empty list writes 0 and comes back
        // as an empty ArrayList.
        dest.writeTypedList(this.resultList);
    }

    public PhysicalTestRecordEntity() {
    }

    protected PhysicalTestRecordEntity(Parcel in) {
        // Always yields an ArrayList, whatever List implementation was parcelled.
        this.resultList = in.createTypedArrayList(ResultListBean.CREATOR);
    }

    public static final Parcelable.Creator<PhysicalTestRecordEntity> CREATOR = new Parcelable.Creator<PhysicalTestRecordEntity>() {
        @Override
        public PhysicalTestRecordEntity createFromParcel(Parcel source) {
            return new PhysicalTestRecordEntity(source);
        }

        @Override
        public PhysicalTestRecordEntity[] newArray(int size) {
            return new PhysicalTestRecordEntity[size];
        }
    };

    /**
     * One result row. Besides the server fields it keeps two flags for the entry list, and all
     * nine fields are parcelled: strings and ints first, the two flags last.
     */
    public static class ResultListBean implements Parcelable {
        /**
         * uid : 2112
         * roundNum : 6
         * rank : 2
         * result : 70
         * score : 113
         */
        public boolean isUpload=true;//判断非独自上传还是上传。默认是非独自上传(false独自上传，ture非独自上传)
        public boolean isLastRecord=false;//判断是否是成绩录入的最下面的item(false,非最下面item,true,是最下面item)

        public String uid;
        public int roundNum;
        public int rank;
        public String result;
        public String score;
        public String name;
        public String student_num;

        public ResultListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.uid);
            dest.writeInt(this.roundNum);
            dest.writeInt(this.rank);
            dest.writeString(this.result);
            dest.writeString(this.score);
            dest.writeString(this.name);
            dest.writeString(this.student_num);
            // Both flags travel as bytes, 1 for true and 0 for false, and are read back with != 0.
            // A row built with defaults returns with isUpload true and isLastRecord false.
            dest.writeByte(this.isUpload ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isLastRecord ? (byte) 1 : (byte) 0);
        }

        protected ResultListBean(Parcel in) {
            this.uid = in.readString();
            this.roundNum = in.readInt();
            this.rank = in.readInt();
            this.result = in.readString();
            this.score = in.readString();
            this.name = in.readString();
            this.student_num = in.readString();
            this.isUpload = in.readByte() != 0;
            this.isLastRecord = in.readByte() != 0;
        }

        public static final Creator<ResultListBean> CREATOR = new Creator<ResultListBean>() {
            @Override
            public ResultListBean createFromParcel(Parcel source) {
                return new ResultListBean(source);
            }

            @Override
            public ResultListBean[] newArray(int size) {
                return new ResultListBean[size];
            }
        };
    }
}
