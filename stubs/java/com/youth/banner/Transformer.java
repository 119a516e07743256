// Stand-in for the banner library (com.youth.banner, not served): page change animations.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class Transformer implements ViewPager.PageTransformer {
    /** Pages fold like an accordion: the leaving page shrinks to its outer edge. */
    public static final Transformer Accordion = new Transformer() {
        @Override
        public void transformPage(View page, float position) {
            page.setPivotX(position < 0 ? 0 : page.getWidth());
            page.setScaleX(position < 0 ? 1f + position : 1f - position);
        }
    };
}
