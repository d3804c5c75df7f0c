package com.belvenix.response;

import java.io.Serializable;

public class GrouponBuyData implements Serializable {
	public String order_no;
}
