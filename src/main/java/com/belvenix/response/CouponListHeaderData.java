package com.belvenix.response;

import java.io.Serializable;

public class CouponListHeaderData implements Serializable {
	public String cid;
	public String category_name;
	public String category_logo;
}
