// Stand-in for OPPO's game center SDK, a sign-in service that this project can't have: the player's
// role as the game reports it.
package com.nearme.game.sdk.common.model.biz;

import java.util.Map;

public class ReportUserGameInfoParam {

    private final String text;

    public ReportUserGameInfoParam(String roleId, String roleName, int roleLevel, String realmId,
                                   String realmName, String chapter, Map<String, Object> extra) {
        text = roleId + "/" + roleName + " level " + roleLevel + " in " + realmId + "/" + realmName
                + ", chapter " + chapter + (extra == null ? "" : ", " + extra);
    }

    @Override
    public String toString() {
        return text;
    }
}
