package com.zaltavik.analysis.sdk.api;

/**
 * Hooks the host of the SDK gives to ALYController.initSdkWith.
 */
public interface ALYInitDelegate {
    /**
     * Called on the controller's thread at the end of init, in the main process only, with the
     * stored received-referrer flag and the user id.
     */
    void doBackgroundOnInting(String receivedReferrer, String userId);

    boolean isApkPromotion();

    /**
     * Called 1 s after a user id is set, when promotion is on or a referrer is stored.
     */
    void doSomethingAfterInit();
}
