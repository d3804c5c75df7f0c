package com.belvenix.response;

import java.io.Serializable;

public class CompereData implements Serializable {
	public String title;
	public String img;
	public String link_content;
}
