/*
 * Fills a game-detail share layout that the base class inflates off-screen. Setters only store
 * strings, so bind must be called after them to copy the values into the views. The cover image is
 * loaded through ImageLoader with the builder's callback. The filled view is later captured by
 * getShareContent.
 */
package com.melvovan.special.widget.share;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvovan.special.R;
import com.melvovan.special.utils.image.ImageLoader;

public class ShareGameDetailBuilder extends ShareViewBuilder {

    TextView titleView;
    TextView contentView;
    TextView joinCountView;
    TextView schoolNameView;
    ImageView coverView;
    private String schoolName;
    private String content;
    private String joinCount;
    private String coverUrl;


    public ShareGameDetailBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareGameDetailBuilder setSchoolName(String schoolName) {
        this.schoolName = schoolName;
        return this;
    }

    public ShareGameDetailBuilder setJoinCount(String joinCount) {
        this.joinCount = joinCount;
        return this;
    }

    public ShareGameDetailBuilder setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public ShareGameDetailBuilder(Activity context) {
        super(context, R.layout.activity_share_game_detail);
        // Must run after super so that view has already been inflated before children are looked
        // up.
        initViews();
    }

    public ShareGameDetailBuilder bind() {
        // Null or empty values leave whatever text the layout defines.
        if (!TextUtils.isEmpty(schoolName)) {
            schoolNameView.setText(schoolName);
        }
        titleView.setText("游戏简介");
        if (!TextUtils.isEmpty(content)) {
            // Two tab characters indent the first line of the paragraph.
            contentView.setText("\t\t" + content);
        }
        // joinCount is inserted between green font tags without an emptiness check, so it is
        // rendered as HTML on every bind.
        Spanned spanned = Html.fromHtml("超过" + "<font color='#0bad61'>" + joinCount + "</font>" + "人在玩的游戏,你还在附近徘徊?");
        joinCountView.setText(spanned);
        if (!TextUtils.isEmpty(coverUrl)) {
            // Passes the callback set through setCallback.
            ImageLoader.displayUrlWithCallback(coverUrl, coverView, callback);
        }
        return this;
    }

    @Override
    protected void initViews() {
        schoolNameView = (TextView) view.findViewById(R.id.tv_game_school_name);
        titleView = (TextView) view.findViewById(R.id.tv_game_detail_title);
        contentView = (TextView) view.findViewById(R.id.tv_game_detail_content);
        joinCountView = (TextView) view.findViewById(R.id.tv_join_count);
        coverView = (ImageView) view.findViewById(R.id.iv_game_detail_cover);
    }


}
