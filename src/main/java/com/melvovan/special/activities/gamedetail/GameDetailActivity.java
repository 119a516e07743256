/*
 * onCreate sets inGame from the from_where extra and requests the detail of GameState's current
 * game. successGetGameDetail keeps the detail and fills the views, the ranked players' avatars and
 * the zone polygon. The enter button leaves the game, asks for a password or enters directly. A
 * password success enters with GameState's mode, an enter success opens GamePlayingActivity, and a
 * leave success returns a result. GameState supplies the game id for every request. The map view
 * follows the activity's lifecycle.
 */
package com.melvovan.special.activities.gamedetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.GameDetailAreaActivity;
import com.melvovan.special.activities.RanksActivity;
import com.melvovan.special.activities.gameplaying.GamePlayingActivity;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.eventbus.EnterGame;
import com.melvovan.special.entity.eventbus.LeaveGame;
import com.melvovan.special.entity.response.GameDetail;
import com.melvovan.special.entity.response.Jingwei;
import com.melvovan.special.entity.response.Ranks;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.location.GameState;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.MapUtils;
import com.melvovan.special.utils.ShareUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.PullToZoomScrollView;
import com.melvovan.special.widget.dialog.PasswordInputDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * A location game's detail: cover, name, place, players, introduction and its area on the map.
 * Opened from the game list (from_where 103) it enters the game; opened from the game itself
 * (from_where 101) it leaves it, and result 321 closes the game screen. A game in closed test
 * (state 1, "内测" in the list) asks for its password before it is entered. The ranked players'
 * avatars lead to the game's rankings; a tap on the area shows it on the whole screen.
 */
public class GameDetailActivity extends LoadActivity implements GameDetailContract.View {

    TextView tvEnterGame;
    ImageView imageCover;
    TextView tvGameDetailName;
    TextView tvGameDetailLocation;
    TextView tvGameDetailDate;
    TextureMapView mapView;
    TextView tvPlayNum;
    LinearLayout llRanksIcon;
    TextView tvGameDetailIntroduction;
    PullToZoomScrollView pullToZoom;
    ImageView img_share;

    /**
     * Set in createPresenter and used from onCreate on.
     */
    private GameDetailPresenter presenter;
    /**
     * Null until the detail answer arrives, or when the server sent none; the enter, area and
     * share cases check it before use.
     */
    private GameDetail detail;
    /**
     * Fixed at creation: true only for from_where 101, so the default 0 and 103 both mean
     * entering.
     */
    private boolean inGame;
    /**
     * Only created when a closed-test game is entered; successCheckPassword and failCheckPassword
     * use the latest one.
     */
    private PasswordInputDialog passwordDialog;

