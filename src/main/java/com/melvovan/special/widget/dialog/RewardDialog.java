/*
 * Shows rewards as swipeable pages, each with an image, title and description, above a row of dot
 * indicators that follow the selected page. Back presses and outside touches cannot cancel it; the
 * close view dismisses it. setRewards rebuilds the pager adapter and the dots from the same list,
 * so the page count and dot count match. The constructor sets up a pager before any rewards are
 * given.
 */
package com.melvovan.special.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.adapter.ContextPagerAdapter;
import com.melvovan.special.entity.response.Reward;
import com.melvovan.special.utils.DisplayUtils;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

/**
 * 奖励
 */
public class RewardDialog extends BaseWindowDialog {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rg)
    RadioGroup radioGroup;

    /**
     * Null until setRewards, and handed to each RewardPagerAdapter built from it.
     */
    private List<Reward> rewards;

    public RewardDialog(Context context) {
        super(context, R.style.no_title_with_anime);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Gives the pager an adapter before any rewards arrive; setRewards replaces it.
        setupViewPager();
    }

    public void setRewards(List<Reward> rewards) {
        this.rewards = rewards;
        // The adapter is rebuilt before the dots, so both read the same list.
        setupViewPager();
        initWindow();
    }

    private void initWindow() {
        // Dots from an earlier list are removed first. With zero or one reward no dots are added,
        // since a single page needs no indicator.
        radioGroup.removeAllViews();
        if (SignRegionPicker.isEmpty(rewards) || rewards.size() <= 1) {
            return;
        }
        int size = rewards.size();
        // Sizes are converted from dp so dots match across densities: 6 dp squares with 5 dp on
        // each side, e.g. 3 rewards give a row 3 × (6 + 10) = 48 dp wide.
        int dotSize = DisplayUtils2.dpToPx(6.0F);
        int dotMargin = DisplayUtils2.dpToPx(5.0F);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(dotSize, dotSize);
        params.setMargins(dotMargin, 0, dotMargin, 0);
        for (int i = 0; i < size; i++) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setBackgroundResource(R.drawable.selector_dot_navigator);
            // The transparent button drawable hides the stock radio circle, leaving the selector
            // background as the dot.
            radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            radioButton.setLayoutParams(params);
            radioGroup.addView(radioButton);
            // The first dot starts checked to match the pager's first page; the RadioGroup keeps
            // only one button checked.
            if (i == 0) {
                radioButton.setChecked(true);
            }
        }

    }


    private void setupViewPager() {
        RewardPagerAdapter adapter = new RewardPagerAdapter(rewards, context);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The dot index equals the page index, because initWindow adds one dot per reward
                // in list order.
                RadioButton button = (RadioButton) radioGroup.getChildAt(position);
                button.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getWidth() {
        // 80% of the screen width, truncated to int.
        return (int) (DisplayUtils.getScreenWidth() * 0.8);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.popup_Animation_scale_in;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_reward;
    }

    /**
     * The generated binding calls this for clicks on the close view; since cancelling is off, it
     * is the way this class closes the dialog.
     */
    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * Inner adapter that inflates one item_reward page per reward; it keeps no page cache, so each
     * instantiation inflates a new view.
     */
    public class RewardPagerAdapter extends ContextPagerAdapter<Reward> {

        private LayoutInflater inflater;

        public RewardPagerAdapter(List<Reward> items, Context context) {
            super(items, context);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // attachToRoot is false because the view is added to the container explicitly below.
            View view = inflater.inflate(R.layout.item_reward,container,false);
            ImageView iv = (ImageView) view.findViewById(R.id.iv);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_reward_title);
            TextView tvDetail = (TextView) view.findViewById(R.id.tv_reward_description);
            Reward item = items.get(position);
            ImageLoader.displayRoundedCorners(item.pic,iv);
            tvTitle.setText(item.title);
            tvDetail.setText(item.desc);
            container.addView(view);
            return view;
        }
    }

}
