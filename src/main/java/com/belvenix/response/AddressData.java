package com.belvenix.response;

import java.io.Serializable;

public class AddressData implements Serializable {
	public int pid;
	public int cid;
	public int mid;
	public String zone;
	public String street;
	public String name;
	public String phone;
	public String postcode;
}
