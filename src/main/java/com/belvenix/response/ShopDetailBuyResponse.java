/*
 * Serializable reply with status, message, a code string and ShopDetailBuyData.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ShopDetailBuyResponse implements Serializable {
	public String status;
	public String message;
	public String code;
	public ShopDetailBuyData data;
}
