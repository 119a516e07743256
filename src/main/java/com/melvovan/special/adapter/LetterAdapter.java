/*
 * Renders letters with two layouts, item type 1 for sent and type 2 for received, chosen per item
 * by the multi-item base adapter. The letters field holds the same list reference passed to the
 * base class and is used only to find the last row.
 */
package com.melvovan.special.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.Letter;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class LetterAdapter extends BaseMultiItemQuickAdapter<Letter,BaseViewHolder> {

    List<Letter> letters;

    public LetterAdapter(List<Letter> letters) {
        super(letters);
        this.letters = letters;
        addItemType(1, R.layout.item_letter_send);
        addItemType(2, R.layout.item_letter_receive);
    }

    @Override
    protected void convert(BaseViewHolder helper, Letter letter) {
        bindItem(helper, letter);
    }

    protected void bindItem(BaseViewHolder helper, Letter letter) {
        helper.setText(R.id.tvLetterContent,letter.chat_content);
        if (TextUtils.isEmpty(letter.time)){
            helper.setVisible(R.id.tvLetterDate,false);
        }else {
            helper.setVisible(R.id.tvLetterDate,true);
            helper.setText(R.id.tvLetterDate,letter.time);
        }

        // Registering the avatar as a child click target lets the adapter's item-child click
        // listener receive taps on it.
        helper.addOnClickListener(R.id.imageAvatar);
        ImageView view= helper.getView(R.id.imageAvatar);
        ImageLoader.displayAvatar(letter.avatar, view);
        // The bottom divider appears only on the last row. With 4 letters, layout position 3 shows
        // it and positions 0 to 2 hide it.
        if (helper.getLayoutPosition()==letters.size()-1){
            helper.setVisible(R.id.divider_bottom,true);
        }else {
            helper.setVisible(R.id.divider_bottom,false);
        }
    }
}
