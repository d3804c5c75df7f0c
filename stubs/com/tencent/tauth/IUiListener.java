// Stand-in for the QQ open SDK's share result listener under its full name (JoinDetailActivity's ShareListener
// implements it; the field and util.QqShare take the shortened b).
package com.tencent.tauth;

public interface IUiListener extends b {
}
