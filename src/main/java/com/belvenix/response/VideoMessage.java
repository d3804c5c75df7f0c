/*
 * Serializable holder for encode_file, image and duration, all stored as strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class VideoMessage implements Serializable {
	public String encode_file;
	public String image;
	public String duration;
}
