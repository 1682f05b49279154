package com.braranix.base;

/**
 * Settings the app sets before AdApplication.onCreate reads them.
 */
public class AppConfig {
	public static String packageName;
}
