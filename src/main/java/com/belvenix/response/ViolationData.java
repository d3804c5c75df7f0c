package com.belvenix.response;

import java.io.Serializable;

public class ViolationData implements Serializable {
	public String pid;
	public String vehicle;
}
