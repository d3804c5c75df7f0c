package com.belvenix.response;

import java.io.Serializable;

public class GrouponAddrScoreData implements Serializable {
	public String realname;
	public String mobile;
	public String address_zone;
	public String address_street;
	public String credits;
	public int ratio;
}
