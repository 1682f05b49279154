package com.braranix.base;

/**
 * Layout resource ids of the app wall, pinned in res/values/public.xml so that they match the
 * generated resource table.
 */
public final class LayoutIds {
	public static final int appwall_main = 0x7f030000;
	public static final int appwall_list_items = 0x7f030001;
	public static final int appwall_detail_dialog = 0x7f030002;
}
