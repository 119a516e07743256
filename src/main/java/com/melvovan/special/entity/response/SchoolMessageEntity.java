/*
 * Carries the list of school notices for the student side plus a cache_time value, and lets both
 * pass between Android components as a Parcel. The outer class writes its list through
 * writeTypedList, which hands each MessageListBean to that bean's own writeToParcel, then appends
 * cache_time. Reading goes back through MessageListBean.CREATOR in the same order. MessageListBean
 * defines equality on id and isPublic alone, so collections treat notices that share those two
 * values as the same item.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 学生端校务通知，通知id，校园id，标题，描述，
 */
public class SchoolMessageEntity implements Parcelable {

    public List<MessageListBean> message_list;
    public long cache_time;

    @Override
    public String toString() {
        return "SchoolMessageEntity{" +
                "message_list=" + message_list +
                ", cache_time=" + cache_time +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list must come before cache_time because the Parcel constructor reads them in this
        // order; changing one side only would read the long out of the list's bytes.
        dest.writeTypedList(this.message_list);
        dest.writeLong(this.cache_time);
    }

    public SchoolMessageEntity() {
    }

    protected SchoolMessageEntity(Parcel in) {
        // Rebuilds each element with MessageListBean.CREATOR, which calls the nested class's
        // protected Parcel constructor.
        this.message_list = in.createTypedArrayList(MessageListBean.CREATOR);
        this.cache_time = in.readLong();
    }

    public static final Parcelable.Creator<SchoolMessageEntity> CREATOR = new Parcelable.Creator<SchoolMessageEntity>() {
        @Override
        public SchoolMessageEntity createFromParcel(Parcel source) {
            return new SchoolMessageEntity(source);
        }

        @Override
        public SchoolMessageEntity[] newArray(int size) {
            return new SchoolMessageEntity[size];
        }
    };

    public static class MessageListBean implements Parcelable {
        public int hasShow;//1-已读，0-未读
        public long id;
        public long school_id;
        public int type;//1-校园通知，2-系统通知，3-校务咨询，4-管理员留言，5-新闻中心
        public String title;
        public String img;
        public String url;
        public boolean isPublic;
        public int redirect_type;//1-活动，2-课程，3-班级，4-校园跑，5-自定义地址
        public String redirect_id;
        public int isVerifyUrl;
        public int isShowComment;
        public String shareUrl;
        public long start_time;
        public long end_time;

        /**
         * Two beans are equal when id and isPublic match; title, type, hasShow and the other
         * fields are ignored, so a notice whose read state changed still equals its earlier copy.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MessageListBean that = (MessageListBean) o;
            return id == that.id &&
                    isPublic == that.isPublic;
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into 32 bits the same way Long.hashCode does, then mixes in
            // isPublic; for id 5 and isPublic true the result is 5 * 31 + 1 = 156. Only the fields
            // used by equals take part, so equal beans get equal hashes.
            int result = (int) (id ^ (id >>> 32));
            result = 31 * result + (isPublic ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            return "MessageListBean{" +
                    "hasShow=" + hasShow +
                    ", id=" + id +
                    ", type=" + type +
                    ", title='" + title + '\'' +
                    ", img='" + img + '\'' +
                    ", url='" + url + '\'' +
                    ", isPublic=" + isPublic +
                    '}';
        }

        public MessageListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order differs from the declaration order: title, img, url and shareUrl
            // follow isShowComment, and isPublic goes last as a byte. The Parcel constructor
            // mirrors this sequence field for field, so an added field must be written and read at
            // the same position.
            dest.writeInt(this.hasShow);
            dest.writeLong(this.id);
            dest.writeLong(this.school_id);
            dest.writeInt(this.type);
            dest.writeInt(this.redirect_type);
            dest.writeString(this.redirect_id);
            dest.writeInt(this.isVerifyUrl);
            dest.writeInt(this.isShowComment);
            dest.writeString(this.title);
            dest.writeString(this.img);
            dest.writeString(this.url);
            dest.writeString(this.shareUrl);
            dest.writeLong(this.start_time);
            dest.writeLong(this.end_time);
            dest.writeByte(this.isPublic ? (byte) 1 : (byte) 0);
        }

        protected MessageListBean(Parcel in) {
            this.hasShow = in.readInt();
            this.id = in.readLong();
            this.school_id = in.readLong();
            this.type = in.readInt();
            this.redirect_type = in.readInt();
            this.redirect_id = in.readString();
            this.isVerifyUrl = in.readInt();
            this.isShowComment = in.readInt();
            this.title = in.readString();
            this.img = in.readString();
            this.url = in.readString();
            this.shareUrl = in.readString();
            this.start_time = in.readLong();
            this.end_time = in.readLong();
            // Any non-zero byte reads as true; writeToParcel only produces 1 or 0.
            this.isPublic = in.readByte() != 0;
        }

        public static final Creator<MessageListBean> CREATOR = new Creator<MessageListBean>() {
            @Override
            public MessageListBean createFromParcel(Parcel source) {
                return new MessageListBean(source);
            }

            @Override
            public MessageListBean[] newArray(int size) {
                return new MessageListBean[size];
            }
        };
    }
}
