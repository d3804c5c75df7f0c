/*
 * A serializable holder of a status, a message, a ShopListPageInfo and MyCouponRecordData entries.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyCouponRecordResponse implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public MyCouponRecordData[] data;
}
