/*
 * Holds the settings for one dialog: texts, colours, button visibility flags, a confirm background
 * and the two click listeners. Setters that return this can be chained after the constructor,
 * which takes the only value every config gets, the tag. HoloDialogFragment reads these values
 * when it builds its dialog and handles clicks.
 */
package com.melvovan.lp_base.uitls.dialog;

public class DialogConfig {

    /**
     * Used by HoloDialogFragment.show() as the fragment tag.
     */
    String tag;
    String content;
    String subTitle;
    /**
     * Defaults to an empty string, so bindTexts sets an empty title rather than null when no title
     * is given.
     */
    String title = "";
    String confirmText = "";
    String cancelText = "";
    /**
     * Passed to the fragment's setCancelable in bindTexts.
     */
    boolean cancelable = true;
    //取消按钮隐藏
    boolean cancelHidden = false;
    //确认按钮隐藏
    boolean confirmHidden = false;
    /**
     * A colour of 0 counts as unset: onCreateDialog and bindTexts only apply non-zero colours, so
     * the layout's own colour stays.
     */
    public int titleColor;
    public int confirmTextColor;
    public int cancelTextColor;
    /**
     * A drawable resource id, loaded with ContextCompat in onCreateDialog; 0 leaves the layout's
     * background.
     */
    int confirmBackground;
    public ConfirmListener confirmListener;
    public CancelListener cancelListener;
    /**
     * Above zero, bindTexts replaces the chosen content text with styled text built from this
     * number.
     */
    public int count;//作业提交确认中显示的数量
    //默认点了确定按钮就dismiss
    private boolean dismissOnConfirm = true;

    public DialogConfig(String tag) {
        this.tag = tag;
    }

    /**
     * When false, a confirm click only runs the listener if the network is connected, and the
     * dialog stays open. Unlike most setters this one returns nothing, so it cannot be chained.
     */
    public void setDismissOnConfirm(boolean dismiss) {
        dismissOnConfirm = dismiss;
    }

    public boolean isDismissOnConfirm() {
        return dismissOnConfirm;
    }

    public DialogConfig setCount(int count) {
        this.count = count;
        return this;
    }

    //隐藏取消按钮
    public DialogConfig setCancelHidden(boolean cancelHidden) {
        this.cancelHidden = cancelHidden;
        return this;
    }

    //是否隐藏确定按钮
    public boolean isConfirmHidden() {
        return confirmHidden;
    }

    public boolean isCancelHidden() {
        return cancelHidden;
    }

    public String getContent() {
        return content;
    }

    public DialogConfig setContent(String content) {
        this.content = content;
        return this;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getConfirmText() {
        return confirmText;
    }


    public DialogConfig setConfirmTextColor(int confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
        return this;
    }

    public DialogConfig setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
        return this;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getConfirmTextColor() {
        return confirmTextColor;
    }

    public int getCancelTextColor() {
        return cancelTextColor;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public DialogConfig setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public DialogConfig setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public DialogConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogConfig setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public DialogConfig setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public DialogConfig setConfirmBackground(int confirmBackground) {
        this.confirmBackground = confirmBackground;
        return this;
    }

    public int getConfirmBackground() {
        return confirmBackground;
    }

    public DialogConfig setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public DialogConfig setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public ConfirmListener getConfirmListener() {
        return confirmListener;
    }

    public CancelListener getCancelListener() {
        return cancelListener;
    }


    /**
     * Gets the fragment itself, so the callback can dismiss it, which it must do when
     * dismissOnConfirm is false.
     */
    public interface ConfirmListener {
        void onAction(HoloDialogFragment dialog);
    }

    /**
     * Runs before the fragment dismisses itself on a cancel click.
     */
    public interface CancelListener {
        void onAction(HoloDialogFragment dialog);
    }

}
