/*
 * Fixed view ids that the app wall layouts use, kept as plain constants beside the other pinned id
 * classes so code can look views up without the generated R class.
 */
package com.braranix.base;

/**
 * View ids of the app wall layouts, pinned in res/values/public.xml so that they match the
 * generated resource table.
 */
public final class ViewIds {
	/**
	 * Values are distinct and rise in steps of one from closebtn to detail_downButton2. An id
	 * reused here, or one that differs from its pinned entry, makes findViewById return another
	 * view or null.
	 */
	public static final int closebtn = 0x7f090000;
	public static final int must_install_hint_text_1 = 0x7f090001;
	public static final int loading_progress = 0x7f090002;
	public static final int applist = 0x7f090003;
	public static final int appitem1 = 0x7f090004;
	public static final int appitem2 = 0x7f090005;
	public static final int appitem_icon = 0x7f090006;
	public static final int appitem_title = 0x7f090007;
	public static final int appitem_downloadnumer = 0x7f090008;
	public static final int appitem_normal_appsize = 0x7f090009;
	public static final int detail_icon = 0x7f09000a;
	public static final int detail_title = 0x7f09000b;
	public static final int detail_version = 0x7f09000c;
	public static final int detail_filesize = 0x7f09000d;
	public static final int detail_downButton1 = 0x7f09000e;
	public static final int detail_content = 0x7f09000f;
	public static final int detail_description = 0x7f090010;
	public static final int detail_image1 = 0x7f090011;
	public static final int detail_image2 = 0x7f090012;
	public static final int detail_downButton2 = 0x7f090013;
}
