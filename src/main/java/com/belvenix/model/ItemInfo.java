/*
 * Mutable holder for one item: index, pixel size, URLs, name, label and tag arrays, and a
 * selection flag.
 */
package com.belvenix.model;

public class ItemInfo {

	public int index;
	public int width;
	public int height;
	public String url;
	public String name;
	public String[] labels;
	public String[] tags;
	public String[] urls;
	
	public boolean selected = false;
}
