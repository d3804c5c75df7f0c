package com.belvenix.shakeshake;

/**
 * Callback listener in case of detecting shake motion
 */
public interface ShakeListener {

    /**
     * Called from ShakeDetector each time the computed speed reaches 3000.
     */
    public void onShake();

}
