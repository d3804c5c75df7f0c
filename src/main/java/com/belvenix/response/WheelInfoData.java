/*
 * Serializable content string plus three PrizeData slots: first, second and third.
 */
package com.belvenix.response;

import java.io.Serializable;

public class WheelInfoData implements Serializable {
	public String content;
	public PrizeData first;
	public PrizeData second;
	public PrizeData third;
}
