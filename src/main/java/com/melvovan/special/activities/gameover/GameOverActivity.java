/*
 * Loads the reward for GameState's game id and level. The answer fills the texts, the two capped
 * progress bars and, only when extra_money is set, the red packet row. Each share button calls
 * share with its ShareUtils target, which shares and then requests the share score. A non-empty
 * tip in that answer reveals the share tip row. The loaded reward is kept so later shares can use
 * its title, tips and cover.
 */
package com.melvovan.special.activities.gameover;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.GameOverReward;
import com.melvovan.special.entity.response.GetScoreAfterShare;
import com.melvovan.special.location.GameState;
import com.melvovan.special.utils.ShareUtils;

/**
 * The reward of a finished location game: what it added to experience and score, a red packet
 * where the game paid one, and the share buttons that earn the extra score.
 */
public class GameOverActivity extends LoadActivity implements GameOverContract.GameOverView {

    ImageView imgClose;
    TextView tvGameName;
    TextView tvGameTip;
    TextView tvGameIntroduction;
    TextView tvAddScore;
    ProgressBar progressBarScoreValue;
    TextView tvAddExp;
    ProgressBar progressBarExpValue;
    TextView tvRedWalletValue;
    TextView tvShareScoreTip;
    RelativeLayout rlRedWallet;
    RelativeLayout rlShareScoreTip;
    LinearLayout llPlatformList;

    private GameOverPresenterImpl presenter;
    /**
     * Null until the load answers, or when it answered with nothing; share then falls back to the
     * app name and empty strings.
     */
    private GameOverReward reward;

    @Override
    protected Releasable createPresenter() {
        presenter = new GameOverPresenterImpl(this);
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_game_over);
        getTitleBarManager().hideAll();
        loading();
        presenter.loadGameOverReward(GameState.getInstance().getGameId(), GameState.getInstance().getLevel());
    }

    @Override
    public void successLoadGameOverReward(GameOverReward data) {
        // The loading state is cleared before the null check, so a null reward leaves the default
        // views showing.
        hide();
        reward = data;
        if (data == null) {
            return;
        }
        tvGameName.setText(data.pass_tit);
        tvGameTip.setText(data.pass_tips);
        tvGameIntroduction.setText(data.pass_intro);
        tvAddExp.setText("+" + data.exp);
        tvAddScore.setText("+" + data.points);
        // The bar value is capped at 100, while the text shows the full amount; for example, 250
        // points show "+250" and a bar value of 100.
        progressBarScoreValue.setProgress(Math.min(100, data.points));
        // exp arrives as text and goes through parseInt, so "40" gives 40, " 40 " gives 40, and
        // "abc" or null gives 0 before the same cap of 100.
        progressBarExpValue.setProgress(Math.min(100, parseInt(data.exp)));
        // TextUtils.isEmpty covers both null and "", and either hides the red packet row.
        if (TextUtils.isEmpty(data.extra_money)) {
            rlRedWallet.setVisibility(View.GONE);
        } else {
            rlRedWallet.setVisibility(View.VISIBLE);
            tvRedWalletValue.setText(data.extra_money);
        }
    }

    @Override
    public void successGetScore(GetScoreAfterShare data) {
        // The tip row is only revealed, never hidden again, so a later answer with no tip keeps
        // the earlier text.
        if (data != null && !TextUtils.isEmpty(data.tip)) {
            rlShareScoreTip.setVisibility(View.VISIBLE);
            tvShareScoreTip.setText(data.tip);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.img_wechat_share:
                share(1);
                break;
            case R.id.img_wechat_moment_share:
                share(2);
                break;
            case R.id.img_qq_share:
                share(3);
                break;
            default:
                break;
        }
    }

    /** Shares the game through ShareUtils' target (1 WeChat, 2 Moments, 3 QQ), then asks for the share score. */
    private void share(int target) {
        String title = reward == null ? getString(R.string.app_name) : reward.pass_tit;
        String content = reward == null ? "" : reward.pass_tips;
        String cover = reward == null ? "" : reward.cover;
        ShareUtils.share(target, title, content, cover, "");
        // The score request follows the share call directly on every tap, so repeated taps send
        // repeated requests.
        presenter.loadScoreAfterShare(GameState.getInstance().getGameId());
    }

    /**
     * Catching RuntimeException covers both NumberFormatException from bad text and
     * NullPointerException from a null value; both give 0.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
