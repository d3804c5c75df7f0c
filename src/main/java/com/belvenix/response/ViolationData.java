/*
 * Serializable vehicle record; every field, frame_no and engine_no included, is a string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ViolationData implements Serializable {
	public String pid;
	public String vehicle;
	public String vehicle_type;
	public String frame_no;
	public String engine_no;
	public String owner_name;
}
