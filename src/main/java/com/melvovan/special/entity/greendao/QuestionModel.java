/*
 * Holds one exam question with its options, the user's answer and the right answers, and scores
 * that answer in getStatus. getStatus may also fill answer from the checked options. The score is
 * kept in a private field that toString and the Parcel code read directly, so they show the last
 * computed or set value and do not score again. equals and hashCode use only id. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order, and options go through the
 * Parcel but are not part of the 20-argument constructor.
 */
package com.melvovan.special.entity.greendao;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melvovan.special.entity.OptionModel;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class QuestionModel implements Parcelable {

    /**
     * Boxed so it can be null; writeToParcel uses writeValue, which carries a null position
     * through the Parcel.
     */
    public Long position;
    public String id;
    public String plan_id;
    public String paper_id;
    public String bank_id;
    public String current_id;
    public String content;
    public String bank_name;
    public int index;
    /**
     * Read by getStatus, where 2 selects the multiple-choice set check and any other value needs
     * an exact string match. toString names 1, 2 and 3 and prints any other value as its number.
     */
    public int type;
    /**
     * Starts empty on every constructor path. The Parcel constructor replaces it with the list
     * read back, and the 20-argument constructor leaves it empty.
     */
    public List<OptionModel> options = new ArrayList<>();
    public String optionsStr;
    public String answer_detail;
    /**
     * When hasEmptyValue reports this empty, getStatus can only give 0 or 1 and does not look at
     * type or mode.
     */
    public String right_answers;
    /**
     * getStatus may overwrite this with the names of checked options, so reading it after
     * getStatus can give a value that no setter stored.
     */
    public String answer;
    /**
     * 是否是当前题目
     */
    public boolean isCurrent;
    /**
     * 是否已确认
     */
    public boolean isEnsure;

    public int file_type;//文件类型
    public String file_detail;//文件描述
    /**
     * status 逻辑
     * <p>
     * 0 未答题
     * 1 已答题，但没有标准答案
     * 2 正确
     * 3 错误
     * 4 多选题未选全（mode 为 3 时）
     */
    private int status;

    /**
     * 试题展示方式
     */
    public int mode;


    public QuestionModel() {
    }


    /**
     * Scores answer against right_answers and stores the result in status before returning it.
     * Each call computes the score again, so a value given to setStatus is lost once getStatus
     * runs.
     */
    public int getStatus() {
        // 没有答案时，由已勾选的选项拼出答案
        if (UrlStringUtils.hasEmptyValue(answer)) {
            // Names of options whose checked is 1 are joined in list order with no separator:
            // options A, B and C with A and C checked give answer AC.
            if (!SignRegionPicker.isEmpty(options)) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < options.size(); i++) {
                    OptionModel optionModel = options.get(i);
                    if (optionModel.checked == 1) {
                        stringBuilder.append(optionModel.name);
                    }
                }
                // The built string is stored in answer, not just used for this call, so it stays
                // on the object afterwards.
                answer = stringBuilder.toString();
            }
        }
        if (UrlStringUtils.hasEmptyValue(right_answers)) {
            if (UrlStringUtils.hasEmptyValue(answer) || answer.length() == 0) {
                status = 0;
            } else
                status = 1;
        } else if (type == 2) {  // 多选题
            // Multiple choice passes when every picked name is one of right_answers. Against right
            // answers "ABC", the answers "AB", "BC" and "AC" pass, but "AD" gives 3.
            if (UrlStringUtils.hasEmptyValue(answer) || answer.length() == 0) {
                status = 0;
            } else if (answer.matches("[" + Pattern.quote(right_answers) + "]+")) {
                // Only mode 3 tells a partial pick (4) from a full one (2). Every other mode
                // scores any passing pick as 2.
                if (mode == 3) {
                    // 是否选择完全
                    if (answer.equals(right_answers)) {
                        // Equality here depends on order. Against ABC, the answer CBA passes the
                        // set check but is not equal, so mode 3 gives 4.
                        status = 2;
                    } else {
                        status = 4;
                    }
                } else {
                    // Outside mode 3, repeated and partial picks both score 2: against ABC, AA and
                    // A each give 2.
                    status = 2;
                }
            } else {
                // One picked character outside right_answers makes the whole answer wrong, even
                // when the right ones are also picked.
                status = 3;
            }
        } else {
            if (UrlStringUtils.hasEmptyValue(answer) || answer.length() == 0) {
                status = 0;
            } else
                if (answer.equals(right_answers)) {
                    // Single choice, judgement and any other type need the exact string: with
                    // right answer B, answer B gives 2, and answer b or BC gives 3.
                    status = 2;
                } else {
                    status = 3;
                }
        }
        return status;
    }


    @Override
    public String toString() {
        // Uses the stored status field, not getStatus, so logging neither rebuilds answer nor
        // scores again.
        String typeStr = "";
        switch (type) {
            case 1:
                typeStr = "单选题";
                break;
            case 2:
                typeStr = "多选题";
                break;
            case 3:
                typeStr = "判断题";
                break;
            default:
                // Unknown types are appended to the empty string, so type 5 prints as 5.
                typeStr += type;
                break;
        }

        return "QuestionModel{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", file_detail=" + file_detail +
                ", file_type=" + file_type +
                ", status=" + status +
                ", answer=" + answer +
                ", type=" + typeStr +
                ", options=" + options +
                ", optionsStr='" + optionsStr + '\'' +
                ", answer_detail='" + answer_detail + '\'' +
                ", right_answers='" + right_answers + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        QuestionModel questionModel = (QuestionModel) obj;
        // Two questions with equal ids are equal whatever their answers or status.
        // TextUtils.equals treats two null ids as equal, which fits hashCode giving 0 for a null
        // id.
        return TextUtils.equals(id, questionModel.id);

    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }


    public Long getPosition() {
        return this.position;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlan_id() {
        return this.plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getPaper_id() {
        return this.paper_id;
    }

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
    }

    public String getBank_id() {
        return this.bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getCurrent_id() {
        return this.current_id;
    }

    public void setCurrent_id(String current_id) {
        this.current_id = current_id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBank_name() {
        return this.bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The value set here holds only until the next getStatus call, which overwrites it.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOptionsStr() {
        return this.optionsStr;
    }

    public void setOptionsStr(String optionsStr) {
        this.optionsStr = optionsStr;
    }

    public String getAnswer_detail() {
        return this.answer_detail;
    }

    public void setAnswer_detail(String answer_detail) {
        this.answer_detail = answer_detail;
    }

    public String getRight_answers() {
        return this.right_answers;
    }

    public void setRight_answers(String right_answers) {
        this.right_answers = right_answers;
    }

    public String getAnswer() {
        return this.answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean getIsCurrent() {
        return this.isCurrent;
    }

    public void setIsCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public boolean getIsEnsure() {
        return this.isEnsure;
    }

    public void setIsEnsure(boolean isEnsure) {
        this.isEnsure = isEnsure;
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format, and the Parcel constructor reads in exactly
        // this order. Adding or moving a field on one side only shifts every later read.
        dest.writeValue(this.position);
        dest.writeString(this.id);
        dest.writeString(this.plan_id);
        dest.writeString(this.paper_id);
        dest.writeString(this.bank_id);
        dest.writeString(this.current_id);
        dest.writeString(this.content);
        dest.writeString(this.bank_name);
        dest.writeInt(this.index);
        dest.writeInt(this.status);
        dest.writeInt(this.type);
        // Written as a typed list so that the reader can rebuild it with OptionModel.CREATOR.
        dest.writeTypedList(this.options);
        dest.writeString(this.optionsStr);
        dest.writeString(this.answer_detail);
        dest.writeString(this.right_answers);
        dest.writeString(this.answer);
        // Each boolean goes as one byte, 1 or 0, and the reader maps any non-zero byte to true.
        dest.writeByte(this.isCurrent ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnsure ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mode);
        // file_type and file_detail come last, so new fields must be appended at matching
        // positions on both sides.
        dest.writeInt(this.file_type);
        dest.writeString(this.file_detail);
    }

    protected QuestionModel(Parcel in) {
        this.options = new ArrayList<>();
        this.position = (Long) in.readValue(Long.class.getClassLoader());
        this.id = in.readString();
        this.plan_id = in.readString();
        this.paper_id = in.readString();
        this.bank_id = in.readString();
        this.current_id = in.readString();
        this.content = in.readString();
        this.bank_name = in.readString();
        this.index = in.readInt();
        this.status = in.readInt();
        this.type = in.readInt();
        // Replaces the empty list set above with the list read back from the Parcel.
        this.options = in.createTypedArrayList(OptionModel.CREATOR);
        this.optionsStr = in.readString();
        this.answer_detail = in.readString();
        this.right_answers = in.readString();
        this.answer = in.readString();
        this.isCurrent = in.readByte() != 0;
        this.isEnsure = in.readByte() != 0;
        this.mode = in.readInt();
        this.file_type = in.readInt();
        this.file_detail = in.readString();

    }

    /**
     * Takes every parcelled field except options, which stays an empty list. The status passed
     * here is overwritten by the next getStatus call.
     */
    public QuestionModel(Long position, String id, String plan_id, String paper_id, String bank_id, String current_id, String content, String bank_name, int index, int status, int type, String optionsStr, String answer_detail, String right_answers, String answer, boolean isCurrent, boolean isEnsure, int mode, int file_type, String file_detail) {
        this.options = new ArrayList<>();
        this.position = position;
        this.id = id;
        this.plan_id = plan_id;
        this.paper_id = paper_id;
        this.bank_id = bank_id;
        this.current_id = current_id;
        this.content = content;
        this.bank_name = bank_name;
        this.index = index;
        this.status = status;
        this.type = type;
        this.optionsStr = optionsStr;
        this.answer_detail = answer_detail;
        this.right_answers = right_answers;
        this.answer = answer;
        this.isCurrent = isCurrent;
        this.isEnsure = isEnsure;
        this.mode = mode;
        this.file_type = file_type;
        this.file_detail = file_detail;
    }

    /**
     * Android uses this to rebuild instances from a Parcel. newArray only allocates the array, so
     * every slot starts null.
     */
    public static final Creator<QuestionModel> CREATOR = new Creator<QuestionModel>() {
        @Override
        public QuestionModel createFromParcel(Parcel source) {
            return new QuestionModel(source);
        }

        @Override
        public QuestionModel[] newArray(int size) {
            return new QuestionModel[size];
        }
    };

    public int getFile_type() {
        return this.file_type;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    public String getFile_detail() {
        return this.file_detail;
    }

    public void setFile_detail(String file_detail) {
        this.file_detail = file_detail;
    }
}
