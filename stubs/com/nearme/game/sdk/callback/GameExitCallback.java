// Stand-in for OPPO's game center SDK, a sign-in service that this project can't have.
package com.nearme.game.sdk.callback;

public interface GameExitCallback {

    void exitGame();
}
