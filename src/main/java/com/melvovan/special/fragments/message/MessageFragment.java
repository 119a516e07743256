/*
 * Shows the message list: summary rows for official, laud, comment and affiche messages, followed
 * by private-letter conversations, in a SwipeMenuRecyclerView with pull-to-refresh and load-more.
 * Loading starts from startLoading or initStateViews and goes through MessagePresenter. Results
 * come back through the MessageView callbacks, which rewrite the shared messages list and then
 * call setupRecyclerView to redraw. Each row gets a type code in addMessages, and that code later
 * decides which screen a tap opens. EventBus events trigger reloads, and taps post the unread
 * count of the row just opened.
 */
package com.melvovan.special.fragments.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.melvovan.special.R;
import com.melvovan.special.activities.circlemessage.CircleMessageListActivity;
import com.melvovan.special.activities.letter.LetterActivity;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.school_notification.SchoolNotificationListActivity;
import com.melvovan.special.activities.systemmessage.SystemMessageListActivity;
import com.melvovan.special.adapter.MessageSwipeMenuAdapter;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.eventbus.IdentifyResultNotification;
import com.melvovan.special.entity.eventbus.MessagePullRefresh;
import com.melvovan.special.entity.eventbus.MessageReadWithClick;
import com.melvovan.special.entity.response.MessageBean;
import com.melvovan.special.entity.response.MessageData;
import com.melvovan.special.entity.response.ModuleListBean;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SystemMessageBean;
import com.melvovan.special.listener.ItemClickListener;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import swipe.SwipeMenuRecyclerView;

public class MessageFragment extends LazyLoadFragment implements MessageContract.MessageView {

    @BindView(R.id.recyclerView_message_list)
    SwipeMenuRecyclerView recyclerViewMessageList;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Backing list handed to the adapter; every load, delete and unread reset changes this same
     * instance, so reassigning it would leave the adapter drawing a different list.
     */
    private List<MessageBean> messages = new ArrayList<>();
    private MessageSwipeMenuAdapter adapter;

    /**
     * Built with the fragment; loadData rebuilds it only if the field is null, and createPresenter
     * returns this same instance.
     */
    private MessagePresenter presenter = new MessagePresenter(this);

    // 视图初始化后为 true, 之后收到系统消息时重新加载
    private boolean pendingLoad;

    /**
     * Replaced on every addMessages call, possibly with null; passed on only when opening the
     * official (type 0) message list.
     */
    private ArrayList<ModuleListBean> privateModules;

    private MainActivity mainActivity;

