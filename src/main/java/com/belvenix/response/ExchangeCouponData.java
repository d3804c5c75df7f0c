package com.belvenix.response;

import java.io.Serializable;

public class ExchangeCouponData implements Serializable {
	public String has_count;
}
