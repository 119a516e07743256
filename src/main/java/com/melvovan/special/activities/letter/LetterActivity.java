/*
 * Shows a private message conversation between the signed-in user and one other user, whose uid
 * and nickname come from the "visit_uid" and "nick_name" extras. LetterPresenter loads the first
 * batch of messages, loads older ones when the user swipes down to refresh, and sends new ones.
 * Results come back through the success and fail callbacks. The messages list is shared with the
 * adapter. Each message is marked type 1 when it is from the current user and type 2 otherwise,
 * and a sent message is added locally. The loadingMore and hasMore flags control requests for
 * older messages, and the send button's look follows input focus and the text.
 */
package com.melvovan.special.activities.letter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fullscreenlibs.KeyboardWatcher;
import com.melvovan.special.R;
import com.melvovan.special.adapter.LetterAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.response.Letter;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.location.UserState;
import com.melvovan.special.utils.ActivityUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.widget.edittext.FilterEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LetterActivity extends LoadActivity implements LetterContract.View, FilterEditText.FinishComposingListener {

    @BindView(R.id.default_tool_bar_text_right)
    TextView defaultToolBarTextRight;
    @BindView(R.id.swipe_message_list)
    SwipeRefreshLayout swipeMessageList;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_input_letter)
    FilterEditText etInputLetter;
    @BindView(R.id.btn_send_letter)
    TextView btnSendLetter;
    @BindView(R.id.ll_edit_text)
    RelativeLayout llEditText;

    /**
     * The current user's uid, taken from UserState; it decides which messages count as one's own
     * and is stamped on sent messages. It stays 0 if no user details exist.
     */
    private long userUid;
    /**
     * The other user's uid; it is 0 when the extra is missing, and then sendMessage sends nothing.
     */
    private long visitUid;
    private String userName;
    private String userAvatar;

    private LetterAdapter adapter;
    private List<com.melvovan.special.entity.response.Letter> messages = new ArrayList<>();

    private LetterPresenter presenter = new LetterPresenter(this);
    private String inputText;

    /**
     * Mirrors the input's focus so finishComposing can style the send button the same way the
     * focus listener does.
     */
    private boolean inputFocused = false;
    /**
     * True while a request for older messages is pending; successloadMore and both failLoad
     * overloads clear it.
     */
    private boolean loadingMore = false;
    /**
     * Set false when a load returns no messages; after that, swipes no longer request older
     * messages.
     */
    private boolean hasMore = true;  //是否有更多消息
    /**
     * Delayed scrolls are posted on this main-thread handler so onDestroy can cancel any that are
     * still pending.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_letter);
        // initInput must run before loadMessages, because it sets visitUid, which the first
        // request sends.
        initViews();
        initInput();
        loadMessages();
        initSwipeRefresh();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        loadMessages();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    private void initViews() {
        defaultToolBarTextRight.setText("资料");
        defaultToolBarTextRight.setVisibility(View.VISIBLE);
    }

    private void initSwipeRefresh() {
        swipeMessageList.setColorSchemeColors(ContextCompat.getColor(activity, R.color.theme_color));
        swipeMessageList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The spinner is hidden at once, and loadingMore tracks the request instead, so
                // the gesture never stays stuck on screen.
                swipeMessageList.setRefreshing(false);
                // Skips the request while one is already pending or once hasMore is false, so
                // swipes cannot send duplicate requests.
                if (!loadingMore && hasMore) {
                    loadingMore = true;
                    presenter.loadMoreLetters(visitUid);
                }
            }
        });
    }

    private void loadMessages() {
        // The user's details are read on every load; if none exist, the earlier values are kept.
        UserDetails userDetails = UserState.getInstance().getUserDetails();
        if (userDetails != null) {
            userAvatar = userDetails.img;
            userName = userDetails.name;
            userUid = userDetails.uid;
        }
        if (presenter == null){
            presenter = new LetterPresenter(this);
        }
        // The answer arrives in successLoadLetter or in a failLoad overload.
        presenter.loadLetters(visitUid);
    }

    private void initInput() {
        Intent intent = getIntent();
        String visitName = intent.getStringExtra("nick_name");
        // The uid defaults to 0 when the extra is missing; the nickname becomes the screen title.
        visitUid = intent.getLongExtra("visit_uid", 0);
        titleText.setText(visitName);

        etInputLetter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                inputFocused = hasFocus;
                String str = etInputLetter.getText().toString();
                // The button looks active (white text on green) only while the field has focus and
                // UrlStringUtils.allPresent accepts its text; otherwise it is grey.
                if (hasFocus) {
                    if (UrlStringUtils.allPresent(str)) {
                        btnSendLetter.setTextColor(ContextCompat.getColor(activity, R.color.white));
                        btnSendLetter.setBackgroundResource(R.drawable.green_round_corner);
                    } else {
                        btnSendLetter.setBackgroundResource(R.drawable.shape_corner_windowbackground);
                        btnSendLetter.setTextColor(ContextCompat.getColor(activity, R.color.blackccc));
                    }
                } else {
                    btnSendLetter.setBackgroundResource(R.drawable.shape_corner_windowbackground);
                    btnSendLetter.setTextColor(ContextCompat.getColor(activity, R.color.blackccc));
                }
            }
        });
        etInputLetter.setOnFinishComposingListener(this);
        // When the keyboard opens, the list scrolls to the newest message so it stays visible
        // above the input.
        KeyboardWatcher.watch(activity, new KeyboardWatcher.InputMethodListener() {
            @Override
            public void inputMethodCallBack(int i, boolean show) {
                if (show) {
                    scrollToBottom();
                }
            }
        });
    }

    @Override
    public void failSendLetter() {
        // Re-enables the button that sendMessage disabled, so the user can try again.
        btnSendLetter.setEnabled(true);
    }

    @Override
    public void failLoad(String error) {
        super.failLoad(error);
        // A failed request for older messages lets the next pull ask again.
        loadingMore = false;
    }

    @Override
    public void failLoad(Result result) {
        // Same as the String overload: a failed request for older messages frees the next swipe to
        // ask again.
        super.failLoad(result);
        loadingMore = false;
    }

    @Override
    public void successLoadLetter(com.melvovan.special.entity.response.LetterEntity letterEntity) {
        // loadSuccess runs even for an empty result, so the screen leaves its loading state either
        // way.
        loadSuccess();
        // An empty first load only clears hasMore; no adapter is created and the list stays as it
        // was.
        if (letterEntity == null || SignRegionPicker.isEmpty(letterEntity.list)) {
            hasMore = false;
        } else {
            messages.addAll(assignMessageTypes(letterEntity.list));
            setupAdapter();
            // Scrolls to the last item of the batch: 20 messages on an empty list give position
            // 19, the bottom.
            scrollToPosition(letterEntity.list.size()-1);
        }
    }

    /**
     * Marks each message in place as type 1 (own) or type 2 (other) by comparing from_uid with
     * userUid, and returns the same list. When SignRegionPicker.isEmpty reports it empty, an
     * immutable empty list is returned instead.
     */
    private List<com.melvovan.special.entity.response.Letter> assignMessageTypes(List<com.melvovan.special.entity.response.Letter> rawMessages) {
        List<com.melvovan.special.entity.response.Letter> messages;
        if (SignRegionPicker.isEmpty(rawMessages)) {
            messages = Collections.emptyList();
        } else {
            messages = rawMessages;
            int size = messages.size();
            for (int i = 0; i < size; i++) {
                com.melvovan.special.entity.response.Letter message = messages.get(i);
                if (message.from_uid == userUid) {
                    message.type = 1;
                } else {
                    message.type = 2;
                }
            }
        }
        return messages;
    }

    /**
     * The first call builds the adapter, the layout manager and the listeners; later calls only
     * notify the adapter, which already holds the messages list.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new LetterAdapter(messages);
            LinearLayoutManager layoutManager = new LinearLayoutManager(LetterActivity.this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // Touching the list hides the keyboard; returning false lets the list still handle the
            // touch and scroll.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ActivityUtils.hideSoftInput(activity);
                    return false;
                }
            });
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter1, View view, int position) {
                    com.melvovan.special.entity.response.Letter message = messages.get(position);
                    String content = message.chat_content;
                    if (UrlStringUtils.allPresent(content)) {
                        ViewHelper.copyToClipboard(content, activity);
                    }
                    return true;
                }
            });
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only taps on the avatar child view open the sender's user page.
                    if (view.getId() == R.id.imageAvatar) {
                        com.melvovan.special.entity.response.Letter message = messages.get(position);
                        ActivityNavigator.openUserCenter(activity, message.from_uid);
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void scrollToPosition(final int position) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(position);
            }
        }, 50);
    }

    private void scrollToBottom() {
        scrollToPosition(messages.size() - 1);
    }

    @Override
    public void successloadMore(com.melvovan.special.entity.response.LetterEntity letterEntity) {
        // Cleared before the result is checked, so the next swipe can ask again whether or not
        // this batch was empty.
        loadingMore = false;
        if (letterEntity == null || SignRegionPicker.isEmpty(letterEntity.list)) {
            hasMore = false;
        } else {
            // Older messages are inserted at index 0, above those already shown.
            messages.addAll(0, assignMessageTypes(letterEntity.list));
            setupAdapter();
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            // The target position is last visible + (batch size - 1) - first visible. For example,
            // with 15 older messages and rows 0 to 8 visible, it is 8 + 14 - 0 = 22.
            scrollToPosition(lastVisibleItem + (letterEntity.list.size() - 1) - firstVisibleItem);
        }
    }

    @Override
    public void successSendLetter(com.melvovan.special.entity.response.SendLetter sendLetter) {
        // The input is cleared and the button re-enabled even when the response is null.
        etInputLetter.setText("");
        btnSendLetter.setEnabled(true);
        if (sendLetter != null) {
            // The sent message is added to the list locally from the server's chat_content and
            // time, with the user's own avatar, name and uid and type 1, so it shows on the right
            // side without reloading the list.
            Letter letter = new Letter();
            letter.avatar = userAvatar;
            letter.chat_content = sendLetter.chat_content;
            letter.time = sendLetter.time;
            letter.type = 1;
            letter.name = userName;
            letter.from_uid = userUid;
            messages.add(letter);
            setupAdapter();
            scrollToBottom();
        }
    }

    @OnClick({R.id.default_tool_bar_text_right, R.id.btn_send_letter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_text_right:
                ActivityNavigator.openUserCenter(activity, visitUid);
                break;
            case R.id.btn_send_letter:
                sendMessage();
                break;
        }
    }

    private void sendMessage() {
        // Text is trimmed first, so input made only of spaces counts as empty and shows a prompt
        // toast. When visitUid is 0, nothing is sent.
        inputText = etInputLetter.getText().toString().trim();
        if (TextUtils.isEmpty(inputText)) {
            showToast("说点什么吧");
        } else if (visitUid != 0) {
            // The button stays disabled until successSendLetter or failSendLetter enables it
            // again, which blocks double sends.
            btnSendLetter.setEnabled(false);
            presenter.sendLetter(visitUid, inputText);
        }
    }

    @Override
    public void finishComposing() {
        // Called through FilterEditText's FinishComposingListener; it applies the same styling
        // rule as the focus listener, but to the trimmed text.
        String str = etInputLetter.getText().toString().trim();
        if (inputFocused) {
            if (UrlStringUtils.allPresent(str)) {
                btnSendLetter.setTextColor(ContextCompat.getColor(activity, R.color.white));
                btnSendLetter.setBackgroundResource(R.drawable.green_round_corner);
            } else {
                btnSendLetter.setBackgroundResource(R.drawable.shape_corner_windowbackground);
                btnSendLetter.setTextColor(ContextCompat.getColor(activity, R.color.blackccc));
            }
        } else {
            btnSendLetter.setBackgroundResource(R.drawable.shape_corner_windowbackground);
            btnSendLetter.setTextColor(ContextCompat.getColor(activity, R.color.blackccc));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Pending scroll runnables are removed so none touches the recycler view after the
            // activity is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
