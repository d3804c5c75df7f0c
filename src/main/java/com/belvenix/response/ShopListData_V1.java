/*
 * Serializable list row: a subset of ShopDetailData_V1's fields plus tid, all strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ShopListData_V1 implements Serializable {
	public String tid;
	public String name;
	public String att;
	public String ext_price;
	public String stock;
	public String gettype;
	public String isok;
}
