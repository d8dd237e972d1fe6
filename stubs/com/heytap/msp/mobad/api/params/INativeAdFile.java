// Stand-in for OPPO's ad SDK, an ad service that this project can't have.
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {

    String getUrl();
}
