/*
 * Holds int identifiers that the app hands to Android as string resources, as AppWallActivity does
 * when it passes the appwall_hint values to TextView.setText(int). The platform looks text up by
 * the number alone, so each value must match the id the app's resource table gives that string, or
 * the wrong text or a Resources.NotFoundException results. Every field is a public static final
 * int with a constant initializer, so the Java compiler copies the value into each class that
 * reads it, and a changed value only reaches classes that are compiled again.
 */
package com.braranix.base;

public final class ResourceIds {
	/**
	 * Declaration order does not follow numeric order (this value is one above app_name below), so
	 * a new constant must be checked against the whole list to keep all values distinct.
	 */
	public static final int action_settings = 0x7f080001;
	public static final int app_name = 0x7f080000;
	/**
	 * refreshContent shows appwall_hint_nocon_text with no network, appwall_hint_wifi_text on
	 * Wi-Fi and appwall_hint_mobil_text on any other connection.
	 */
	public static final int appwall_hint_mobil_text = 0x7f080006;
	public static final int appwall_hint_nocon_text = 0x7f080007;
	public static final int appwall_hint_wifi_text = 0x7f080005;
	public static final int appwall_sub_title = 0x7f080004;
	public static final int appwall_title = 0x7f080003;
	public static final int hello_world = 0x7f080002;
	public static final int setting_about_copyright_1 = 0x7f080008;
	public static final int setting_about_copyright_2 = 0x7f080009;
	public static final int umeng_common_action_cancel = 0x7f08000e;
	public static final int umeng_common_action_continue = 0x7f08000d;
	public static final int umeng_common_action_info_exist = 0x7f08000a;
	public static final int umeng_common_action_pause = 0x7f08000c;
	public static final int umeng_common_download_failed = 0x7f080014;
	public static final int umeng_common_download_finish = 0x7f080015;
	public static final int umeng_common_download_notification_prefix = 0x7f08000f;
	public static final int umeng_common_info_interrupt = 0x7f08000b;
	public static final int umeng_common_network_break_alert = 0x7f080013;
	public static final int umeng_common_patch_finish = 0x7f080016;
	public static final int umeng_common_pause_notification_prefix = 0x7f080010;
	public static final int umeng_common_silent_download_finish = 0x7f080017;
	public static final int umeng_common_start_download_notification = 0x7f080011;
	public static final int umeng_common_start_patch_notification = 0x7f080012;
	public static final int UMAppUpdate = 0x7f080020;
	public static final int UMBreak_Network = 0x7f080018;
	public static final int UMDialog_InstallAPK = 0x7f080024;
	public static final int UMGprsCondition = 0x7f08001e;
	public static final int UMIgnore = 0x7f080022;
	public static final int UMNewVersion = 0x7f08001a;
	public static final int UMNotNow = 0x7f080021;
	public static final int UMTargetSize = 0x7f08001d;
	public static final int UMToast_IsUpdating = 0x7f080023;
	public static final int UMUpdateContent = 0x7f08001b;
	public static final int UMUpdateNow = 0x7f08001f;
	public static final int UMUpdateSize = 0x7f08001c;
	public static final int UMUpdateTitle = 0x7f080019;
	public static final int xiaomi_bytes_unit = 0x7f080029;
	public static final int xiaomi_external_storage_unavailable = 0x7f080028;
	public static final int xiaomi_kilobytes_unit = 0x7f08002a;
	public static final int xiaomi_megabytes_unit = 0x7f08002b;
	public static final int xiaomi_update_dialog_message = 0x7f080026;
	public static final int xiaomi_update_dialog_message_diff = 0x7f080027;
	public static final int xiaomi_update_dialog_title = 0x7f080025;
}
