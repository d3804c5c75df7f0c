/*
 * Holds a status, a message, a ShopListPageInfo and MyLiveShakePresentData entries; serializable,
 * with no logic.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyLiveShakePresentResponse implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public MyLiveShakePresentData[] data;
}
