/*
 * Carries one advertisement entry: image and link addresses, carousel and jump settings, an
 * optional mini-program target, start and end times, a countdown and a cycle count. The class only
 * holds data and has no logic beyond its accessors, toString and Parcel transfer. writeToParcel
 * and the Parcel constructor must handle the fourteen fields in the same order. id is boxed so
 * that a missing value survives as null.
 */
package com.melvovan.special.entity.greendao;

import android.os.Parcel;
import android.os.Parcelable;

public class SchoolAdResponse implements Parcelable {

  /**
   * Sets all fourteen fields. The no-argument constructor instead leaves the numbers at zero and
   * id and every string null.
   */
  public SchoolAdResponse(Long id, long uid, int type, String url, String advert_url, int carousel_type, String weight, int jump_type, String mini_program_id, long start_time, long end_time, int count_down, int cycle, String path) {
    this.id = id;
    this.uid = uid;
    this.type = type;
    this.url = url;
    this.advert_url = advert_url;
    this.carousel_type = carousel_type;
    this.weight = weight;
    this.jump_type = jump_type;
    this.mini_program_id = mini_program_id;
    this.start_time = start_time;
    this.end_time = end_time;
    this.count_down = count_down;
    this.cycle = cycle;
    this.path = path;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue lets a null id through, and the other fields use typed writes whose widths must
    // match the reads. uid, start_time and end_time go as long, and the other numbers go as int.
    dest.writeValue(this.id);
    dest.writeLong(this.uid);
    dest.writeInt(this.type);
    dest.writeString(this.url);
    dest.writeString(this.advert_url);
    dest.writeInt(this.carousel_type);
    // weight is a String here and is parcelled as one; nothing in this class parses it into a
    // number.
    dest.writeString(this.weight);
    dest.writeInt(this.jump_type);
    dest.writeString(this.mini_program_id);
    dest.writeLong(this.start_time);
    dest.writeLong(this.end_time);
    dest.writeInt(this.count_down);
    dest.writeInt(this.cycle);
    dest.writeString(this.path);
  }

  /**
   * Boxed Long so that an absent id can be stored as null, and the Parcel code keeps that null.
   */
  public Long id;
  public long uid;
  /**
   * 广告类型
   */
  public int type;
  /**
   * 广告图片
   */
  public String url;
  /**
   * 跳转的广告地址
   */
  public String advert_url;
  /**
   * 轮播类型
   */
  public int carousel_type;
  /**
   * 权重
   */
  public String weight;
  /**
   * 跳转类型
   */
  public int jump_type;
  /**
   * 若是小程序跳转，跳转小程序的 id
   */
  public String mini_program_id;

  /**
   * start_time and end_time are written with writeLong and read with readLong; this class does not
   * fix their unit.
   */
  public long start_time;
  public long end_time;
  /**
   * 倒计时
   */
  public int count_down;
  /**
   * 轮播次数
   */
  public int cycle;
  /**
   * 若是小程序跳转，此为跳转小程序内部地址
   */
  public String path;

  public Long getId() {
    return this.id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public long getUid() {
    return this.uid;
  }

  public void setUid(long uid) {
    this.uid = uid;
  }

  public int getType() {
    return this.type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getUrl() {
    return this.url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getAdvert_url() {
    return this.advert_url;
  }

  public void setAdvert_url(String advert_url) {
    this.advert_url = advert_url;
  }

  public int getCarousel_type() {
    return this.carousel_type;
  }

  public void setCarousel_type(int carousel_type) {
    this.carousel_type = carousel_type;
  }

  public String getWeight() {
    return this.weight;
  }

  public void setWeight(String weight) {
    this.weight = weight;
  }

  public int getJump_type() {
    return this.jump_type;
  }

  public void setJump_type(int jump_type) {
    this.jump_type = jump_type;
  }

  public String getMini_program_id() {
    return this.mini_program_id;
  }

  public void setMini_program_id(String mini_program_id) {
    this.mini_program_id = mini_program_id;
  }

  public long getStart_time() {
    return this.start_time;
  }

  public void setStart_time(long start_time) {
    this.start_time = start_time;
  }

  public long getEnd_time() {
    return this.end_time;
  }

  public void setEnd_time(long end_time) {
    this.end_time = end_time;
  }

  public int getCount_down() {
    return this.count_down;
  }

  public void setCount_down(int count_down) {
    this.count_down = count_down;
  }

  public int getCycle() {
    return this.cycle;
  }

  public void setCycle(int cycle) {
    this.cycle = cycle;
  }

  public String getPath() {
    return this.path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public SchoolAdResponse() {
  }

  /**
   * Reads fields back in the exact order writeToParcel wrote them. A field added to one method
   * must be added at the same position in the other.
   */
  protected SchoolAdResponse(Parcel in) {
    this.id = (Long) in.readValue(Long.class.getClassLoader());
    this.uid = in.readLong();
    this.type = in.readInt();
    this.url = in.readString();
    this.advert_url = in.readString();
    this.carousel_type = in.readInt();
    this.weight = in.readString();
    this.jump_type = in.readInt();
    this.mini_program_id = in.readString();
    this.start_time = in.readLong();
    this.end_time = in.readLong();
    this.count_down = in.readInt();
    this.cycle = in.readInt();
    this.path = in.readString();
  }

  /**
   * Lets Android recreate the object from a Parcel through the protected constructor.
   */
  public static final Creator<SchoolAdResponse> CREATOR = new Creator<SchoolAdResponse>() {
    @Override
    public SchoolAdResponse createFromParcel(Parcel source) {
      return new SchoolAdResponse(source);
    }

    @Override
    public SchoolAdResponse[] newArray(int size) {
      return new SchoolAdResponse[size];
    }
  };

  @Override
  public String toString() {
    // Prints every field. Quoted string fields that are null print as 'null', so they look the
    // same as the text null.
    return "SchoolAdResponse{" +
            "id=" + id +
            ", uid=" + uid +
            ", type=" + type +
            ", url='" + url + '\'' +
            ", advert_url='" + advert_url + '\'' +
            ", carousel_type=" + carousel_type +
            ", weight='" + weight + '\'' +
            ", jump_type=" + jump_type +
            ", mini_program_id='" + mini_program_id + '\'' +
            ", start_time=" + start_time +
            ", end_time=" + end_time +
            ", count_down=" + count_down +
            ", cycle=" + cycle +
            ", path='" + path + '\'' +
            '}';
  }
}
