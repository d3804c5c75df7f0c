/*
 * Serializable holder of three int fields: za, zan and userstatus.
 */
package com.belvenix.response;

import java.io.Serializable;

public class VideoLikeData implements Serializable {
	public int za;
	public int zan;
	public int userstatus;
}
