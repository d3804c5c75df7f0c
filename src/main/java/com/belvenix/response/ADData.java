package com.belvenix.response;

import java.io.Serializable;

public class ADData implements Serializable {
	public String image;
	public String duration;
}
