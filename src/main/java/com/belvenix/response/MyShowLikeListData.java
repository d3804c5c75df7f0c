/*
 * Serializable user row whose is_friend flag is kept as a string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyShowLikeListData implements Serializable {
	public String uid;
	public String username;
	public String nickname;
	public String headerimg;
	public String is_friend;
}
