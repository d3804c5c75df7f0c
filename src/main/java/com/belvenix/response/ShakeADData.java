/*
 * Serializable pair of strings: an img and a link.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ShakeADData implements Serializable {
	public String img;
	public String link;
}
