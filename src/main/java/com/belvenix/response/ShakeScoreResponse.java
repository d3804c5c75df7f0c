/*
 * Serializable reply where add_score is an int but total_score a string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ShakeScoreResponse implements Serializable {
	public String status;
	public String message;
	public int add_score;
	public String total_score;
}
