/*
 * Tests LayoutAdapter through a minimal subclass that binds two names into the leaderboard row
 * layout: a recycled row keeps its view and holder, and with hasFooter set an extra footer row
 * follows the items.
 */
package com.braranix.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranix.number.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LayoutAdapterTest {

    static class Names extends LayoutAdapter {
        Names(Context context, boolean footer) {
            super(context, R.layout.number_leaderboard, Arrays.asList("Ann", "Bo"));
            // Set after super returns, so the adapter reads the flag only when its later calls
            // run.
            hasFooter = footer;
        }

        @Override
        protected void bindViewHolder(ViewHolder holder, Object item) {
            holder.setText(R.id.broad_item_name, (String) item);
        }
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.broad_item_name)).getText().toString();
    }

    @Test
    public void recycledRowsKeepTheirHolder() {
        Context app = RuntimeEnvironment.getApplication();
        Names names = new Names(app, false);
        ListView parent = new ListView(app);
        assertEquals(2, names.getCount());
        View row = names.getView(0, null, parent);
        assertEquals("Ann", name(row));
        // Handing the first row back as convertView returns that same view, rebound to the second
        // item, so the holder bound to it was reused.
        assertSame(row, names.getView(1, row, parent));
        assertEquals("Bo", name(row));
    }

    @Test
    public void footerFollowsTheLastItem() {
        Context app = RuntimeEnvironment.getApplication();
        Names names = new Names(app, true);
        // Two items plus the footer make three rows.
        assertEquals(3, names.getCount());
        // Item rows have view type 0 and are enabled. The footer at position 2 has type 1, is
        // disabled and has no item.
        assertEquals(0, names.getItemViewType(1));
        assertTrue(names.isEnabled(1));
        assertEquals(1, names.getItemViewType(2));
        assertFalse(names.isEnabled(2));
        assertNull(names.getItem(2));
        View footer = names.getView(2, null, new ListView(app));
        // The footer carries no holder tag, yet a footer passed back as convertView is still
        // reused.
        assertNull(footer.getTag());
        assertSame(footer, names.getView(2, footer, new ListView(app)));
    }
}
