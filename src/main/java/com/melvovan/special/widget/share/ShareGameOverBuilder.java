/*
 * Fills a game-over share layout with school, description, time spent, cover, and up to three
 * reward values: credits, experience and red packet. Setters store raw strings, and bind parses
 * the numbers and chooses a layout according to how many of them are positive. Two positive values
 * go into a separate left/right pair layout. All three go into their own views. One or none go
 * into a single view that is restyled for that kind.
 */
package com.melvovan.special.widget.share;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvovan.special.R;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.image.ImageLoader;

public class ShareGameOverBuilder extends ShareViewBuilder {

    private String content;
    private String coverUrl;
    private String schoolName;
    private String spendTime;
    private String credits;
    private String experience;
    private String redPacket;

    private TextView schoolNameView;
    private TextView titleView;
    private TextView contentView;

    private TextView spendTimeView;
    private TextView leftView;
    private TextView rightView;
    private ImageView coverView;
    private RelativeLayout dataLayout;
    private RelativeLayout dataTempLayout;

    private TextView creditsView;
    private TextView experienceView;
    private TextView redPacketView;


    public ShareGameOverBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareGameOverBuilder setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public ShareGameOverBuilder setSchoolName(String schoolName) {
        this.schoolName = schoolName;
        return this;
    }

    public ShareGameOverBuilder setSpendTime(String spendTime) {
        this.spendTime = spendTime;
        return this;
    }

    public ShareGameOverBuilder setCredits(String credits) {
        this.credits = credits;
        return this;
    }

    public ShareGameOverBuilder setExperience(String experience) {
        this.experience = experience;
        return this;
    }

    public ShareGameOverBuilder setRedPacket(String redPacket) {
        this.redPacket = redPacket;
        return this;
    }


    public ShareGameOverBuilder(Activity context) {
        super(context, R.layout.activity_share_game_over);
        // Runs after the base constructor so the inflated view exists.
        initViews();
    }

    @Override
    protected void initViews() {
        schoolNameView = (TextView) view.findViewById(R.id.tv_game_school_name);
        titleView = (TextView) view.findViewById(R.id.tv_game_title);
        contentView = (TextView) view.findViewById(R.id.tv_game_content);
        creditsView = (TextView) view.findViewById(R.id.tv_game_credits);
        experienceView = (TextView) view.findViewById(R.id.tv_game_experience);
        redPacketView = (TextView) view.findViewById(R.id.tv_game_red_packet);
        spendTimeView = (TextView) view.findViewById(R.id.tv_game_spend_time);
        leftView = (TextView) view.findViewById(R.id.tv_game_left);
        rightView = (TextView) view.findViewById(R.id.tv_game_right);
        coverView = (ImageView) view.findViewById(R.id.iv_game_over);
        dataLayout = (RelativeLayout) view.findViewById(R.id.rl_game_data);
        dataTempLayout = (RelativeLayout) view.findViewById(R.id.rl_game_data_temp);
    }

