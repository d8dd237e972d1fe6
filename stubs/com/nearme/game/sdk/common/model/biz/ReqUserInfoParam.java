// Stand-in for OPPO's game center SDK, a sign-in service that this project can't have.
package com.nearme.game.sdk.common.model.biz;

public class ReqUserInfoParam {

    public final String ssoid;
    public final String token;

    public ReqUserInfoParam(String ssoid, String token) {
        this.ssoid = ssoid;
        this.token = token;
    }
}
