package com.belvenix.util;

/**
 * Receives the Weibo share result; every result is ignored.
 */
class WeiboResponseListener implements com.sina.weibo.sdk.api.j {

    @Override
    public void a(com.sina.weibo.sdk.api.e baseResponse) {

        switch (baseResponse.b) {
            default:
                return;
        }
    }
}
