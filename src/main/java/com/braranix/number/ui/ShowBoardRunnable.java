/*
 * Second stage of the leaderboard reveal, posted by BoardClickListener two seconds after the
 * second tap. It shows the list, hides the name input and attaches the adapter built for the
 * player's score. The name must be typed before this runs, because the adapter reads the input
 * when it binds rows.
 */
package com.braranix.number.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.braranix.base.adapter.LayoutAdapter;

class ShowBoardRunnable implements Runnable {

    final BoardClickListener toggleListener;
    private final ListView boardList;
    private final EditText nameInput;
    private final LayoutAdapter adapter;

    ShowBoardRunnable(BoardClickListener toggleListener, ListView boardList, EditText nameInput, LayoutAdapter adapter) {
        this.toggleListener = toggleListener;
        this.boardList = boardList;
        this.nameInput = nameInput;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.boardList.setVisibility(View.VISIBLE);
        this.nameInput.setVisibility(View.GONE);

        this.boardList.setAdapter(this.adapter);
        // Selects two rows above the middle; with 20 records this is row 8.
        this.boardList.setSelection(this.adapter.getCount() / 2 - 2);
    }
}
