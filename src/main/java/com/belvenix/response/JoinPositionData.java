package com.belvenix.response;

import java.io.Serializable;

public class JoinPositionData implements Serializable {
	public String X;
	public String Y;
}
