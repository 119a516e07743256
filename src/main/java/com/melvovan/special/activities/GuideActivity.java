/*
 * Shows a swipeable first-run guide of four full-screen pages and then opens the login screen.
 * onCreate fills the parallel arrays of cached file names and bundled drawables before the pager
 * adapter is attached, because the adapter sizes itself from them and picks each page's image from
 * them. Each page either advances the pager or, through the enter button on the last page or the
 * full-page tap target on earlier pages, leaves for PrivateLoginActivity.
 */
package com.melvovan.special.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.melvovan.special.R;
import com.melvovan.special.activities.private_login.PrivateLoginActivity;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;

import java.io.File;

public class GuideActivity extends LoadActivity {

    /**
     * Parallel to imageResIds: entry i is the cache-directory file name for page i.
     */
    private String[] imageNames;
    private int[] imageResIds;

    @BindView(R.id.splash_activity_viewpager)
    ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.melvovan.lp_base.uitls.StatusBarUtils.setTransparentStatusBar(this);
        setCustomView(R.layout.activity_guide);
        getTitleBarManager().init();
        setSwipeBackEnable(false);
        hide();
        initViews();
        setupViewPager();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    /**
     * Must run before setupViewPager, since getCount and instantiateItem index both arrays by page
     * position; the two arrays need the same length, four here.
     */
    private void initViews() {
        imageResIds = new int[]{R.drawable.guide_page_1, R.drawable.guide_page_2,
                R.drawable.guide_page_3, R.drawable.guide_page_4};
        imageNames = new String[]{"guide_page_1.png", "guide_page_2.png", "guide_page_3.png", "guide_page_4.png"};
    }

    private void setupViewPager() {
        viewpager.setAdapter(new GuidePagerAdapter(this));
    }

    /**
     * finish() after starting login removes the guide from the back stack, so Back from login does
     * not come back here.
     */
    private void openLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(this, PrivateLoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 引导页的pageradapter
     */
    class GuidePagerAdapter extends PagerAdapter {

        private Context context;
        private final LayoutInflater inflater;

        public GuidePagerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        /**
         * The page count comes from imageResIds, so adding a page means extending both arrays
         * together.
         */
        @Override
        public int getCount() {
            return imageResIds.length;
        }

        /**
         * instantiateItem returns the inflated page view itself as the page key, so an identity
         * comparison is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = inflater.inflate(R.layout.item_vp_guide, container, false);
            ImageView img = (ImageView) itemView.findViewById(R.id.img);
            RelativeLayout rlNextPage = (RelativeLayout) itemView.findViewById(R.id.rl_next_page);
            ImageView ivFakeView = (ImageView) itemView.findViewById(R.id.iv_fake_view);
            TextView tvEnterNow = (TextView) itemView.findViewById(R.id.tv_enter_now);
            //设置图片
            File file = new File(getCacheDir(), imageNames[position]);
            // Loads the page image from a file under the cache directory, with the bundled
            // drawable for the same position as the placeholder while it loads.
            Glide.with(context).load(file).placeholder(imageResIds[position]).into(img);
            //最后一页做处理
            if (position == imageResIds.length - 1) {
                // With four pages only position 3 shows the enter button; the next-page control
                // and the tap target are hidden there, so the pager is never pushed past the last
                // page.
                tvEnterNow.setVisibility(View.VISIBLE);
                ivFakeView.setVisibility(View.GONE);
                rlNextPage.setVisibility(View.GONE);
            } else {
                tvEnterNow.setVisibility(View.GONE);
                ivFakeView.setVisibility(View.VISIBLE);
                rlNextPage.setVisibility(View.VISIBLE);
            }
            //点击图片进入app
            ivFakeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openLoginActivity();
                }
            });

            rlNextPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Advances one page; reachable only on pages before the last, since rlNextPage
                    // is hidden on the last one.
                    viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                }
            });

            //点击进入app
            tvEnterNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openLoginActivity();
                }
            });

            // The page has to be added to the container here and returned; destroyItem later
            // removes the same view when the pager drops it.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
