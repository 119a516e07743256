/*
 * Shows one category of game entities in a RecyclerView hosted by an ARGameActivity, and opens the
 * matching game screen when an item is tapped. The category id arrives in the fragment arguments.
 * A HomeTabListPresenter fills the items list through the HomeTabView callbacks. initStateViews
 * triggers the first load; startLoading and three EventBus events trigger a refresh; reaching the
 * bottom asks for the next page. The hasScrolled and hasMoreData flags decide whether a failure
 * shows the failed state or only stops paging.
 */
package com.melvovan.special.fragments.hometab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.ar_game.ARGameActivity;
import com.melvovan.special.activities.gamedetail.GameDetailActivity;
import com.melvovan.special.activities.gameplaying.GamePlayingActivity;
import com.melvovan.special.adapter.HomeTabAdapter;
import com.melvovan.special.base.BaseTabFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.eventbus.EnterGame;
import com.melvovan.special.entity.eventbus.GamePointTaskStateChanged;
import com.melvovan.special.entity.eventbus.LeaveGame;
import com.melvovan.special.entity.greendao.BaseEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.listener.ScrollDirectionListener;
import com.melvovan.special.location.GameState;
import com.melvovan.special.utils.SignRegionPicker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeTabFragment extends BaseTabFragment implements BaseQuickAdapter.OnItemClickListener,HomeTabContract.HomeTabView {

    @BindView(R.id.id_stickynavlayout_innerscrollview)
    RecyclerView recyclerView;

    private int categoryId;
    private HomeTabAdapter adapter;
    /**
     * Created with this fragment as its view. loadData and refreshData recreate it if it is ever
     * null, and createPresenter hands this same instance to the base class.
     */
    private HomeTabListPresenter presenter = new HomeTabListPresenter(this);
    /**
     * Set on the first bottom reach; after that, load failures keep the list visible instead of
     * showing the failed state.
     */
    private boolean hasScrolled;
    /**
     * onReachBottom requests nothing while this is false. Only a non-empty appendItems or
     * replaceItems sets it back to true.
     */
    private boolean hasMoreData = true;
    /**
     * Backing list given to the adapter; showItems and appendItems add to it, and replaceItems
     * clears it first.
     */
    private List<BaseEntity> items = new ArrayList<>();
    /**
     * Used as the context for the layout manager, the toasts and the activities started on tap.
     */
    private ARGameActivity gameActivity;


    @Override
    public void startLoading() {
        super.startLoading();
        refreshData();
    }

    /**
     * Stores the category under the key cid, which onCreate reads back; without arguments,
     * categoryId stays 0.
     */
    public static HomeTabFragment newInstance(int categoryId){
        HomeTabFragment fragment = new HomeTabFragment();
        Bundle args = new Bundle();
        args.putInt("cid",categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an ARGameActivity; any other host makes onAttach throw
        // ClassCastException.
        gameActivity = (ARGameActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the game events handled below; onDestroy unregisters, so each create has
        // one matching unregister.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if(arguments != null){
            categoryId = arguments.getInt("cid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_recycle_view);
        getTitleBarHelper().hideAll();
        return view;
    }

    private void loadData(){
        if(presenter == null){
            presenter = new HomeTabListPresenter(this);
        }
        presenter.loadData(categoryId);
    }

    private void refreshData(){
        if(presenter == null){
            presenter = new HomeTabListPresenter(this);
        }
        presenter.refresh(categoryId);
    }

    /**
     * The first call sets up the layout manager, adapter, click listener and scroll listener once.
     * Later calls only notify the adapter, which was given this fragment's items list at creation.
     */
    private void updateAdapter(){
       if(adapter == null){
           recyclerView.setLayoutManager(new LinearLayoutManager(gameActivity,LinearLayoutManager.VERTICAL,false));
           adapter = new HomeTabAdapter(items,categoryId);
           recyclerView.setHasFixedSize(true);
           recyclerView.setAdapter(adapter);
           adapter.setOnItemClickListener(this);
           recyclerView.addOnScrollListener(new ScrollDirectionListener() {
               @Override
               public void onReachBottom() {
                   // Marking the scroll here is what switches both failLoad methods into their
                   // keep-content mode.
                   hasScrolled = true;
                   if(hasMoreData){
                       presenter.loadNextPage(categoryId);
                   }
               }
           });
       }else{
           adapter.notifyDataSetChanged();
       }
    }

    @Override
    public void showItems(List<BaseEntity> items) {
        // Cached rows and first-page results both land here and are added to what is already
        // listed, not swapped in. When SignRegionPicker.isEmpty returns true, the no-data state is
        // shown instead.
        if(!SignRegionPicker.isEmpty(items)){
            this.items.addAll(items);
            updateAdapter();
            showContent();
        }else{
            showNoData();
        }
    }

    @Override
    public void replaceItems(List<BaseEntity> items) {
        if(!SignRegionPicker.isEmpty(items)){
            // A fresh first page re-enables paging that an earlier empty or failed page turned
            // off.
            hasMoreData = true;
            this.items.clear();
            this.items.addAll(items);
            updateAdapter();
            showContent();
        }else{
            showNoData();
        }
    }

    @Override
    public void appendItems(List<BaseEntity> items) {
        if(!SignRegionPicker.isEmpty(items)){
            hasMoreData = true;
            this.items.addAll(items);
            updateAdapter();
        }else{
            // An empty page counts as the end, so paging stops; content is shown either way.
            hasMoreData = false;
        }
        showContent();
    }

    @Override
    public void failLoad(String errorMsg) {
        super.failLoad(errorMsg);
        // Before any scroll, the failure covers the list; after a scroll, it only ends paging so
        // the loaded items stay visible.
        if(!hasScrolled){
            showFailed();
        }else{
            hasMoreData = false;
            showContent();
        }
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        if(!hasScrolled){
            showFailed();
        }else{
            hasMoreData = false;
            showContent();
        }
    }

    /**
     * Ignores the message and only stops paging.
     */
    @Override
    public void showLoadMoreError(String errorMsg) {
        hasMoreData = false;
        showContent();
    }

    /**
     * Each of the three game events reloads the first page on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GamePointTaskStateChanged event){
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EnterGame event){
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LeaveGame event){
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BaseEntity baseEntity = items.get(position);
        // Checks run in order: state 3, then state 2, then category 4 each show a toast and stop.
        // Any other item opens a game.
        if (baseEntity.state == 3) {
            ToastUtils.showTextToast(gameActivity, gameActivity.getString(R.string.game_have_off_line));
        } else if (baseEntity.state == 2) {
            ToastUtils.showTextToast(gameActivity, gameActivity.getString(R.string.game_is_mainaining));
        } else if (categoryId == 4) {
            ToastUtils.showTextToast(gameActivity, gameActivity.getString(R.string.team_game_will_be_open));
        } else {
            if (gameActivity != null) {
                // Game id, mode and entity go into the GameState singleton, with round and level
                // reset to -1, before the next screen starts.
                GameState.getInstance().setGameId(baseEntity.id);
                GameState.getInstance().setMode(baseEntity.type);
                GameState.getInstance().setBaseEntity(baseEntity);
                GameState.getInstance().setRound(-1);
                GameState.getInstance().setLevel(-1);
                Intent intent = new Intent();
                // Play status 0 to 2 opens the playing screen with the entity. Status -1 opens the
                // detail screen with the game type, from_where 103 and the entity.
                switch (baseEntity.play_status) {
                    case 0:
                    case 1:
                    case 2:
                        intent.putExtra("home_tab_entity", baseEntity);
                        intent.setClass(gameActivity, GamePlayingActivity.class);
                        break;
                    case -1:
                        intent.putExtra("game_type", baseEntity.type);
                        intent.putExtra("from_where", 103);
                        intent.putExtra("home_tab_entity", baseEntity);
                        intent.setClass(gameActivity, GameDetailActivity.class);

                        break;

                }
                gameActivity.startActivity(intent);
            }
        }

    }

    @Override
    public void initStateViews() {
        // Skips the first load when the fragment is not added to an activity.
        if(isAdded()){
            loadData();
        }
    }
}
