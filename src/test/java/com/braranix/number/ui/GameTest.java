/*
 * Drives the sliding number puzzle through its real screens: from the menu into a board of 3 to 5
 * columns, tile touches, the clock and move count, the solved dialog with score, stars and
 * leaderboard, sharing, and the music and sound switches. The helpers locate views by fixed ids,
 * tags and child positions, and read AudioSettings' private pool and players by reflection. Time
 * moves only when idle advances the main looper, so every delay in the app is driven from here.
 */
package com.braranix.number.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranix.number.AppStart;
import com.braranix.number.R;
import com.braranix.number.util.NumberUtils;
import com.braranix.util.AudioSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    static void idle(long ms) {
        // Runs every main-looper task that falls due within ms, so the app's timers and posted
        // delays fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** From the launcher to the menu, then a tap on the board image: the first game starts 500 ms in. */
    static ActivityController<NumberMainActivity> open(Activity menu, int column) throws Exception {
        // Menu images are tagged with their column count as a string. The click only records the
        // intent, which AppStart.start then launches.
        menu.getWindow().getDecorView().findViewWithTag(String.valueOf(column)).performClick();
        ActivityController<NumberMainActivity> game = AppStart.start(shadowOf(menu).getNextStartedActivity());
        // 600 rather than 500 leaves a margin after the game's start delay.
        idle(600);
        return game;
    }

    static NumberMainActivity open(int column) throws Exception {
        return open(AppStart.launch(false), column).get();
    }

    static ImageView tile(Activity game, int slot) {
        // The board has id 9999 and its tiles have ids slot + 1, so slot 0 is id 1. Searching
        // inside the board keeps other views with small ids from matching.
        return game.findViewById(9999).findViewById(slot + 1);
    }

    static int number(View tile) {
        // The tag reads "a_b" and the tile's number is the part after the underscore, so "7_7"
        // gives 7.
        return Integer.parseInt(((String) tile.getTag()).split("_")[1]);
    }

    static TextView clock(Activity game) {
        // Found by child position: the clock is child 1 of the container, the moves label child 2
        // and the GO label child 3. Reordering the layout breaks these lookups.
        return (TextView) ((ViewGroup) game.findViewById(R.id.number_main_container)).getChildAt(1);
    }

    static int seconds(Activity game) {
        String shown = clock(game).getText().toString();
        // The text is "mm:ss", so "01:05" gives 1 * 60 + 5 = 65.
        return Integer.parseInt(shown.substring(0, 2)) * 60 + Integer.parseInt(shown.substring(3));
    }

    static TextView movesLabel(Activity game) {
        return (TextView) ((ViewGroup) game.findViewById(R.id.number_main_container)).getChildAt(2);
    }

    static void touch(View tile) {
        // A down and an up 50 ms apart at one point inside the tile make a tap.
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Lets any delayed work the touch posts run before the caller checks the board.
        idle(400);
    }

    /** Sets a board up: order[slot] is the tile in that slot, the highest number the blank. */
    static void arrange(Activity game, int... order) {
        BitmapDrawable[] images = new BitmapDrawable[order.length];
        // Collects each tile's image by the number it shows, so any tile can be placed in any slot
        // whatever the shuffle was.
        for (int i = 0; i < order.length; i++) {
            images[number(tile(game, i))] = (BitmapDrawable) tile(game, i).getDrawable();
        }
        for (int i = 0; i < order.length; i++) {
            // The highest number is the blank, 8 on a 3-column board, and it gets no image and is
            // hidden.
            boolean blank = order[i] == order.length - 1;
            // Both halves of the tag are set to the number, and number() reads the second half.
            tile(game, i).setTag(order[i] + "_" + order[i]);
            tile(game, i).setImageBitmap(blank ? null : images[order[i]].getBitmap());
            tile(game, i).setVisibility(blank ? View.INVISIBLE : View.VISIBLE);
        }
    }

    static ShadowSoundPool sounds(Activity a) {
        // Reads the private soundPool field by name, so renaming it in AudioSettings breaks these
        // tests.
        return shadowOf((SoundPool) ReflectionHelpers.getField(AudioSettings.get(a), "soundPool"));
    }

    static MediaPlayer music(Activity a) {
        // The game registers its track under key 0, and the player stays null until that track
        // first plays.
        return ((SparseArray<MediaPlayer>) ReflectionHelpers.getField(AudioSettings.get(a), "players")).get(0);
    }

    static boolean same(Drawable shown, int res) {
        // Drawables loaded from one resource share a constant state, so this tells whether a view
        // shows res without comparing pixels.
        return shown != null && shown.getConstantState()
                == RuntimeEnvironment.getApplication().getDrawable(res).getConstantState();
    }

    /** The first image in a view tree that shows the drawable res. */
    static View withImage(View v, int res) {
        // Depth first, in child order: the first match wins, and null means no view shows res.
        if (v instanceof ImageView && same(((ImageView) v).getDrawable(), res)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withImage(((ViewGroup) v).getChildAt(i), res);
            if (found != null) return found;
        }
        return null;
    }

    /** One move from solved: the blank in slot 7, tile 7 in slot 8; the touch on slot 8 solves it. */
    static Dialog solve(NumberMainActivity game) {
        // Tile 8 is the blank.
        arrange(game, 0, 1, 2, 3, 4, 5, 6, 8, 7);
        touch(tile(game, 8));
        // The latest dialog is the result dialog that solving opens.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void menuImagesOpenTheBoardSizes() throws Exception {
        Activity menu = AppStart.launch(false);
        for (int column = 3; column <= 5; column++) {
            menu.getWindow().getDecorView().findViewWithTag(String.valueOf(column)).performClick();
            // Each call consumes the recorded intent, so every pass sees only the intent of its
            // own click.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(NumberMainActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(column, started.getIntExtra("column", 0));
        }
    }

    @Test
    public void shareFromMenuAndGame() throws Exception {
        Activity menu = AppStart.launch(false);
        Activity game = open(menu, 3).get();
        for (Activity a : new Activity[] {menu, game}) {
            // The chooser intent carries the actual send intent in EXTRA_INTENT.
            withImage(a.getWindow().getDecorView(), R.drawable.share).performClick();
            Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            String text = send.getStringExtra(Intent.EXTRA_TEXT);
            // The shared text is joined from the app name and the share text, so it has to contain
            // both strings.
            assertTrue(text.contains(a.getString(R.string.app_name)));
            assertTrue(text.contains(a.getString(R.string.hello_world)));
        }
    }

    @Test
    public void gameScreenOfFourColumns() throws Exception {
        NumberMainActivity game = open(4);
        View board = game.findViewById(9999);
        // A 4-column board uses drawables ending in _4 for the board, top bar, restart button and
        // clock.
        assertTrue(same(board.getBackground(), R.drawable.number_board_4));
        assertTrue(same(game.findViewById(R.id.number_top_layout).getBackground(), R.drawable.top_bar_4));
        assertTrue(same(((ImageView) game.findViewById(R.id.number_top_restart)).getDrawable(), R.drawable.restart_4));
        assertTrue(same(clock(game).getBackground(), R.drawable.time_4));
        assertEquals(30, ((RelativeLayout.LayoutParams) board.getLayoutParams()).leftMargin);
        assertEquals(Color.parseColor("#8d44dc"), clock(game).getCurrentTextColor());
        // Sixteen slots that mark all sixteen numbers as seen hold each number exactly once.
        boolean[] seen = new boolean[16];
        for (int i = 0; i < 16; i++) seen[number(tile(game, i))] = true;
        for (boolean s : seen) assertTrue(s);
        // The blank, number 15, starts in the last slot.
        assertEquals(15, number(tile(game, 15)));
        assertEquals(View.INVISIBLE, tile(game, 15).getVisibility());
        assertEquals("移动： 0", movesLabel(game).getText().toString());
        TextView go = (TextView) ((ViewGroup) game.findViewById(R.id.number_main_container)).getChildAt(3);
        assertEquals("GO", go.getText().toString());
        // The banner ad fills the ad container with one child.
        assertEquals(1, ((ViewGroup) game.findViewById(R.id.adLinearLayout)).getChildCount());
        // In this test setup the pop ad shows as a toast naming AppConfig.packageName.
        assertEquals("Pop ad for com.braranix.number", ShadowToast.getTextOfLatestToast());
        int seconds = seconds(game);
        idle(1000);
        // The clock counts up one second for each second idled.
        assertEquals(seconds + 1, seconds(game));
    }

    @Test
    public void tileBesideTheBlankSlidesIn() throws Exception {
        NumberMainActivity game = open(3);
        ShadowSoundPool sounds = sounds(game);
        // On a fresh 3-column board the blank is in slot 8, so slot 7 is next to it.
        int moved = number(tile(game, 7));
        touch(tile(game, 7));
        assertEquals(moved, number(tile(game, 8)));
        assertEquals(View.VISIBLE, tile(game, 8).getVisibility());
        // The tile and the blank swap: the blank, number 8, is now in slot 7 and hidden.
        assertEquals(8, number(tile(game, 7)));
        assertEquals(View.INVISIBLE, tile(game, 7).getVisibility());
        assertEquals("移动： 1", movesLabel(game).getText().toString());
        assertTrue(sounds.wasResourcePlayed(R.raw.click));

        // Slot 0 is not next to the blank in slot 7: the aoao sound plays and the move count stays
        // at 1.
        touch(tile(game, 0));
        assertTrue(sounds.wasResourcePlayed(R.raw.aoao));
        assertEquals("移动： 1", movesLabel(game).getText().toString());

        sounds.clearPlayed();
        // Touching the blank itself moves nothing and plays no sound.
        touch(tile(game, 7));
        assertEquals(8, number(tile(game, 7)));
        assertFalse(sounds.wasResourcePlayed(R.raw.click) || sounds.wasResourcePlayed(R.raw.aoao));
    }

    @Test
    public void slotsAtTheEndsOfRowsAreNoNeighbours() throws Exception {
        NumberMainActivity game = open(3);
        // Slots 2 and 3 have adjacent indices but lie at the end and start of different rows, so
        // tile 2 stays put.
        arrange(game, 0, 1, 2, 8, 3, 4, 5, 6, 7);
        touch(tile(game, 2));
        assertEquals(2, number(tile(game, 2)));
        arrange(game, 0, 1, 8, 2, 3, 4, 5, 6, 7);
        touch(tile(game, 3));
        assertEquals(2, number(tile(game, 3)));
        // Slot 5 sits directly below slot 2 (5 - 2 = 3 columns), so tile 4 slides up into the
        // blank.
        touch(tile(game, 5));
        assertEquals(4, number(tile(game, 2)));
    }

    @Test
    public void solvingShowsTheResultAndTheLeaderboard() throws Exception {
        NumberMainActivity game = open(3);
        // Lets the clock count a few seconds before solving, so the frozen value below has
        // something to show.
        idle(3000);
        Dialog dialog = solve(game);
        assertTrue(sounds(game).wasResourcePlayed(R.raw.win));
        assertTrue(dialog.isShowing());
        String shown = clock(game).getText().toString();
        idle(3000);
        // The clock stops once the board is solved.
        assertEquals(shown, clock(game).getText().toString());
        assertEquals("时间     " + shown, ((TextView) dialog.findViewById(R.id.num_succed_time)).getText().toString());
        assertEquals("移动     1", ((TextView) dialog.findViewById(R.id.num_succed_move)).getText().toString());
        // The clock shows one second less than it counts.
        long score = NumberUtils.computeScore(3, 1, seconds(game) + 1);
        assertEquals("您的分数为\n" + score, ((TextView) dialog.findViewById(R.id.num_succed_score)).getText().toString());
        // The right star shows, which on this one-move, short solve means all three stars.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.num_succed_starr).getVisibility());

        View button = dialog.findViewById(R.id.leaderboardbtn);
        button.performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.broad_list_layout).getVisibility());
        // The first click swaps the time and move rows for the name entry.
        assertEquals(View.GONE, dialog.findViewById(R.id.broad_step_time_layout).getVisibility());
        ((TextView) dialog.findViewById(R.id.number_youname)).setText("Ann");
        button.performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.number_loading).getVisibility());
        ListView list = dialog.findViewById(R.id.board_list);
        // With a name entered, the second click shows loading and hides the list until the results
        // arrive.
        assertEquals(View.GONE, list.getVisibility());
        idle(2000);
        assertEquals(12, list.getAdapter().getCount());
        // ListView holds views only for visible rows, so position 6 maps to child 6 minus the
        // first visible position.
        View row = list.getChildAt(6 - list.getFirstVisiblePosition());
        assertEquals("" + score, ((TextView) row.findViewById(R.id.broad_item_score)).getText().toString());
        assertEquals("Ann", ((TextView) row.findViewById(R.id.broad_item_name)).getText().toString());
        // The player's own row is highlighted yellow.
        assertEquals(Color.YELLOW, ((ColorDrawable) row.getBackground()).getColor());
    }

    @Test
    public void leaderboardMarksOnlyThePlayersRow() {
        Context app = RuntimeEnvironment.getApplication();
        // The records are strings split on '&' with the name first. With a score of 500 the
        // player's row lands at position 6, as the assertions below show.
        List records = NumberUtils.buildRecordList(500);
        LeaderboardAdapter adapter = new LeaderboardAdapter(null, app, R.layout.number_leaderboard, records, 500, new EditText(app));
        View own = adapter.getView(6, null, new ListView(app));
        assertEquals("吾名狮", ((TextView) own.findViewById(R.id.broad_item_name)).getText().toString());
        assertEquals(Color.YELLOW, ((ColorDrawable) own.getBackground()).getColor());
        View other = adapter.getView(5, null, new ListView(app));
        assertEquals(((String) records.get(5)).split("&")[0], ((TextView) other.findViewById(R.id.broad_item_name)).getText().toString());
        assertEquals(Color.WHITE, ((ColorDrawable) other.getBackground()).getColor());
    }

    @Test
    public void starsDropAfterSixtyAndAfterOneHundredTwenty() throws Exception {
        Activity menu = AppStart.launch(false);
        // {seconds waited, move pairs made, stars left}
        int[][] cases = {{65, 0, 2}, {125, 0, 1}, {0, 31, 2}, {0, 61, 1}};
        for (int[] c : cases) {
            // Each case plays a new game opened from the same menu, so counts do not carry over.
            NumberMainActivity game = open(menu, 3).get();
            idle(c[0] * 1000L);
            arrange(game, 0, 1, 2, 3, 4, 5, 6, 8, 7);
            for (int i = 0; i < c[1]; i++) {
                // Tile 6 slides into the blank in slot 7 and back again: two moves that end on the
                // same near-solved board.
                touch(tile(game, 6));
                touch(tile(game, 7));
            }
            // solve arranges the same board again. Arranging leaves the move count and the clock
            // alone.
            Dialog dialog = solve(game);
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.num_succed_starl).getVisibility());
            // The left star always shows in these cases and the right star never does. The middle
            // one shows only when two stars remain.
            assertEquals(c[2] > 1, dialog.findViewById(R.id.num_succed_starm).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, dialog.findViewById(R.id.num_succed_starr).getVisibility());
        }
    }

    @Test
    public void restartResetsTheGame() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // A half-hour offset must not shift the clock.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        NumberMainActivity game;
        try {
            game = open(3);
        } finally {
            // Restored in finally, even if open throws, so later tests run in the original time
            // zone.
            TimeZone.setDefault(zone);
        }
        touch(tile(game, 7));
        // By 2000 ms the GO label has been hidden.
        idle(2000);
        TextView go = (TextView) ((ViewGroup) game.findViewById(R.id.number_main_container)).getChildAt(3);
        assertEquals(View.GONE, go.getVisibility());
        // Kept to show that restart builds new tile views instead of reshuffling the old ones.
        View first = tile(game, 0);
        sounds(game).clearPlayed();
        // Cleared so the assertions below see only the sound and toast that restart produces.
        ShadowToast.reset();
        game.findViewById(R.id.number_top_restart).performClick();
        assertEquals("移动： 0", movesLabel(game).getText().toString());
        assertEquals("00:00", clock(game).getText().toString());
        assertNotSame(first, tile(game, 0));
        // After restart the blank is back in the last slot.
        assertEquals(8, number(tile(game, 8)));
        assertEquals(View.VISIBLE, go.getVisibility());
        assertTrue(sounds(game).wasResourcePlayed(R.raw.ready_go));
        assertEquals("Pop ad for com.braranix.number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void musicAndSoundSwitches() throws Exception {
        Activity menu = AppStart.launch(false);
        ActivityController<NumberMainActivity> controller = open(menu, 3);
        NumberMainActivity game = controller.get();
        MediaPlayer music = music(game);
        assertTrue(music.isPlaying());
        controller.pause();
        // The track pauses with the activity and plays again when it resumes.
        assertFalse(music.isPlaying());
        controller.resume();
        assertTrue(music.isPlaying());

        ImageView musicButton = game.findViewById(R.id.number_backmusic);
        // With music off the track pauses, and a pause and resume does not restart it, since
        // resumeMusic returns while music is off.
        musicButton.performClick();
        assertTrue(same(musicButton.getDrawable(), R.drawable.music_off));
        assertFalse(music.isPlaying());
        controller.pause().resume();
        assertFalse(music.isPlaying());

        ImageView soundButton = game.findViewById(R.id.number_sound);
        soundButton.performClick();
        assertTrue(same(soundButton.getDrawable(), R.drawable.sound_off));
        touch(tile(game, 7));
        // With sound off a valid move plays no click.
        assertFalse(sounds(game).wasResourcePlayed(R.raw.click));

        // Both switches live in the shared AudioSettings instance, so a new game starts with them
        // off.
        NumberMainActivity next = open(menu, 4).get();
        assertTrue(same(((ImageView) next.findViewById(R.id.number_backmusic)).getDrawable(), R.drawable.music_off));
        assertTrue(same(((ImageView) next.findViewById(R.id.number_sound)).getDrawable(), R.drawable.sound_off));
        next.findViewById(R.id.number_backmusic).performClick();
        // Switching music on resumes every registered track, including the player kept under key 0
        // from the first game.
        assertTrue(music.isPlaying());
    }

    @Test
    public void menuButtonLeavesTheGame() throws Exception {
        Activity menu = AppStart.launch(false);
        NumberMainActivity game = open(menu, 3).get();
        game.findViewById(R.id.number_top_menu).performClick();
        // The menu button finishes the game: its clock stops and the menu behind it stays open.
        assertTrue(game.isFinishing());
        String shown = clock(game).getText().toString();
        idle(3000);
        assertEquals(shown, clock(game).getText().toString());
        assertFalse(menu.isFinishing());
    }
}
