package com.braranix.base;

/**
 * Drawable resource ids of the app wall, pinned in res/values/public.xml so that they match the
 * generated resource table.
 */
public final class DrawableIds {
	public static final int connect_icon_failure = 0x7f020000;
	public static final int spinner_black_76 = 0x7f020001;
}
