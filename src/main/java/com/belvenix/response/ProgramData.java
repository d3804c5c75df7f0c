/*
 * Serializable entry of fid, title and image strings, the same fields as RecommendTV.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ProgramData implements Serializable {
	public String fid;
	public String title;
	public String image;
}
