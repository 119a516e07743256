/*
 * Carries one feed post for display in a multi-type list and for passing between Android
 * components as a Parcelable. getItemType derives the list view type from the image count and
 * stores it in circleType, which then travels through the parcel with the other fields. Identity
 * rests on id: equals compares only the id values, while hashCode starts from id and mixes in uid
 * when UrlStringUtils.allPresent(uid) holds.
 */
package com.melvovan.special.entity.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melvovan.special.entity.circle.ImageItem;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedItem implements Parcelable, MultiItemEntity {
    public static final int CIRCLE_SINGLE_IMG_TEXT = 1;
    public static final int CIRCLE_MULTI_IMG_TEXT = 2;

    public String user_id;
    public String user_type; //用户类型
    public Long id;
    public String course_id;
    public String uid;
    public String user_name;
    public String schoolName;
    public long comment_num;
    public String user_avatar;
    public String content;
    public String time;
    /**
     * Defaults to the single-image layout; getItemType overwrites it on each call, so a parcelled
     * value reflects the last call made before writing.
     */
    public int circleType = 1;
    public String picStr;
    public int is_stick;
    public List<ImageItem> pic = new ArrayList<>();


    @Override
    public int getItemType() {
        // A null list counts as zero images, so a post with pic set to null still gets the
        // single-image layout instead of throwing.
        int size = pic == null ? 0 : pic.size();

        // Example: 0 or 1 image gives 1 (CIRCLE_SINGLE_IMG_TEXT), three images give 2
        // (CIRCLE_MULTI_IMG_TEXT).
        if (size <= 1) {
            circleType = CIRCLE_SINGLE_IMG_TEXT;
        } else if (size > 1) {
            circleType = CIRCLE_MULTI_IMG_TEXT;
        }
        return circleType;
    }

    public boolean hasComment() {
        return comment_num > 0;
    }

    public boolean hasImages() {
        return pic != null && pic.size() > 0;
    }

    public FeedItem() {

    }

    // 比较两个FeedItem是不是相同数据
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FeedItem) {
            FeedItem item = (FeedItem) obj;
            // Unboxes both ids and compares the primitive values, so two distinct Long objects
            // holding the same number count as equal; content, uid and every other field are
            // ignored.
            return id.longValue() == item.id.longValue();
        }
        return false;
    }

    // hashCode方法的实现
    @Override
    public int hashCode() {
        // Starts from the id's hash and folds in uid with the usual 31 multiplier only when
        // UrlStringUtils.allPresent(uid) holds; otherwise the result is the id hash alone.
        int code = id.hashCode();
        if (UrlStringUtils.allPresent(uid)) {
            code = 31 * code + uid.hashCode();
        }
        return code;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side without
     * the other misreads every later field.
     */
    protected FeedItem(Parcel in) {
        user_id = in.readString();
        user_type = in.readString();
        // id was written with writeValue, which tags the value's type, so a null id comes back as
        // null rather than 0.
        id = (Long) in.readValue(Long.class.getClassLoader());
        course_id = in.readString();
        uid = in.readString();
        user_name = in.readString();
        schoolName = in.readString();
        comment_num = in.readLong();
        user_avatar = in.readString();
        content = in.readString();
        time = in.readString();
        circleType = in.readInt();
        picStr = in.readString();
        // Builds a new ImageItem list from what writeTypedList wrote, using ImageItem.CREATOR to
        // rebuild each element.
        pic = in.createTypedArrayList(ImageItem.CREATOR);
        is_stick = in.readInt();
    }

    /**
     * Used by Android to rebuild a FeedItem from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<FeedItem> CREATOR = new Creator<FeedItem>() {
        @Override
        public FeedItem createFromParcel(Parcel in) {
            return new FeedItem(in);
        }

        @Override
        public FeedItem[] newArray(int size) {
            return new FeedItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(user_type);
        // writeValue rather than writeLong because id is a boxed Long that may be null.
        dest.writeValue(id);
        dest.writeString(course_id);
        dest.writeString(uid);
        dest.writeString(user_name);
        dest.writeString(schoolName);
        dest.writeLong(comment_num);
        dest.writeString(user_avatar);
        dest.writeString(content);
        dest.writeString(time);
        dest.writeInt(circleType);
        dest.writeString(picStr);
        dest.writeTypedList(pic);
        dest.writeInt(is_stick);
    }
}
