/*
 * Describes one option entry with a type code, text, optional subtext, cancel flag and color. Each
 * constructor sets only its own arguments and the rest keep Java defaults. Unless passed in,
 * subContent is null, isCancel is false and color is 0.
 */
package com.melvovan.special.entity.response;

public class OptionType {

    /**
     * isCancel : 是否是取消
     * color : 颜色
     */

    public int type;
    public String content;
    public String subContent;
    public boolean isCancel;
    public int color;

    public OptionType(int type, String content, String subContent) {
        this.type = type;
        this.content = content;
        this.subContent = subContent;
    }

    public OptionType(int type, String content, boolean isCancel) {
        this.type = type;
        this.content = content;
        this.isCancel = isCancel;
    }

    public OptionType(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public OptionType(int type, String content, boolean isCancel,int color) {
        this.type = type;
        this.content = content;
        this.isCancel = isCancel;
        this.color = color;
    }
}
