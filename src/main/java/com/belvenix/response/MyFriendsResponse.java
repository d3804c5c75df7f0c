/*
 * Holds a status, a message, a ShopListPageInfo and MyFriendsData entries; serializable, with no
 * logic.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyFriendsResponse implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public MyFriendsData[] data;
}
