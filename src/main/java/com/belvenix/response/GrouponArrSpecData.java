package com.belvenix.response;

import java.io.Serializable;

public class GrouponArrSpecData implements Serializable {
	public String name;
	public String[] item;
}
