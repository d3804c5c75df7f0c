/*
 * Serializable entry whose fid, title and image fields match ProgramData.
 */
package com.belvenix.response;

import java.io.Serializable;

public class RecommendTV implements Serializable {
	public String fid;
	public String title;
	public String image;
}
