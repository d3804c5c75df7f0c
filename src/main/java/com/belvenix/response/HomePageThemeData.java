package com.belvenix.response;

import java.io.Serializable;

public class HomePageThemeData implements Serializable {
	public int area;
	public int func;
	public String img;
}