    public ShareGameOverBuilder bind() {
        if (!TextUtils.isEmpty(schoolName)) {
            schoolNameView.setText(schoolName);
        }
        // The title is fixed text and is not taken from any setter.
        titleView.setText("游戏简介");
        if (!TextUtils.isEmpty(content)) {
            contentView.setText("\t\t" + content);
        }
        if (!TextUtils.isEmpty(spendTime)) {
            long l = 0;
            try {
                // A non-numeric spendTime leaves 0, which is still passed to formatDuration and
                // shown.
                l = Long.valueOf(spendTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            spendTimeView.setText(DateUtils.formatDuration(l));
        }
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader.displayUrlWithCallback(coverUrl, coverView, callback);
        }
        // Null, empty or non-numeric strings leave 0. Zero and negative values count as absent in
        // every branch below.
        long credits_num = 0;
        if (!TextUtils.isEmpty(credits)) {
            try {
                credits_num = Long.valueOf(credits);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        long experience_num = 0;
        if (!TextUtils.isEmpty(experience)) {
            try {
                experience_num = Long.valueOf(experience);
            } catch (NumberFormatException e) {
                // invalid value stays 0
            }
        }
        // Parsed as a double and shown through string concatenation, so "2" displays as "2.0".
        double redPacket_num = 0;
        if (!TextUtils.isEmpty(redPacket)) {
            try {
                redPacket_num = Double.valueOf(redPacket);
            } catch (NumberFormatException e) {
                // invalid value stays 0
            }
        }
        // The first three independent checks cover exactly two positive values. They hide
        // dataLayout, show dataTempLayout, and fill leftView and rightView in the order credits,
        // experience, red packet. This branch is credits plus experience.
        if (credits_num > 0 && experience_num > 0 && redPacket_num <= 0) {
            dataLayout.setVisibility(View.GONE);
            dataTempLayout.setVisibility(View.VISIBLE);
            leftView.setTextColor(activity.getResources().getColor(R.color.red_share_credits));
            leftView.setBackgroundResource(R.drawable.icon_jf);
            leftView.setText(credits_num + "");
            rightView.setTextColor(activity.getResources().getColor(R.color.red_share_experience));
            rightView.setBackgroundResource(R.drawable.icon_jy);
            rightView.setText(experience_num + "");
        }
        // For example, credits "10", experience "0" and red packet "1.5" land here: the left view
        // shows "10" styled as credits, and the right shows "1.5" styled as red packet.
        if (credits_num > 0 && experience_num <= 0 && redPacket_num > 0) {
            dataLayout.setVisibility(View.GONE);
            dataTempLayout.setVisibility(View.VISIBLE);
            leftView.setTextColor(activity.getResources().getColor(R.color.red_share_credits));
            leftView.setBackgroundResource(R.drawable.icon_jf);
            leftView.setText(credits_num + "");
            rightView.setTextColor(activity.getResources().getColor(R.color.blue_share_red_packet));
            rightView.setBackgroundResource(R.drawable.icon_hb);
            rightView.setText(redPacket_num + "");
        }
        // Experience moves to the left slot because credits is absent.
        if (credits_num <= 0 && experience_num > 0 && redPacket_num > 0) {
            dataLayout.setVisibility(View.GONE);
            dataTempLayout.setVisibility(View.VISIBLE);
            leftView.setTextColor(activity.getResources().getColor(R.color.red_share_experience));
            leftView.setBackgroundResource(R.drawable.icon_jy);
            leftView.setText(experience_num + "");
            rightView.setTextColor(activity.getResources().getColor(R.color.blue_share_red_packet));
            rightView.setBackgroundResource(R.drawable.icon_hb);
            rightView.setText(redPacket_num + "");
        }
        // This chain handles the remaining cases. With exactly two positive values none of these
        // branches match, so the three data views keep their layout defaults.
        if (credits_num > 0 && experience_num > 0 && redPacket_num > 0) {
            creditsView.setVisibility(View.VISIBLE);
            experienceView.setVisibility(View.VISIBLE);
            redPacketView.setVisibility(View.VISIBLE);
            creditsView.setText(credits_num + "");
            experienceView.setText(experience_num + "");
            redPacketView.setText(redPacket_num + "");
        } else if (credits_num > 0 && experience_num <= 0 && redPacket_num <= 0) {
            creditsView.setVisibility(View.GONE);
            experienceView.setVisibility(View.VISIBLE);
            redPacketView.setVisibility(View.GONE);
            experienceView.setTextColor(activity.getResources().getColor(R.color.red_share_credits));
            experienceView.setBackgroundResource(R.drawable.icon_jf);
            experienceView.setText(credits_num + "");
        } else if (credits_num <= 0 && experience_num > 0 && redPacket_num <= 0) {
            creditsView.setVisibility(View.GONE);
            experienceView.setVisibility(View.VISIBLE);
            redPacketView.setVisibility(View.GONE);
            experienceView.setTextColor(activity.getResources().getColor(R.color.red_share_experience));
            experienceView.setBackgroundResource(R.drawable.icon_jy);
            experienceView.setText(experience_num + "");
        } else if (credits_num <= 0 && experience_num <= 0 && redPacket_num > 0) {
            creditsView.setVisibility(View.GONE);
            experienceView.setVisibility(View.VISIBLE);
            redPacketView.setVisibility(View.GONE);
            experienceView.setTextColor(activity.getResources().getColor(R.color.blue_share_red_packet));
            experienceView.setBackgroundResource(R.drawable.icon_hb);
            experienceView.setText(redPacket_num + "");
        } else if (credits_num <= 0 && experience_num <= 0 && redPacket_num <= 0) {
            creditsView.setVisibility(View.GONE);
            experienceView.setVisibility(View.VISIBLE);
            redPacketView.setVisibility(View.GONE);
            experienceView.setBackgroundResource(R.drawable.kong);
        }
        return this;
    }

}
