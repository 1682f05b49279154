/*
 * Handles taps on the result dialog's leaderboard button as a two-stage toggle, chosen by which
 * dialog panel is visible at the time. The first tap swaps the step/time summary for the
 * leaderboard panel, with its list still hidden. The second tap shows a loading view, hides the
 * button and posts a ShowBoardRunnable that fills the list two seconds later. The only state is
 * the visibility of the shared dialog views, so the stages must run in this order.
 */
package com.braranix.number.ui;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.braranix.base.adapter.LayoutAdapter;

class BoardClickListener implements View.OnClickListener {

    final NumberMainActivity activity;
    private final LinearLayout stepTimeLayout;
    private final LinearLayout boardListLayout;
    private final LinearLayout loadingLayout;
    private final ListView boardList;
    private final Handler handler;
    private final EditText nameInput;
    private final LayoutAdapter adapter;

    BoardClickListener(NumberMainActivity activity, LinearLayout stepTimeLayout, LinearLayout boardListLayout, LinearLayout loadingLayout, ListView boardList, Handler handler, EditText nameInput, LayoutAdapter adapter) {
        this.activity = activity;
        this.stepTimeLayout = stepTimeLayout;
        this.boardListLayout = boardListLayout;
        this.loadingLayout = loadingLayout;
        this.boardList = boardList;
        this.handler = handler;
        this.nameInput = nameInput;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Log.d("wmg", "onClick v = " + v);
        // First stage, reached only while the summary panel shows; the list is kept GONE so that
        // only the delayed runnable reveals it.
        if (this.stepTimeLayout.getVisibility() == View.VISIBLE) {
            this.boardListLayout.setVisibility(View.VISIBLE);
            this.stepTimeLayout.setVisibility(View.GONE);
            this.loadingLayout.setVisibility(View.GONE);
            this.boardList.setVisibility(View.GONE);
            Log.d("wmg", "onClick bsteptimelayout VISIBLE ");
        } else if (this.boardListLayout.getVisibility() == View.VISIBLE) {
            Log.d("wmg", "onClick blistlayout VISIBLE ");
            this.stepTimeLayout.setVisibility(View.GONE);
            this.loadingLayout.setVisibility(View.VISIBLE);
            // A GONE view receives no clicks, so this stops a second tap from posting another
            // reveal.
            v.setVisibility(View.GONE);
            // The runnable runs on this handler's looper after 2000 ms, so the loading view stays
            // up for that time before the list appears.
            this.handler.postDelayed(new ShowBoardRunnable(this, this.boardList, this.nameInput, this.adapter), 2000);
        }
    }
}
