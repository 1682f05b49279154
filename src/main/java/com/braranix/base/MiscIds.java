package com.braranix.base;

/**
 * Animation resource ids of the app wall, pinned in res/values/public.xml so that they match the
 * generated resource table.
 */
public final class MiscIds {
	public static final int image_progress = 0x7f040000;
}
