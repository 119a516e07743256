/*
 * Parcelable list of point records. The outer object writes its list with writeTypedList and reads
 * it back with createTypedArrayList through the nested record's CREATOR. Each record writes its
 * fifteen string fields one after another. Since every field is a string, only the matching order
 * of writes and reads keeps values in their fields; a field added to one side but not the other
 * shifts every later value.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CreditsRecordEntity implements Parcelable {
    /**
     * Starts empty rather than null; the Parcel constructor replaces it with whatever
     * createTypedArrayList returns, which is null when a null list was written.
     */
    public List<CreditRecordListBean> points_record_list = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written through its own writeToParcel, so the element's layout is
        // defined by CreditRecordListBean.
        dest.writeTypedList(this.points_record_list);
    }

    public CreditsRecordEntity() {
    }

    protected CreditsRecordEntity(Parcel in) {
        // Relies on the nested class's public static CREATOR to rebuild each element.
        this.points_record_list = in.createTypedArrayList(CreditRecordListBean.CREATOR);
    }

    public static final Parcelable.Creator<CreditsRecordEntity> CREATOR = new Parcelable.Creator<CreditsRecordEntity>() {
        @Override
        public CreditsRecordEntity createFromParcel(Parcel source) {
            return new CreditsRecordEntity(source);
        }

        @Override
        public CreditsRecordEntity[] newArray(int size) {
            return new CreditsRecordEntity[size];
        }
    };

    /**
     * One record of points gained or spent, with every value kept as a string; the sign of the
     * change is text in type, not part of num.
     */
    public static class CreditRecordListBean implements Parcelable {
        public static final Parcelable.Creator<CreditRecordListBean> CREATOR = new Parcelable.Creator<CreditRecordListBean>() {
            @Override
            public CreditRecordListBean createFromParcel(Parcel source) {
                return new CreditRecordListBean(source);
            }

            @Override
            public CreditRecordListBean[] newArray(int size) {
                return new CreditRecordListBean[size];
            }
        };
        public String id;            //id
        public String uid;           //用户id
        public String opType;
        public String game_id;       //游戏id
        public String ranks_id;      //游戏进场id
        public String record_id;     //游戏进场记录id
        public String point_id;      //积分id
        public String task_id;       //采点id
        public String type;          // 加减分类型，+ 为增加， - 为减少
        public String description;   //  获得、消费积分说明
        public String num;           //   获得、消费积分数
        public String ordernum;      //  系统倍率
        public String time;          //时间
        public String title;         //获得、消费积分标题
        public String point_index;   //point编号

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order defines the parcel layout; the Parcel constructor below reads the
            // same fifteen strings in the same sequence.
            dest.writeString(this.id);
            dest.writeString(this.uid);
            dest.writeString(this.opType);
            dest.writeString(this.game_id);
            dest.writeString(this.ranks_id);
            dest.writeString(this.record_id);
            dest.writeString(this.point_id);
            dest.writeString(this.task_id);
            dest.writeString(this.type);
            dest.writeString(this.description);
            dest.writeString(this.num);
            dest.writeString(this.ordernum);
            dest.writeString(this.time);
            dest.writeString(this.title);
            dest.writeString(this.point_index);
        }

        public CreditRecordListBean() {
        }

        /**
         * Reads the fifteen strings back in write order; because all are strings, a mismatch would
         * not throw but would silently put values in the wrong fields.
         */
        protected CreditRecordListBean(Parcel in) {
            this.id = in.readString();
            this.uid = in.readString();
            this.opType = in.readString();
            this.game_id = in.readString();
            this.ranks_id = in.readString();
            this.record_id = in.readString();
            this.point_id = in.readString();
            this.task_id = in.readString();
            this.type = in.readString();
            this.description = in.readString();
            this.num = in.readString();
            this.ordernum = in.readString();
            this.time = in.readString();
            this.title = in.readString();
            this.point_index = in.readString();
        }
    }


}
