/*
 * Serializable reply wrapping one ShopDetailData_V1 with status and message.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ShopDetailResponse_V1 implements Serializable {
	public String status;
	public String message;
	public ShopDetailData_V1 data;
}
