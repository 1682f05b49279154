/*
 * Binds leaderboard rows for the result dialog's list, where each record is one string of
 * '&'-separated fields shown as name, score and a third column. A row whose score text equals the
 * player's score is painted yellow and shows the name typed into the dialog's input, or a fixed
 * default name when that input is empty.
 */
package com.braranix.number.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.EditText;

import com.braranix.base.adapter.LayoutAdapter;
import com.braranix.base.adapter.ViewHolder;
import com.braranix.number.R;

import java.util.List;

class LeaderboardAdapter extends LayoutAdapter {

    final NumberMainActivity activity;
    private final long score;
    private final EditText nameInput;

    LeaderboardAdapter(NumberMainActivity activity, Context context, int layout, List records, long score, EditText nameInput) {
        super(context, layout, records);
        this.activity = activity;
        this.score = score;
        this.nameInput = nameInput;
    }

    @Override
    protected void bindViewHolder(ViewHolder holder, Object item) {
        bindRow(holder, (String) item);
    }

    protected void bindRow(ViewHolder holder, String record) {
        // A record needs at least three '&' parts, or fields[2] throws
        // ArrayIndexOutOfBoundsException; for example 'a&350&x' fills the columns with 'a', '350'
        // and 'x'.
        String[] fields = record.split("&");
        holder.setText(R.id.broad_item_name, fields[0]);
        holder.setText(R.id.broad_item_score, fields[1]);
        holder.setText(R.id.broad_item_bd, fields[2]);
        // The match compares text exactly, so a score of 350 highlights every row whose score
        // field is '350'.
        if (fields[1].equals(String.valueOf(score))) {
            holder.setBackgroundColor(R.id.broad_item_layout, Color.YELLOW);
            String nameStr = this.nameInput.getText().toString();
            if (!TextUtils.isEmpty(nameStr)) {
                holder.setText(R.id.broad_item_name, nameStr);
            } else {
                holder.setText(R.id.broad_item_name, "吾名狮");
            }

        }
    }
}
