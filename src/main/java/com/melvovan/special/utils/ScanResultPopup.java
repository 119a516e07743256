/*
 * Drives a full-screen popup for the result of a scan. startAnimation plays a frame animation
 * while a check is pending. showResult or showNoClueResult then stops it and shows either the
 * reward view, with experience and score from an upload result, or the no-clue view. All three
 * show the same PopupWindow centred on the screen. A button tap dismisses the popup and hides the
 * result views. The dismiss listener calls onContinue only when the last view shown was the reward
 * view, as recorded in resultShown.
 */
package com.melvovan.special.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvovan.special.R;
import com.melvovan.special.entity.response.UpLoadGameRecordResult;

/**
 * 扫码后的显示结果动画popup
 */
public class ScanResultPopup implements View.OnClickListener {

    private ImageView animImage;
    public PopupWindow popupWindow;
    public TextView expText;
    public TextView scoreText;
    private RelativeLayout checkAnimLayout;
    private RelativeLayout scoreLayout;
    private RelativeLayout expLayout;
    private RelativeLayout noClueLayout;
    private RelativeLayout resultLayout;
    public View rootView;
    /**
     * This flag is true after showResult and false after showNoClueResult. The dismiss listener
     * reads it, so any dismissal after a reward result calls onContinue, not only a button tap.
     */
    public boolean resultShown;
    private ResultCallback callback;
    private ImageView rocketBig;
    private ImageView rocketSmall;
    private Context context;

    public interface ResultCallback {
        void onContinue();
    }

    private AnimationDrawable animationDrawable;

    public ScanResultPopup(Context context, ResultCallback callback) {
        this.callback = callback;
        this.context = context;
        // Views must be inflated first, because initAnimation reads animImage.
        initViews();
        initAnimation();
    }

    /**
     * 显示结果
     */
    public void showResult(UpLoadGameRecordResult r) {
        // The flag is set first, so a dismissal that happens later sees the reward state.
        resultShown = true;
        // Besides stopping the frames, this also hides the checking layout.
        stopAnimation();
        VibrationHelper.vibrateIfEnabled(context);
        if (noClueLayout != null) {
            noClueLayout.setVisibility(View.GONE);
        }
        if (resultLayout != null) {
            resultLayout.setVisibility(View.VISIBLE);
        }
        // The experience row shows only when get_exp is non-empty and parses to a positive int. A
        // non-numeric value throws NumberFormatException out of this method.
        if (expText != null && r != null && !TextUtils.isEmpty(r.get_exp) && Integer.parseInt(r.get_exp) > 0) {
            expText.setText("+" + r.get_exp);
            expLayout.setVisibility(View.VISIBLE);
        } else {
            expLayout.setVisibility(View.GONE);
        }
        // The score is points plus extra points, each of which may be empty. For example, "10" and
        // "5" show "+15", while two empty values total 0 and hide the row.
        if (scoreText != null && r != null) {
            long score = 0;
            if (!TextUtils.isEmpty(r.get_points)) {
                score += Long.parseLong(r.get_points);
            }
            if (!TextUtils.isEmpty(r.get_extra_points)) {
                score += Long.parseLong(r.get_extra_points);
            }
            if (score > 0) {
                scoreText.setText("+" + score);
                scoreLayout.setVisibility(View.VISIBLE);
            } else {
                scoreLayout.setVisibility(View.GONE);
            }
        } else {
            scoreLayout.setVisibility(View.GONE);
        }
        if (rocketBig != null) {
            rocketBig.setVisibility(View.VISIBLE);
        }
        if (rocketSmall != null) {
            rocketSmall.setVisibility(View.VISIBLE);
        }

        showPopup();
    }

