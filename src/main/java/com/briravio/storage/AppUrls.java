package com.briravio.storage;

public class AppUrls {
	public static String indexUrl = "http://www.kuaitou.cn/wap/index";
}
