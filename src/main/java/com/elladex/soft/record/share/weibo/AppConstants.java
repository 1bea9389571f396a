package com.elladex.soft.record.share.weibo;

/**
 * Constants of the Sina Weibo share.
 */
public final class AppConstants {
	/**
	 * Weibo API error code for a repeated post (the same text sent again).
	 */
	public static final String CODE = "20019";
}