    /**
     * 显示无线索结果
     */
    public void showNoClueResult() {
        // The flag is cleared so that dismissing the no-clue view does not call onContinue.
        resultShown = false;
        stopAnimation();
        if (resultLayout != null) {
            resultLayout.setVisibility(View.GONE);
        }
        if (noClueLayout != null) {
            noClueLayout.setVisibility(View.VISIBLE);
        }

        if (expLayout != null) {
            expLayout.setVisibility(View.GONE);
        }

        if (scoreLayout != null) {
            scoreLayout.setVisibility(View.GONE);
        }
        if (rocketBig != null) {
            rocketBig.setVisibility(View.GONE);
        }
        if (rocketSmall != null) {
            rocketSmall.setVisibility(View.GONE);
        }
        showPopup();
    }

    private void showPopup() {
        // Does nothing if inflation left no root view or window.
        if (rootView != null && popupWindow != null) {
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    public void dismissPopup() {
        // The isShowing check makes repeated calls harmless.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void initViews() {
        // The layout is inflated with a null parent. The window fills the screen both ways, and
        // the final true makes it focusable.
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_scan_result, null);
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        resultLayout = (RelativeLayout) rootView.findViewById(R.id.rl_find_clue_task_result);
        expText = (TextView) rootView.findViewById(R.id.tv_exp_value);
        scoreText = (TextView) rootView.findViewById(R.id.tv_score_value);
        expLayout = (RelativeLayout) rootView.findViewById(R.id.rl_exp);
        scoreLayout = (RelativeLayout) rootView.findViewById(R.id.rl_score);


        TextView lookNewClue = (TextView) rootView.findViewById(R.id.tv_look_new_clue);
        // Both buttons are routed to this class's onClick.
        lookNewClue.setOnClickListener(this);

        noClueLayout = (RelativeLayout) rootView.findViewById(R.id.rl_no_clue_task_result);
        TextView continueText = (TextView) rootView.findViewById(R.id.tv_continue_game);
        continueText.setOnClickListener(this);

        checkAnimLayout= (RelativeLayout) rootView.findViewById(R.id.rl_check_anim);

        animImage = (ImageView)rootView.findViewById(R.id.img_anim);
        rocketBig = (ImageView) rootView.findViewById(R.id.img_rocket_big);
        rocketSmall = (ImageView) rootView.findViewById(R.id.img_rocket_small);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Only after a reward result does closing the popup hand control back through the
                // callback.
                if (resultShown) {
                    callback.onContinue();
                }
            }
        });
    }

    private void initAnimation() {
        //这里使用了2D帧动画
        if (animImage != null) {
            // The background is set to a frame-animation resource and read back as an
            // AnimationDrawable to drive start and stop.
            animImage.setBackgroundResource(R.drawable.anim_upload_record);
            animationDrawable = (AnimationDrawable) animImage.getBackground();
        }
    }

    /**
     * 显示检查
     */
    public void startAnimation() {
        // This method does not reset the result views. The click path and the two show methods set
        // their visibility.
        if (animationDrawable != null) {
            animationDrawable.start();
        }
        if (checkAnimLayout != null) {
            checkAnimLayout.setVisibility(View.VISIBLE);
        }
        showPopup();
    }

    public void stopAnimation() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        if (checkAnimLayout != null) {
            checkAnimLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Both buttons only dismiss the popup; continuing is left to the dismiss listener.
        // hideResultViews runs for every click, including ids that match no case.
        switch (view.getId()) {
            case R.id.tv_continue_game:
                dismissPopup();
                break;
            case R.id.tv_look_new_clue:
                dismissPopup();
                break;
            default:
                break;
        }
        hideResultViews();
    }

    /**
     * 关闭结果显示视图
     */
    private void hideResultViews() {
        // expLayout and scoreLayout are left as they are, because showResult and showNoClueResult
        // set them each time.
        if (noClueLayout != null) {
            noClueLayout.setVisibility(View.GONE);
        }
        if (resultLayout != null) {
            resultLayout.setVisibility(View.GONE);
        }
        if (rocketBig != null) {
            rocketBig.setVisibility(View.GONE);
        }
        if (rocketSmall != null) {
            rocketSmall.setVisibility(View.GONE);
        }
    }
}
