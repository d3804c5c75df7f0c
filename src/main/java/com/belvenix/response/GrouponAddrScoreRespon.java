package com.belvenix.response;

import java.io.Serializable;

public class GrouponAddrScoreRespon implements Serializable {
	public String status;
	public String message;
	public String address;
	public GrouponAddrScoreData data;
}
