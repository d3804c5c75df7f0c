/*
 * Serializable reply holding status, message, page info and an array of MyMessageData.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyMessageResponse implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public MyMessageData[] data;
}
