/*
 * Describes one entry of a module list and can be passed through a Parcel. writeToParcel and the
 * Parcel constructor share one field order, and it is not the declaration order: f_module_id is
 * declared second but travels last. Equality is by identity only, while hashCode mixes module_id
 * and module_name. Two beans with the same values therefore stay distinct in sets and as map keys.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ModuleListBean implements Parcelable {
    public ModuleListBean(){
    }
    public int module_id; //如果为 -1 则是编辑
    public int f_module_id; //1:体育锻炼记录 2:通知公告 3:组织管理 4:体育预约 5:体育锻炼记录 6:体育培训 7:发起讨论
    public String module_name;
    public String module_icon;
    public int module_type;
    /** 内部高亮显示，外部点击跳转
     * -1 编辑
     * -2 接口返回 后台没的获取模块id 请使用 is_redirect = 4 的方式进行跳转
     * -3 校园公告
     * */
    public String module_url;
    public long school_id;
    public int type;
    public String msg;
    public int is_redirect;
    public int deploy_type;
    public String base_url;
    public String app_key;
    public String tips_msg;
    public String student_num;
    public String card_id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // only the same instance counts as equal
        if (this == obj) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result;
        // Equal objects here are always the same instance, so any hash keeps the equals/hashCode
        // contract. For module_id 2 and module_name "a" the result is 2 * 31 + 97 = 159; a null
        // name adds 0, giving 62. The int arithmetic wraps on overflow.
        result = module_id * 31;
        result += module_name != null ? module_name.hashCode() : 0;
        return result;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.module_id);
        dest.writeString(this.module_name);
        dest.writeString(this.module_icon);
        dest.writeInt(this.module_type);
        dest.writeString(this.module_url);
        dest.writeLong(this.school_id);
        dest.writeInt(this.type);
        dest.writeString(this.msg);
        dest.writeInt(this.is_redirect);
        dest.writeInt(this.deploy_type);
        dest.writeString(this.base_url);
        dest.writeString(this.app_key);
        dest.writeString(this.tips_msg);
        dest.writeString(this.student_num);
        dest.writeString(this.card_id);
        // Written after card_id, so the constructor reads it last too. Moving it on only one side
        // misreads every field after the move.
        dest.writeInt(this.f_module_id);
    }

    protected ModuleListBean(Parcel in) {
        this.module_id = in.readInt();
        this.module_name = in.readString();
        this.module_icon = in.readString();
        this.module_type = in.readInt();
        this.module_url = in.readString();
        this.school_id = in.readLong();
        this.type = in.readInt();
        this.msg = in.readString();
        this.is_redirect = in.readInt();
        this.deploy_type = in.readInt();
        this.base_url = in.readString();
        this.app_key = in.readString();
        this.tips_msg = in.readString();
        this.student_num = in.readString();
        this.card_id = in.readString();
        this.f_module_id = in.readInt();
    }

    public static final Creator<ModuleListBean> CREATOR = new Creator<ModuleListBean>() {
        @Override
        public ModuleListBean createFromParcel(Parcel source) {
            return new ModuleListBean(source);
        }

        @Override
        public ModuleListBean[] newArray(int size) {
            return new ModuleListBean[size];
        }
    };
}
