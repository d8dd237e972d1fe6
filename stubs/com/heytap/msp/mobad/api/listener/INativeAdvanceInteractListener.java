// Stand-in for OPPO's ad SDK, an ad service that this project can't have.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceInteractListener {

    void onClick();

    void onShow();

    void onError(int code, String msg);
}
