/*
 * Screen where a user builds a club team: it fetches the club's match groups into a tag layout,
 * lets the user pick and compress a cover image, and validates cover, name, slogan and group
 * before submitting. Submission is a chain of steps. The button is disabled, check() passes, a
 * presenter uploads the local cover, successUploadCover passes the returned image location to
 * createTeam, and successCreateTeam or a failLoad override re-enables the button. State shared
 * across these steps lives in fields: clubId from the launching intent, coverPath from
 * compression, teamName and slogan captured by check(), and groupIndex, groupFull and matchId set
 * by tag taps. After a successful creation the form is replaced by the invite code, and the same
 * button closes the screen with RESULT_OK.
 */
package com.melvovan.special.activities.creat_team;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.events.RefreshEvent;
import com.melvovan.special.entity.ClubTeamInviteCode;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.TeamGroupResponse;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageCallback;
import com.melvovan.special.utils.image.ImageCompressManager;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.dialog.ImageChooseDialog;
import com.melvovan.special.widget.share.EasyLikeFixImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CreateTeamActivity extends LoadActivity implements CreateTeamContract.CreateTeamView {

    @BindView(R.id.group_layout)
    TagFlowLayout groupLayout;
    @BindView(R.id.et_input_team_name)
    EditText etInputTeamName;
    @BindView(R.id.tv_team_name_left_count)
    TextView tvTeamNameLeftCount;
    @BindView(R.id.et_input_slogan)
    EditText etInputSlogan;
    @BindView(R.id.tv_slogan_left_count)
    TextView tvSloganLeftCount;
    @BindView(R.id.iv_team_cover)
    EasyLikeFixImageView ivTeamCover;
    @BindView(R.id.rl_create_team)
    RelativeLayout rlCreateTeam;
    @BindView(R.id.iv_change)
    ImageView ivChange;
    @BindView(R.id.iv_team_add)
    ImageView ivTeamAdd;
    @BindView(R.id.ll_create_team_success)
    LinearLayout llCreateTeamSuccess;
    @BindView(R.id.ll_create_team)
    LinearLayout llCreateTeam;
    @BindView(R.id.tv_create_team)
    TextView tvCreateTeam;
    @BindView(R.id.tv_club_team_invite_code)
    TextView tvClubTeamInviteCode;

    /**
     * Set when the field is declared, so it exists before onCreate; group loading goes through
     * this instance, while cover upload and team creation each build a fresh CreateTeamPresenter.
     */
    private CreateTeamPresenter presenter = new CreateTeamPresenter(this);
    private ImageChooseDialog imageChooseDialog;
    /**
     * Read from the "club_id" intent extra; stays null when the intent has no extras, and is
     * passed as it is to the group request and to team creation.
     */
    private String clubId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_create_club_team);
        ButterKnife.bind(this);
        // Hide the create button while the soft keyboard is shown
        com.fullscreenlibs.KeyboardWatcher.watch(context, new com.fullscreenlibs.KeyboardWatcher.InputMethodListener() {
            @Override
            public void inputMethodCallBack(int height, boolean visible) {
                if (visible) {
                    rlCreateTeam.setVisibility(View.GONE);
                } else {
                    rlCreateTeam.setVisibility(View.VISIBLE);
                }
            }
        });

        initViews();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                clubId = bundle.getString("club_id");
            }
        }
        initInputs();
        loadSuccess();
        // Must run after the extras are read above, because the group request is keyed by clubId.
        loadTeamGroups();
    }

    private void initViews() {
        titleText.setText("创建队伍");
    }

    /**
     * Both watchers show how many characters their field holds, with "0" for empty text; the
     * length filters cap typed input at 5 chars for the name and 20 for the slogan, so the
     * counters stay within those values.
     */
    private void initInputs() {
        etInputTeamName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    tvTeamNameLeftCount.setText("0");
                } else {
                    // For a name "ab" the label reads "2": it shows the characters used, not those
                    // remaining.
                    int count = text.toString().length();
                    if (count > 0) {
                        tvTeamNameLeftCount.setText("" + count);
                    }
                }
            }
        });

        etInputSlogan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    tvSloganLeftCount.setText("0");
                } else {
                    int count = text.toString().length();
                    if (count > 0) {
                        tvSloganLeftCount.setText("" + count);
                    }
                }
            }
        });

        // LengthFilter counts UTF-16 chars, so a symbol made of a surrogate pair uses two of the 5
        // or 20 allowed.
        etInputTeamName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        etInputSlogan.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    /**
     * Retry hook from LoadActivity; only the group list is requested again, and form input is left
     * as it is.
     */
    @Override
    public void reLoad() {
        super.reLoad();
        loadTeamGroups();
    }

    /**
     * Recreates the presenter if the field is null, then asks it to load the groups for clubId.
     */
    private void loadTeamGroups() {
        if (presenter == null) {
            presenter = new CreateTeamPresenter(this);
        }
        presenter.loadTeamGroup(clubId);
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.fl_image_cover, R.id.tv_copy_team_invite_code, R.id.rl_create_team})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.fl_image_cover:
                showImageChooser();
                break;
            // Copies the shown invite code only when allPresent accepts the label text.
            case R.id.tv_copy_team_invite_code:
                String teamInviteCode = tvClubTeamInviteCode.getText().toString();
                if (UrlStringUtils.allPresent(teamInviteCode)) {
                    ViewHelper.copyToClipboard(teamInviteCode, context);
                }
                break;
            case R.id.rl_create_team:
                // Once successCreateTeam has set this label, the button no longer submits: it
                // returns RESULT_OK to the caller and closes.
                if ("完成".equals(tvCreateTeam.getText())) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                // Disabled before validation to block a second submit while the upload and create
                // requests run; an invalid form, an empty upload result, successCreateTeam and
                // both failLoad overrides re-enable it.
                rlCreateTeam.setEnabled(false);
                // check() returns true on error, so the negation means the form is valid; the
                // chain then continues in successUploadCover.
                if (!check()) {
                    new CreateTeamPresenter(this).uploadCover(coverPath);
                } else {
                    rlCreateTeam.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Local path of the compressed cover; it is set only when compression succeeds and is uploaded
     * at submit time.
     */
    private String coverPath;
    /**
     * teamName and slogan are captured trimmed inside check(), and successUploadCover sends these
     * captured values rather than reading the inputs again.
     */
    private String teamName;
    private String slogan;
    /**
     * Set by tag taps: true after a tap on a disabled group, false after any other tap.
     */
    private boolean groupFull;

    /**
     * Validates the form, showing a toast for the first problem found.
     *
     * @return true if the input is not valid
     */
    public boolean check() {
        // Starts as an error and is cleared only when every test passes; only the first failing
        // test shows a toast. teamName and slogan are assigned only once the earlier tests pass,
        // so a missing cover leaves them unchanged.
        boolean hasError = true;

        if (UrlStringUtils.hasEmptyValue(coverPath)) {
            ToastUtils.showTextToast(context, "队伍头像不能为空");
        } else {
            teamName = etInputTeamName.getText().toString().trim();
            if (UrlStringUtils.hasEmptyValue(teamName)) {
                ToastUtils.showTextToast(context, "队伍名称未填写");
            } else {
                slogan = etInputSlogan.getText().toString().trim();
                if (UrlStringUtils.hasEmptyValue(slogan)) {
                    ToastUtils.showTextToast(context, "队伍口号未填写");
                } else if (groupIndex < 0) {
                    ToastUtils.showTextToast(context, "未选择分组");
                } else if (UrlStringUtils.hasEmptyValue(slogan)) {
                    ToastUtils.showTextToast(context, "队伍口号未填写");
                } else if (groupFull) {
                    ToastUtils.showTextToast(context, "当前分组支持的队伍已满");
                } else {
                    hasError = false;
                }
            }
        }

        return hasError;
    }


    /**
     * Built once and reused, so the chosen-image listener is registered only once;
     * onActivityResult forwards picker results to this same instance.
     */
    private void showImageChooser() {
        if (imageChooseDialog == null) {
            imageChooseDialog = new ImageChooseDialog(this);
            imageChooseDialog.setAspectRatio(1, 1);
            imageChooseDialog.setOutputSize(500);
            imageChooseDialog.setOnImageChosenListener(new ImageChooseDialog.OnImageChosenListener() {
                @Override
                public void onImageChosen(File imageFile) {
                    if (imageFile == null) {
                        ToastUtils.showTextToast(context, "没有找到照片");
                    } else {
                        uploadCover(imageFile);
                    }
                }
            });
        }
        imageChooseDialog.show();
    }

    /**
     * Compresses the chosen file locally and sends nothing to the server; the upload happens in
     * the presenter at submit time. On success coverPath is replaced and the preview swaps the add
     * icon for the cover and the change icon; on failure the previous coverPath stays.
     */
    private void uploadCover(File imageFile) {
        ImageCompressManager.create(this).compressImage(imageFile.getAbsolutePath(), new ImageCallback() {
            @Override
            public void onSuccess(File imageFile) {
                if (imageFile == null) {
                    ToastUtils.showTextToast(context, "图片更换失败");
                } else {
                    String filePath = imageFile.getAbsolutePath();
                    if (UrlStringUtils.hasEmptyValue(filePath)) {
                        ToastUtils.showTextToast(context, "图片更换失败");
                    } else {
                        coverPath = filePath;
                        ImageLoader.displayFile(imageFile, ivTeamCover);
                        ivChange.setVisibility(View.VISIBLE);
                        ivTeamAdd.setVisibility(View.GONE);
                        ivTeamCover.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                // Concatenating with "" turns a null msg into the text "null".
                ToastUtils.showTextToast(context, "" + msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are dropped; the others go to the chooser dialog when it has been
        // created.
        if (resultCode != RESULT_CANCELED) {
            if (imageChooseDialog != null) {
                imageChooseDialog.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void successGetTeamGroup(List<TeamGroupResponse> teamGroupResponses) {
        // A null or empty list only shows a toast and leaves the tag layout without an adapter, so
        // no group can be chosen and check() blocks submission.
        if (teamGroupResponses == null || teamGroupResponses.size() == 0) {
            ToastUtils.showTextToast(context, "获取分组为空");
        } else {
            showGroups(teamGroupResponses);
        }
    }

    @Override
    public void successChangeTeamGroup(Result result) {

    }

    /**
     * match_id of the last selected open group, as a string; it is not cleared on deselection, so
     * check() relies on groupIndex to keep a stale value from being sent.
     */
    private String matchId;
    private int groupIndex = -1;

    /**
     * Adds one tag per group in list order, so tag positions equal list indexes; the click
     * listener relies on this to look up a group's match_id. Example: for statuses [1, 0, 1],
     * disableSet is {1}, so tag 1 is drawn in the light colour and a tap on it reports that the
     * group is full.
     */
    private void showGroups(final List<TeamGroupResponse> teamGroupResponses) {
        final List<String> groupNames = new ArrayList<>();
        // Groups with status 0 are full and shown as disabled
        final HashSet<Integer> disableSet = new HashSet<>();
        for (int i = 0; i < teamGroupResponses.size(); i++) {
            TeamGroupResponse teamGroupResponse = teamGroupResponses.get(i);
            groupNames.add(teamGroupResponse.match_name);
            if (teamGroupResponse.status == 0) {
                disableSet.add(i);
            }
        }
        final TagAdapter<String> adapter = new TagAdapter<String>(groupNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.team_group_tag,
                        groupLayout, false);
                tv.setText(s);
                tv.setBackground(ContextCompat.getDrawable(context, R.drawable.tag_bg_normal));
                // Positions in disableSet are the full groups, and they are drawn in a lighter
                // gray.
                if (disableSet.contains(position)) {
                    tv.setTextColor(ContextCompat.getColor(context, R.color.blackccc));
                } else {
                    tv.setTextColor(ContextCompat.getColor(context, R.color.black333));
                }
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView tv = (TextView) view;
                tv.setBackground(ContextCompat.getDrawable(context, R.drawable.tag_bg_pressed));
                tv.setTextColor(ContextCompat.getColor(context, R.color.white));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView tv = (TextView) view;
                // Deselection always restores the normal background and dark text, including on a
                // full group's tag.
                tv.setBackground(ContextCompat.getDrawable(context, R.drawable.tag_bg_normal));
                tv.setTextColor(ContextCompat.getColor(context, R.color.black333));
            }
        };
        // disableSet marks full groups, not user choices. getView and onTagClick read it
        // directly.
        groupLayout.setAdapter(adapter);
        groupLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tap outcomes: a full group clears groupIndex and sets groupFull; a tag missing
                // from the selected list clears groupIndex; otherwise an open group is selected
                // and its match_id is recorded. Example: a tap that selects open tag 2 with
                // match_id 17 gives groupIndex 2 and matchId "17".
                groupIndex = position;
                if (disableSet.contains(position)) {
                    groupIndex = -1;
                    groupFull = true;
                    ToastUtils.showTextToast(context, "当前分组支持的队伍已满");
                } else if (!groupLayout.getSelectedList().contains(position)) {
                    groupIndex = -1;
                    groupFull = false;
                } else {
                    groupFull = false;
                    TeamGroupResponse r = teamGroupResponses.get(position);
                    matchId = "" + r.match_id;
                }
                return false;
            }
        });
    }

    /**
     * The button is re-enabled on every outcome. On success the form is hidden, the invite code is
     * shown, and a RefreshEvent is posted for EventBus subscribers.
     */
    @Override
    public void successCreateTeam(Result<ClubTeamInviteCode> result) {
        rlCreateTeam.setEnabled(true);
        // A reply with no data or an empty code counts as a failure, even though the presenter
        // calls this only for status 1.
        if (result == null || result.data == null || UrlStringUtils.hasEmptyValue(result.data.code)) {
            ToastUtils.showTextToast(context, "创建失败");
        } else {
            ToastUtils.showTextToast(context, "创建成功");
            llCreateTeamSuccess.setVisibility(View.VISIBLE);
            tvClubTeamInviteCode.setText("" + result.data.code);
            // onViewClicked compares the button against this label to switch it into closing mode.
            tvCreateTeam.setText("完成");
            llCreateTeam.setVisibility(View.GONE);
            EventBus.getDefault().post(new RefreshEvent());
        }
    }

    /**
     * Both failLoad overrides keep the base behaviour and re-enable the submit button; the
     * presenter sends statuses other than 1 and request failures here.
     */
    @Override
    public void failLoad(Result r) {
        super.failLoad(r);
        rlCreateTeam.setEnabled(true);
    }

    @Override
    public void failLoad(String error) {
        super.failLoad(error);
        rlCreateTeam.setEnabled(true);
    }

    /**
     * Returns the field presenter, the one used for group loading; the presenters built for upload
     * and creation are not the ones returned here.
     */
    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    /**
     * Second link of the submit chain. An empty location means the upload failed, because the
     * presenter passes null on error, so the button is re-enabled; otherwise the team is created
     * with the uploaded location, the captured name and slogan, matchId and clubId.
     */
    @Override
    public void successUploadCover(String imageStr) {
        if (UrlStringUtils.hasEmptyValue(imageStr)) {
            ToastUtils.showTextToast(context, "上传队伍图片失败");
            rlCreateTeam.setEnabled(true);
        } else {
            new CreateTeamPresenter(this).createTeam(
                    imageStr,
                    teamName,
                    slogan,
                    matchId,
                    clubId
            );
        }
    }
}
