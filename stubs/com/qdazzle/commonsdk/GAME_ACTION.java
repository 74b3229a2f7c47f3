/* Stand-in for the Qdazzle common SDK's GAME_ACTION (outside code): members this project calls only. */
package com.qdazzle.commonsdk;

public enum GAME_ACTION {
    ENTER_SERVER, CREATE_ROLE, ROLE_LEVEL_UP
}
