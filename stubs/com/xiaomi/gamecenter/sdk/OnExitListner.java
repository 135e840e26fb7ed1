// Stand-in for the game center login service's exit listener (com.xiaomi.gamecenter.sdk).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
