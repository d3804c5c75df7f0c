package com.belvenix.response;

import java.io.Serializable;

public class ADShakePrizeData implements Serializable {
	public String img;
	public String level;
	public String prize_name;
	public String num;
}
