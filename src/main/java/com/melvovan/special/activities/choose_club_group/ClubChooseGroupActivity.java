/*
 * Lets the user move a team to another match group. onCreate reads the club and team ids from the
 * intent extras, asks the presenter for the club's group list, and shows each group as a tag in a
 * flow layout. Tapping a tag stores that group's match id in matchId, or empties it when the
 * group's status is 0. The right toolbar button then sends the team, club and match ids to the
 * presenter. The presenter answers through successGetTeamGroup, successChangeTeamGroup or a
 * failLoad overload, and each of these paths re-enables the button that the confirm tap disabled.
 */
package com.melvovan.special.activities.choose_club_group;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.TeamGroupResponse;
import com.melvovan.special.utils.UrlStringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ClubChooseGroupActivity extends LoadActivity implements ClubChooseGroupContract.IView {

    @BindView(R.id.group_layout)
    TagFlowLayout groupLayout;
    /**
     * Created by the field initializer so that createPresenter can return it to LoadActivity;
     * loadTeamGroups builds a new one only if it has become null.
     */
    private ClubChooseGroupPresenter presenter = new ClubChooseGroupPresenter(this);


    private String clubId;
    private String teamId;
    /**
     * Holds the match id of the last tapped tag as text. It is null until a tag is tapped and
     * empty after a status-0 tag is tapped; the confirm button checks it before sending.
     */
    private String matchId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_choose_team_group);
        initViews();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            clubId = bundle.getString("club_id");
            teamId = bundle.getString("team_id");
        }
        loadTeamGroups();//第一次进入 加载
        // Called right after the request is sent, not in successGetTeamGroup.
        loadSuccess();
    }


    private void initViews() {
        titleText.setText("更换分组");
        rightText.setText("确定");
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextColor(ContextCompat.getColor(context, R.color.theme_color));

    }

    @Override
    public void successChangeTeamGroup(Result info) {
        // Shows the server's info text only when it is present, then returns RESULT_OK to the
        // calling screen.
        rightText.setEnabled(true);
        if (info != null && UrlStringUtils.allPresent(info.info))
            ToastUtils.showTextToast(context, info.info);
        context.setResult(RESULT_OK);
        finish();//完成之后 直接结束 不用再加载
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.default_tool_bar_text_right://点击确定
                rightText.setEnabled(false);//防止多次点击
                // The request is sent only when hasEmptyValue finds no empty value in matchId.
                // Otherwise no presenter callback will arrive, so the button is enabled again
                // here.
                if (!UrlStringUtils.hasEmptyValue(new String[]{matchId})) {
                    presenter.changeTeamGroup(teamId, clubId, matchId);//向服务器请求更换分组
                } else {
                    rightText.setEnabled(true);//立即给 允许点击
                    ToastUtils.showTextToast(context, "当前分组支持的队伍已满");
                }
                break;
        }
    }

    @Override
    public void reLoad() {
        super.reLoad();
        loadTeamGroups();//再次请求数据
    }

    private void loadTeamGroups() {//第一次加载数据 或重新加载数据 用此方法  （选过以后再变更分组 就不需要重新请求数据  只需请求服务器 更换分组）
        // Rebuilds a null presenter so that reLoad can still send a request.
        if (presenter == null) presenter = new ClubChooseGroupPresenter(this);
        presenter.loadTeamGroup(clubId);
    }

    @Override
    public void failLoad(String msg) {//若出现问题，都能确定按钮 给点击
        // Both overloads serve failed list loads and failed change requests, so enabling here also
        // covers a confirm tap whose request failed.
        rightText.setEnabled(true);
        super.failLoad(msg);
    }

    @Override
    public void failLoad(Result result) {
        rightText.setEnabled(true);
        super.failLoad(result);
    }

    @Override
    public void successGetTeamGroup(List<TeamGroupResponse> info) {
        // A null list gets only a toast: no tags are built, and the layout keeps any earlier
        // adapter.
        if (info == null) {
            ToastUtils.showTextToast(context, "获取分组队伍为空");
        } else {
            setupTagLayout(info);
        }
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    /**
     * Builds the tag names and the disabled index set in one pass over info, so each tag position
     * equals its list index. For example, statuses [1, 0, 1] give three names and disabledTag {1}.
     */
    private void setupTagLayout(final List<TeamGroupResponse> info) {
        List<String> tagNames = new ArrayList<>();//构建标签名
        final HashSet<Integer> disabledTag = new HashSet<>();//不能点击的标签
        for (int i = 0; i < info.size(); i++) {
            TeamGroupResponse item = info.get(i);
            tagNames.add(item.match_name);
            if (item.status == 0) disabledTag.add(i);//若 status==0 不能点击
        }
        final TagAdapter adapter = new TagAdapter<String>(tagNames) {
            @Override
            public View getView(FlowLayout parent, int position, String text) {
                TextView mView = (TextView) LayoutInflater.from(context).inflate(R.layout.team_group_tag, groupLayout, false);
                mView.setText(text);
                mView.setBackground(ContextCompat.getDrawable(context, R.drawable.tag_bg_normal));
                // disabledTag holds the full groups. Their text is drawn grey.
                if (disabledTag.contains(position)) {
                    mView.setTextColor(ContextCompat.getColor(context, R.color.blackccc));
                } else {
                    mView.setTextColor(ContextCompat.getColor(context, R.color.black333));
                }
                return mView;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Only enabled tags take the pressed background and white text when the layout
                // selects them.
                if (disabledTag.contains(position)) return;
                TextView mView = (TextView) view;
                mView.setBackground(ContextCompat.getDrawable(context, R.drawable.tag_bg_pressed));
                mView.setTextColor(ContextCompat.getColor(context, R.color.white));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView mView = (TextView) view;
                mView.setBackground(ContextCompat.getDrawable(context, R.drawable.tag_bg_normal));
                // Restores the colour that getView chose for this position, so a disabled tag
                // stays grey after it is unselected.
                mView.setTextColor(ContextCompat.getColor(context, disabledTag.contains(position) ? R.color.blackccc : R.color.black333));
            }
        };
        // Full groups are kept in disabledTag, which getView and the click listener read.
        groupLayout.setAdapter(adapter);

        groupLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap on a disabled tag clears matchId, so an earlier valid choice cannot be
                // sent by the confirm button.
                if (disabledTag.contains(position)) {//若 包含在 不可点击的 item 中
                    ToastUtils.showTextToast(context, "当前分组支持的队伍已满");
                    matchId = "";//不允许点击
                } else {
                    TeamGroupResponse item = info.get(position);
                    // Prefixing with an empty string turns the numeric match_id into text for the
                    // String field.
                    matchId = "" + item.match_id;
                }

                return false;
            }
        });

    }


}
