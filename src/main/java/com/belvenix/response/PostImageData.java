/*
 * Serializable image entry holding two strings, thumb and orig.
 */
package com.belvenix.response;

import java.io.Serializable;

public class PostImageData implements Serializable {
	public String thumb;
	public String orig;
}
