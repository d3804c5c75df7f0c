/*
 * Serializable entry whose todayposts count arrives as a string, not an int.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyShowsData implements Serializable {
	public String fid;
	public String name;
	public String icon;
	public String todayposts;
}
