/*
 * Holds the address MainActivity loads on start; the field is static and mutable.
 */
package com.briravio.storage;

public class AppUrls {
	public static String indexUrl = "https://www.kuaitou.cn/wap/index";
}
