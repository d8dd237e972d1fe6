// Stand-in for OPPO's ad SDK, an ad service that this project can't have.
package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.List;

public interface INativeAdvanceLoadListener {

    void onAdSuccess(List<INativeAdvanceData> list);

    void onAdFailed(int code, String msg);
}