    @Override
    protected Releasable createPresenter() {
        presenter = new GameDetailPresenter(this);
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_game_detail);
        getTitleBarManager().hideAll();
        mapView.onCreate(savedInstanceState);
        inGame = getIntent().getIntExtra("from_where", 0) == 101;
        tvEnterGame.setText(inGame ? R.string.leave_game : R.string.enter_game);
        loading();
        presenter.loadGameDetail(GameState.getInstance().getGameId());
    }

    @Override
    public void successGetGameDetail(GameDetail gameDetail) {
        // The loading state is cleared before the null check, so a null answer leaves the views
        // empty but not loading.
        hide();
        detail = gameDetail;
        if (gameDetail == null) {
            return;
        }
        // The title is preferred; TextUtils.isEmpty also covers null, so a missing title falls
        // back to the name.
        tvGameDetailName.setText(TextUtils.isEmpty(gameDetail.title) ? gameDetail.name : gameDetail.title);
        tvGameDetailLocation.setText(gameDetail.area);
        tvGameDetailDate.setText(gameDetail.tag);
        tvPlayNum.setText(String.valueOf(gameDetail.player_num));
        tvGameDetailIntroduction.setText(gameDetail.desc);
        ImageLoader.displayUrl(gameDetail.pic, imageCover);
        // Cleared first, so a repeated answer does not duplicate avatars.
        llRanksIcon.removeAllViews();
        if (gameDetail.rank_list != null) {
            // Each avatar is a square of 32 dp, converted to pixels by DisplayUtils2.
            int size = DisplayUtils2.dpToPx(32.0F);
            for (Ranks rank : gameDetail.rank_list) {
                ImageView avatar = new ImageView(this);
                ImageLoader.displayAvatar(rank.user_avatar, avatar);
                llRanksIcon.addView(avatar, new LinearLayout.LayoutParams(size, size));
            }
        }
        // Points whose jingwei does not parse are skipped, and the polygon is drawn with the rest.
        if (gameDetail.game_zone != null && !gameDetail.game_zone.isEmpty()) {
            List<LatLng> zone = new ArrayList<>();
            for (Jingwei point : gameDetail.game_zone) {
                LatLng latLng = MapUtils.parseLatLng(point.jingwei);
                if (latLng != null) {
                    zone.add(latLng);
                }
            }
            MapUtils.drawPolygon(mapView.getMap(), zone);
        }
    }

    @Override
    public void successCheckPassword() {
        // After the password is accepted, the dialog closes and the game is entered with
        // GameState's mode, just like an open game.
        passwordDialog.dismiss();
        presenter.enterGame(GameState.getInstance().getGameId(), GameState.getInstance().getMode());
    }

    @Override
    public void failCheckPassword(Result result) {
        // A null result has no server message, so a general toast is shown; otherwise the server's
        // info is shown inside the still-open dialog.
        if (result == null) {
            ToastUtils.showTextToast(this, getString(R.string.load_failed_error));
        } else {
            passwordDialog.showError(result.info);
        }
    }

    @Override
    public void successEnterGame() {
        // EnterGame is posted before GamePlayingActivity starts. finish then removes the detail
        // screen from the back stack.
        EventBus.getDefault().post(new EnterGame());
        Intent intent = new Intent(this, GamePlayingActivity.class);
        intent.putExtra("home_tab_entity", GameState.getInstance().getBaseEntity());
        startActivity(intent);
        finish();
    }

    @Override
    public void successLeaveGame() {
        EventBus.getDefault().post(new LeaveGame());
        // This result code is what the activity that opened the detail with from_where 101
        // receives.
        setResult(321);
        finish();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_enter_game:
                if (inGame) {
                    presenter.leaveGame(GameState.getInstance().getGameId());
                } else if (detail != null && detail.state == 1) {
                    passwordDialog = new PasswordInputDialog(this);
                    // Every tap builds a new dialog, and its listener checks the typed password
                    // against the current game id.
                    passwordDialog.setListener(password -> presenter.checkPassword(GameState.getInstance().getGameId(), password));
                    passwordDialog.show();
                } else {
                    presenter.enterGame(GameState.getInstance().getGameId(), GameState.getInstance().getMode());
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.view_click_into_detail_area:
                // The zone is copied into an ArrayList because the parcelable list extra takes
                // that type. The name sent is the shown text, so it is the title or the fallback
                // name.
                if (detail != null && detail.game_zone != null) {
                    Intent area = new Intent(this, GameDetailAreaActivity.class);
                    area.putExtra("game_name", tvGameDetailName.getText().toString());
                    area.putParcelableArrayListExtra("game_zone", new ArrayList<>(detail.game_zone));
                    startActivity(area);
                }
                break;
            case R.id.rl_ranks:
                Intent ranks = new Intent(this, RanksActivity.class);
                // Uses the game_type extra when present and GameState's mode otherwise.
                ranks.putExtra("game_sort", getIntent().getIntExtra("game_type", GameState.getInstance().getMode()));
                ranks.putExtra("game_id", GameState.getInstance().getGameId());
                startActivity(ranks);
                break;
            case R.id.img_share:
                if (detail != null) {
                    // Share target 1 with the shown name, the description and the cover, plus an
                    // empty last argument.
                    ShareUtils.share(1, tvGameDetailName.getText().toString(), detail.desc, detail.pic, "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
