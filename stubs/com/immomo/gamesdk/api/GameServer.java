/* Stand-in for the Momo game SDK's GameServer (outside code): members this project calls only. */
package com.immomo.gamesdk.api;

public interface GameServer {
    String gameServer();
}
