/*
 * Abstract reward-video surface of the ad plug-in. Each call takes the game's parameter string,
 * and isReady answers with an int, which the tests read as 1 when an ad is loaded and 0 when it is
 * not.
 */
package com.quanovex.usdk.adapter;

/**
 * Reward-video calls that the game makes on the ad plug-in.
 */
public abstract class AdProxyBase extends ProxyBase {

    public abstract void init(String custom_params);

    public abstract void loadAd(String custom_params);

    public abstract void showAd(String custom_params);

    public abstract void destroyAd(String custom_params);

    public abstract int isReady();
}
