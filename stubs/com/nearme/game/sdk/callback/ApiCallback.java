// Stand-in for OPPO's game center SDK, a sign-in service that this project can't have.
package com.nearme.game.sdk.callback;

public interface ApiCallback {

    void onSuccess(String resultMsg);

    void onFailure(String resultMsg, int resultCode);
}
