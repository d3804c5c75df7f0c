/*
 * Serializable service entry with name, img, key and link strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ServiceData implements Serializable {
	public String name;
	public String img;
	public String key;
	public String link;
}
