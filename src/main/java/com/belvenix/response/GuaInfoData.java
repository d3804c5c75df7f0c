package com.belvenix.response;

import java.io.Serializable;

public class GuaInfoData implements Serializable {
	public String content;
	public int draw;
	public PrizeData first;
	public PrizeData second;
	public PrizeData third;
}
