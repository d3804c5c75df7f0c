package com.belvenix.response;

import java.io.Serializable;

public class LiveShakePresentData implements Serializable {
	public String img;
	public String level;
	public String num;
	public String prize_name;
}
