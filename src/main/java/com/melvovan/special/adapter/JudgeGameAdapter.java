/*
 * Lists game entries from the inherited items list. Each row shows the picture, name, title and
 * address. A tap on a row goes to the inherited listener with its position. The pass-rule button
 * opens one shared text dialog with the entry's content. The QR-code button opens
 * CreateQRCodeActivity with the entry's qrcode and name.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.activities.CreateQRCodeActivity;
import com.melvovan.special.entity.response.JudgeGameEntity;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.dialog.TextDialog;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.List;

public class JudgeGameAdapter extends BaseRecyclerAdapter<JudgeGameEntity> {

    /**
     * One dialog serves every row. It is built on the first pass-rule tap and then only gets new
     * message text.
     */
    private TextDialog ruleDialog;

    public JudgeGameAdapter(Context context, List<JudgeGameEntity> objects) {
        super(context, objects);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row's click listener is set once per holder and reads the position at tap time, so
        // it stays right when the holder is reused.
        View view = inflater.inflate(R.layout.item_manager_game, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        // Buttons get new listeners on each bind, so each listener captures the entity of the row
        // as it is currently bound.
        final JudgeGameEntity entity = items.get(position);
        ImageLoader.displayUrl(entity.pic, holder.gameImage);
        holder.gameTitle.setText(entity.name);
        holder.taskTitle.setText(entity.title);
        holder.taskLocation.setText(entity.address);
        holder.btnPassRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rule dialog is created once and reused
                if (ruleDialog == null) {
                    ruleDialog = new TextDialog(context);
                    // The confirm button is hidden and the cancel button, relabelled to close, is
                    // the only way to dismiss the dialog.
                    ruleDialog.ensureButton.setVisibility(View.GONE);
                    ruleDialog.cancelButton.setText("关闭");
                    ruleDialog.setHeaderText((CharSequence) null);
                    // onEnsured stays empty because the confirm button is hidden. onCancelled
                    // dismisses the shared dialog so the next tap can show it again.
                    ruleDialog.setActionListener(new TextDialog.DialogActionListener() {
                        @Override
                        public void onEnsured() {

                        }

                        @Override
                        public void onCancelled() {
                            ruleDialog.dismiss();
                        }
                    });
                    ruleDialog.setTitleVisible(false);
                }
                // Shows this row's content text even when another row created the dialog.
                ruleDialog.showMessage(entity.content);
            }
        });
        holder.btnQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QR text and title go to the next screen as the extras qrcode_content and
                // qrcode_title.
                Intent intent = new Intent(context, CreateQRCodeActivity.class);
                intent.putExtra("qrcode_content", entity.qrcode);
                intent.putExtra("qrcode_title", entity.name);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds the six row views that ButterKnife.bind fills through the matching ViewBinding class.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view)
        ImageView gameImage;

        @BindView(R.id.task_title)
        CustomTextView taskTitle;
        @BindView(R.id.game_title)
        CustomTextView gameTitle;
        @BindView(R.id.task_location)
        CustomTextView taskLocation;

        @BindView(R.id.game_pass_rule)
        Button btnPassRule;
        @BindView(R.id.game_qrcode)
        Button btnQRCode;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
