/*
 * Serializable score record; score and dateline are kept as strings, not numbers.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyScoreRecordData implements Serializable {
	public String type;
	public String score;
	public String content;
	public String dateline;
}