    @Override

    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host, so this fragment can only be
        // attached to MainActivity.
        mainActivity = (MainActivity) context;
    }


    @Override
    public void startLoading() {
        super.startLoading();
        // Each lazy start asks for page 1 again, so the current list is replaced rather than
        // extended.
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the two subscriber methods below stay
        // registered from creation to destruction.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_message);

        backImage.setVisibility(View.GONE);
        titleText.setText("消息");

        initRefreshLayout();

        setupRecyclerView();
        return view;
    }

    private void initRefreshLayout() {
        // Load-more fires only on an explicit pull-up, not on reaching the bottom;
        // showMoreMessages turns it off once a page brings no private letters.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets paging to page 1; the spinner is stopped in showRefreshedMessages, which
                // calls finishRefresh.
                presenter.refreshMessages();
                // 发出下拉刷新事件
                EventBus.getDefault().post(new MessagePullRefresh());
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 加载更多
                presenter.loadMoreMessages();
            }
        });
    }

    /**
     * Gives every row the same right-hand menu with a single delete item, so menuPosition 0 in the
     * click listener below is that delete item.
     */
    private swipe.SwipeMenuCreator swipeMenuCreator = new swipe.SwipeMenuCreator() {
        @Override
        public void onCreateMenu(swipe.SwipeMenu leftMenu, swipe.SwipeMenu rightMenu, int viewType) {
            int width = activity.getResources().getDimensionPixelSize(R.dimen.delete_menu_width);
            swipe.SwipeMenuItem deleteItem = new swipe.SwipeMenuItem(activity)
                    .setBackground(R.drawable.selector_delete)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(-1);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    private swipe.OnSwipeMenuItemClickListener menuItemClickListener = new swipe.OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(swipe.SwipeMenuBridge closeable, int adapterPositon, int menuPosition, int direction) {
            // The menu closes first, whether or not the delete goes ahead.
            closeable.closeMenu();

            if (menuPosition == 0) {
                // 只有带 session_id 的消息可以删除
                MessageBean delMessage = messages.get(adapterPositon);
                // Removal from the list and the adapter happens at once and does not wait for the
                // deleteSession response.
                if (delMessage.session_id > 0) {
                    messages.remove(adapterPositon);
                    adapter.notifyItemRemoved(adapterPositon);
                    presenter.deleteSession(delMessage.session_id);
                } else {
                    showToast("无法删除此类消息");
                }
            }
        }
    };

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    /**
     * The first call, with no adapter yet, sets up layout, divider, swipe menu, item click
     * handling and the adapter over messages. Each later call only reports that the whole data set
     * changed, which is how every list change in this class gets redrawn.
     */
    private void setupRecyclerView() {

        if (adapter == null) {
            recyclerViewMessageList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(activity));
            recyclerViewMessageList.setSwipeMenuCreator(swipeMenuCreator);
            recyclerViewMessageList.setSwipeMenuItemClickListener(menuItemClickListener);
            adapter = new MessageSwipeMenuAdapter(messages);
            recyclerViewMessageList.setAdapter(adapter);
            adapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    // -1 is RecyclerView's NO_POSITION; such taps are ignored.
                    if (position != -1) {
                        MessageBean messageBean = messages.get(position);
                        // Type codes come from addMessages: 0 official, 1 laud, 2 comment, 4
                        // affiche, 5 private letter; any other value opens nothing but still
                        // clears the unread count below.
                        switch (messageBean.type) {
                            case 0:
                                Intent intent = new Intent(mainActivity, SystemMessageListActivity.class);
                                intent.putExtra("official_title", messageBean.name);
                                // The modules extra is attached only when SignRegionPicker.isEmpty
                                // does not report the list empty.
                                if (!SignRegionPicker.isEmpty(privateModules)) {
                                    intent.putExtra("private_module", privateModules);
                                }
                                startActivity(intent);
                                break;
                            case 1:
                                // Laud and comment rows open the same activity; only the
                                // new_message_type extra, 1 or 2, tells them apart.
                                Intent privateRefresh = new Intent(mainActivity, CircleMessageListActivity.class);
                                privateRefresh.putExtra("new_message_type", 1);
                                startActivity(privateRefresh);
                                break;
                            case 2:
                                Intent comment = new Intent(mainActivity, CircleMessageListActivity.class);
                                comment.putExtra("new_message_type", 2);
                                startActivity(comment);
                                break;
                            case 4:
                                Intent schoolNotification = new Intent(mainActivity, SchoolNotificationListActivity.class);
                                schoolNotification.putExtra("official_title", messageBean.name);
                                startActivity(schoolNotification);
                                break;
                            case 5:
                                Intent letter = new Intent(mainActivity, LetterActivity.class);
                                letter.putExtra("nick_name", messageBean.name);
                                letter.putExtra("visit_uid", messageBean.uid);
                                startActivity(letter);
                                break;
                            default:
                                // do nothing
                                break;
                        }
                        // 分发事件, 消息数量改变通知
                        EventBus.getDefault().post(new MessageReadWithClick(messageBean.unreadNum));
                        // Zeroed only after the event above has taken the count, so tapping a row
                        // showing 3 unread posts 3; the following setupRecyclerView call redraws
                        // the row with 0.
                        messageBean.unreadNum = 0;
                        setupRecyclerView();
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initStateViews() {
        // 只有 fragment 已添加时才加载数据
        if (isAdded()) {
            // Once set, this flag stays true for the rest of the fragment's life in this class.
            pendingLoad = true;
            loadData();
        }
    }

    /**
     * Always goes through loadFirstPage, so the result replaces the list in showMessages instead
     * of appending.
     */
    private void loadData() {
        if (presenter == null) {
            presenter = new MessagePresenter(this);
        }
        presenter.loadFirstPage();
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        // The failed state is shown only when no rows are on screen; a failure after a successful
        // load keeps the old rows visible.
        if (SignRegionPicker.isEmpty(messages)) {
            showEmptyIfNeeded();
        }
    }

    /**
     * Returns the instance the fragment already calls rather than building a new one.
     */
    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        if (SignRegionPicker.isEmpty(messages)) {
            showEmptyIfNeeded();
        }
    }

    private void showEmptyIfNeeded() {
        if (SignRegionPicker.isEmpty(messages)) {
            showFailed();
        }
    }

    @Override
    public void showMessages(MessageData messageData) {
        // Content state is set first; a null payload then switches to the no-data state, while any
        // other payload replaces every row.
        showContent();
        if (messageData != null) {
            messages.clear();
            addMessages(messageData);
        } else {
            showNoData();
        }
    }

    /**
     * Appends and never clears, so callers that want a fresh list clear messages first. Summary
     * rows go in the fixed order official, laud, comment, affiche, each only if present, then all
     * private letters, each tagged with the type the click handler switches on. Example: a
     * response with official, comment and two letters yields types 0, 2, 5, 5.
     */
    private void addMessages(MessageData messageData) {
        if (messageData.official != null) {
            messageData.official.type = 0;
            messages.add(messageData.official);
        }
        if (messageData.laud != null) {
            messageData.laud.type = 1;
            messages.add(messageData.laud);
        }
        if (messageData.comment != null) {
            messageData.comment.type = 2;
            messages.add(messageData.comment);
        }

        if (messageData.affiche != null) {
            messageData.affiche.type = 4;
            messages.add(messageData.affiche);
        }

        if (!SignRegionPicker.isEmpty(messageData.private_letter_list)) {
            int size = messageData.private_letter_list.size();
            for (int i = 0; i < size; i++) {
                messageData.private_letter_list.get(i).type = 5;
            }
            messages.addAll(messageData.private_letter_list);
        }

        // Overwritten on every call, including with null when the response carries no modules.
        privateModules = messageData.private_module;

        // Account values are saved only when usable: school_id above 0, and student_num and
        // card_id when UrlStringUtils.allPresent accepts them, so an absent value leaves the
        // stored one untouched.
        if (messageData.school_id > 0) {
            AppPrefs.setSchoolId(messageData.school_id);
        }

        if (UrlStringUtils.allPresent(messageData.student_num)) {
            AppPrefs.setUserNum(messageData.student_num);
        }

        if (UrlStringUtils.allPresent(messageData.card_id)) {
            AppPrefs.setCardId(messageData.card_id);
        }

        // Redraws after every append or replace.
        setupRecyclerView();
    }

    @Override
    public void showRefreshedMessages(MessageData messageData) {
        showContent();
        // The spinner stops even when data is null, in which case the old list stays as it was.
        refreshLayout.finishRefresh(true);

        if (messageData != null) {
            messages.clear();
            addMessages(messageData);
        }
    }

    @Override
    public void showMoreMessages(MessageData messageData) {
        // Stops the load-more indicator first. A null page, or one without private letters, counts
        // as the end and disables load-more.
        refreshLayout.finishLoadMore(true);

        if (messageData != null && !SignRegionPicker.isEmpty(messageData.private_letter_list)) {
            // Appends this page after the rows already shown, without clearing.
            addMessages(messageData);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onSessionDeleted() {

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemMessageBean event) {
        if (pendingLoad) {
            loadData();
        }
    }

    /**
     * Unlike the system-message handler, this reloads page 1 whether or not pendingLoad is set.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdentifyResultNotification notification) {
        // 立即加载数据
        loadData();
    }
}
