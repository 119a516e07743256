/*
 * Callback that receives a QuestionModel and the View clicked for it.
 */
package com.melvovan.special.listener;

import android.view.View;

import com.melvovan.special.entity.greendao.QuestionModel;

public interface QuestionClickListener
{
    void adapterViewClick(QuestionModel value,View view);
}
