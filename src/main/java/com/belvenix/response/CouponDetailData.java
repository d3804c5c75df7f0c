package com.belvenix.response;

import java.io.Serializable;

public class CouponDetailData implements Serializable {
	public String imgurl;
	public String name;
	public String description;
	public String credit;
	public String has_count;
	public String price;
	public String stop_time;
	public String moreurl;
}
