/*
 * Serializable payload holding one int, draw.
 */
package com.belvenix.response;

import java.io.Serializable;

public class WheelResultData implements Serializable {
	public int draw;
}
