/*
 * Serializable holder of two public string fields, v and i.
 */
package com.belvenix.response;

import java.io.Serializable;

public class DemandVideoInfo implements Serializable {
	public String v;
	public String i;
}
