/*
 * Runs one round of the number board game. It reads the board size from the 'column' extra, picks
 * drawables and a text colour for that size, and builds the board, clock, move counter and
 * countdown overlay in code. Timing runs through MainHandler: initViews posts RESTART_GAME after
 * 500 ms, and reStartGmae resets the counters and starts refreshClock, which reposts itself every
 * second. The board reports each update to onProgress. Its finished call stops the clock and fills
 * the reused dialog with stars, a score and a leaderboard.
 */
package com.braranix.number.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranix.base.AdApplication;
import com.braranix.base.BaseActivity;
import com.braranix.base.adapter.LayoutAdapter;
import com.braranix.base.share.ShortcutCreator;
import com.braranix.number.R;
import com.braranix.number.util.NumberUtils;
import com.braranix.number.view.BoardCallback;
import com.braranix.number.view.CountdownView;
import com.braranix.number.view.GameBoardView;
import com.braranix.util.AudioSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class NumberMainActivity extends BaseActivity implements BoardCallback {

    /**
     * Created in the field initializer so initViews can already post to it; its messages call back
     * into this activity.
     */
    private Handler handler = new MainHandler(this);

    private int boardBackgroundRes;
    private int timeBackgroundRes;
    private int mainBackgroundRes;
    private int topBarRes;
    private int menuIconRes;
    private int restartIconRes;
    private int textColor;

    /**
     * initData expects 3, 4 or 5, because colors is indexed by columnCount - 3 and the margin is
     * chosen from these values.
     */
    private int columnCount = 3;
    /**
     * Held in dp until initData converts it to pixels: 40 for 3 columns, 30 for 4 and 10 for 5.
     */
    private int boardMargin = 40;
    private int boardPadding = 10;
    private String colors[] = {"#03520d", "#8d44dc", "#f40fc1"};

    private String moveFormat = "移动： %s";
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    /**
     * Seconds counted by refreshClock; the star and score logic in showSuccessDialog read it.
     */
    private long elapsedSeconds = 0;

    private Calendar calendar;
    private GameBoardView board;
    private CountdownView overlay;
    private TextView timeText;
    private TextView movesText;
    private ImageView backMusicIcon, soundIcon;
    private int moveCount;

    private Dialog dialog;

    // Shows the elapsed time and schedules the next tick one second later.
    final void refreshClock() {
        // The seconds are formatted as a UTC time, so 75 shows 01:15. The mm:ss pattern wraps each
        // hour, so 3675 also shows 01:15.
        calendar.setTimeInMillis(elapsedSeconds * 1000);
        String formattedTime = timeFormat.format(calendar.getTime());
        this.timeText.setText(formattedTime);
        // The count is increased after it is shown, so a call right after a reset shows 00:00 and
        // leaves the count at 1.
        elapsedSeconds += 1;
        // Removing queued ticks first keeps a single chain of ticks when a restart calls this
        // while a tick is still pending.
        this.handler.removeMessages(MainHandler.REFRESH_COUNT);
        this.handler.sendMessageDelayed(
                this.handler.obtainMessage(MainHandler.REFRESH_COUNT),
                1000);
    }

    private void showSuccessDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.number_succed_dialog, null);
        ImageView leftStar = dialogView.findViewById(R.id.num_succed_starl);
        ImageView middleStar = dialogView.findViewById(R.id.num_succed_starm);
        ImageView rightStar = dialogView.findViewById(R.id.num_succed_starr);

        TextView resultScoreText = dialogView.findViewById(R.id.num_succed_score);
        TextView resultTimeText = dialogView.findViewById(R.id.num_succed_time);
        TextView resultMoveText = dialogView.findViewById(R.id.num_succed_move);

        ListView boardList = dialogView.findViewById(R.id.board_list);
        final EditText nameInput = dialogView.findViewById(R.id.number_youname);

        final LinearLayout stepTimeLayout = dialogView.findViewById(R.id.broad_step_time_layout);
        final LinearLayout boardListLayout = dialogView.findViewById(R.id.broad_list_layout);
        final LinearLayout loadingLayout = dialogView.findViewById(R.id.number_loading);

        ImageView leaderboardButton = dialogView.findViewById(R.id.leaderboardbtn);
        // Over 60 moves hides the right star, and over 120 hides the middle one too.
        if (this.moveCount > 60) {
            rightStar.setVisibility(View.GONE);
            if (this.moveCount > 120) {
                middleStar.setVisibility(View.GONE);
            }
        }
        // Time uses the same limits in seconds, and either limit alone hides a star; 50 moves in
        // 130 s leaves only the left star.
        if (this.elapsedSeconds > 60) {
            rightStar.setVisibility(View.GONE);
            if (this.elapsedSeconds > 120) {
                middleStar.setVisibility(View.GONE);
            }
        }

        resultTimeText.setText(String.format("时间     %s", this.timeText.getText().toString()));
        resultMoveText.setText(String.format("移动     %s", this.moveCount));
        // The same score value is passed to the adapter, which uses it to mark the player's row.
        long score = NumberUtils.computeScore(this.columnCount, this.moveCount, this.elapsedSeconds);
        resultScoreText.setText(String.format("您的分数为\n%s", score));

        // The records come from NumberUtils for this score and must be '&'-joined strings, as
        // LeaderboardAdapter splits them.
        List list = NumberUtils.buildRecordList(score);

        final LayoutAdapter adapter = new LeaderboardAdapter(this, this.getApplicationContext(), R.layout.number_leaderboard, list, score, nameInput);

        // This handler is bound to the calling thread's looper and is used only for the delayed
        // leaderboard reveal.
        final Handler revealHandler = new Handler();

        leaderboardButton.setOnClickListener(new BoardClickListener(this, stepTimeLayout, boardListLayout, loadingLayout, boardList, revealHandler, nameInput, adapter));

        // The one Dialog created in initViews is reused; its content is replaced each time a round
        // finishes.
        this.dialog.setContentView(dialogView);
        // With cancel turned off, the back key cannot dismiss the result screen.
        this.dialog.setCancelable(false);
        Window window = this.dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);

        window.setWindowAnimations(R.style.succed_Dialogstyle);
        this.dialog.show();
    }

    @Override
    public void initData() {
        // Defaults to 3 when the extra is missing.
        this.columnCount = getIntent().getIntExtra("column", 3);
        // Drawable names carry the size, so 4 columns loads number_board_4, main_bg_4 and the
        // matching bar, icons and time background.
        this.boardBackgroundRes = NumberUtils.getDrawableId(this, "number_board_" + this.columnCount);
        this.mainBackgroundRes = NumberUtils.getDrawableId(this, "main_bg_" + this.columnCount);
        this.topBarRes = NumberUtils.getDrawableId(this, "top_bar_" + this.columnCount);
        this.menuIconRes = NumberUtils.getDrawableId(this, "menu_" + this.columnCount);
        this.restartIconRes = NumberUtils.getDrawableId(this, "restart_" + this.columnCount);
        this.timeBackgroundRes = NumberUtils.getDrawableId(this, "time_" + this.columnCount);
        this.textColor = Color.parseColor(this.colors[this.columnCount - 3]);

        if (this.columnCount == 4) {
            this.boardMargin = 30;
        } else if (this.columnCount == 5) {
            this.boardMargin = 10;
        }

        // Converts dp to pixels for the screen density; at density 2.0, a 40 dp margin becomes 80
        // px.
        this.boardMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.boardMargin,
                getResources().getDisplayMetrics());
        this.boardPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.boardPadding,
                getResources().getDisplayMetrics());

        // Serves only to turn the seconds count into a Date for timeFormat.
        this.calendar = Calendar.getInstance(TimeZone.getDefault());
        // The clock formats a duration, so no local offset may shift it.
        this.timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void onProgress(int tilesInPlace, int moveCount, boolean finished) {
        // The move count is shown on every call; only the finished call stops the clock and opens
        // the dialog.
        this.moveCount = moveCount;
        this.refreshViews();
        if (!finished) return;
        this.handler.removeMessages(MainHandler.REFRESH_COUNT);
        this.showSuccessDialog();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.number_main);
        findViewById(R.id.number_top_layout).setBackgroundResource(this.topBarRes);
        ImageView topMenu = findViewById(R.id.number_top_menu);
        topMenu.setImageResource(this.menuIconRes);
        ImageView topRestart = findViewById(R.id.number_top_restart);
        topRestart.setImageResource(this.restartIconRes);

        this.backMusicIcon = findViewById(R.id.number_backmusic);
        this.soundIcon = findViewById(R.id.number_sound);

        // Created once with a translucent, title-less theme; showSuccessDialog later sizes it to
        // the full screen.
        this.dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        RelativeLayout container = findViewById(R.id.number_main_container);
        container.setBackgroundResource(this.mainBackgroundRes);

        this.board = new GameBoardView(this);
        this.board.setColumn(this.columnCount);
        // The fixed id 9999 lets the time and move texts anchor BELOW and ABOVE the board in the
        // RelativeLayout.
        this.board.setId(9999);
        this.board.setCallBack(this);
        this.board.setPadding(this.boardPadding, this.boardPadding, this.boardPadding, this.boardPadding);
        this.board.setBackgroundResource(this.boardBackgroundRes);

        RelativeLayout.LayoutParams boardLay = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        boardLay.setMargins(this.boardMargin, this.boardMargin, this.boardMargin, this.boardMargin);
        boardLay.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(this.board, boardLay);

        this.timeText = new TextView(this);
        this.timeText.setBackgroundResource(this.timeBackgroundRes);
        this.timeText.setTextColor(this.textColor);
        this.timeText.setGravity(Gravity.CENTER);
        this.timeText.setPadding(10, 5, 10, 5);
        this.timeText.setText("00:00");
        this.timeText.setTypeface(Typeface.DEFAULT_BOLD);
        this.timeText.setTextSize(20.0F);

        // This size is in raw pixels, not converted from dp like the board margin.
        RelativeLayout.LayoutParams timeLay = new RelativeLayout.LayoutParams(192, 63);
        timeLay.addRule(RelativeLayout.BELOW, 9999);
        timeLay.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(this.timeText, timeLay);

        this.movesText = new TextView(this);
        this.movesText.setTextColor(Color.WHITE);
        this.movesText.setGravity(Gravity.CENTER);
        this.movesText.setPadding(10, 5, 10, 5);
        // Placeholder text; refreshViews replaces it when the first restart runs.
        this.movesText.setText("Moves : 11");
        this.movesText.setTypeface(Typeface.DEFAULT_BOLD);
        this.movesText.setTextSize(20.0F);

        RelativeLayout.LayoutParams moveLay = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moveLay.addRule(RelativeLayout.ABOVE, 9999);
        moveLay.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(this.movesText, moveLay);

        this.overlay = new CountdownView(this);
        // Reusing boardLay gives the overlay the board's centring and margins, so it covers the
        // same area.
        container.addView(this.overlay, boardLay);

        // The first game starts 500 ms after layout, when RESTART_GAME calls reStartGmae.
        this.handler.sendEmptyMessageDelayed(MainHandler.RESTART_GAME, 500);
        LinearLayout adLayout = findViewById(R.id.adLinearLayout);
        AdApplication.showBannerAd2(this, adLayout);
    }

    @Override
    public void refreshViews() {
        String moves = String.format(this.moveFormat, this.moveCount);
        this.movesText.setText(moves);
        // The audio flags are read on every refresh, so the icons follow each toggle.
        boolean isMusicEnabled = AudioSettings.get(this).isMusicEnabled();

        boolean isSoundEnabled = AudioSettings.get(this).isSoundEnabled();

        this.backMusicIcon.setImageResource(isMusicEnabled ? R.drawable.music : R.drawable.music_off);
        this.soundIcon.setImageResource(isSoundEnabled ? R.drawable.sound : R.drawable.sound_off);
    }

    public void onBackMusicBtnClick(View view) {
        boolean  isMusicEnabled = AudioSettings.get(this).isMusicEnabled();
        AudioSettings.get(this).setMusicEnabled(!isMusicEnabled);
        this.refreshViews();
    }

    @Override
    public void onBackPressed() {
        // Only clock ticks are removed here. A RESTART_GAME still in the queue would run
        // reStartGmae, which skips the restart of the now-null board.
        this.handler.removeMessages(MainHandler.REFRESH_COUNT);
        this.board = null;
        this.finish();
        this.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity.
        this.dialog.dismiss();
        super.onDestroy();
    }

    public void onMenuPressed(View view) {
        this.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Music is paused only when it is enabled, while onResume calls resumeMusic every time.
        if (AudioSettings.get(this).isMusicEnabled()) {
            AudioSettings.get(this).pauseMusic(0);
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        AudioSettings.get(this).resumeMusic(0);
        super.onResume();
    }

    public void onShareBtnPressed(View view) {
        ShortcutCreator.appName = this.getString(R.string.app_name);
        ShortcutCreator.shareText = this.getString(R.string.hello_world);
        ShortcutCreator.share(this);
    }

    public void onSoundBtnClick(View view) {
        boolean isSoundEnabled = AudioSettings.get(this).isSoundEnabled();
        AudioSettings.get(this).setSoundEnabled(!isSoundEnabled);
        this.refreshViews();
    }

    public void reStartGmae(View view) {
        // Both counters are reset before refreshClock, so the clock shows 00:00 and its one-second
        // chain starts again.
        this.moveCount = 0;
        this.elapsedSeconds = 0;
        this.refreshViews();
        this.refreshClock();
        // The overlay plays even when board is null after back; only the board's restart is
        // skipped.
        this.overlay.play();
        if (this.board != null) {
            this.board.restart();
        }
        AdApplication.showPopAd2(this);
    }

}
