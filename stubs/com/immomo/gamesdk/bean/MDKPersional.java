/* Stand-in for the Momo game SDK's MDKPersional (outside code): members this project calls only. */
package com.immomo.gamesdk.bean;

public class MDKPersional {
    private final String userId;

    /** Built by the MDKMomo stand-in from the handed account. */
    public MDKPersional(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
