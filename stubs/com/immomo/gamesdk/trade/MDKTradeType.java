/* Stand-in for the Momo game SDK's MDKTradeType (outside code): members this project calls only. */
package com.immomo.gamesdk.trade;

public enum MDKTradeType {
    COMMTRADE
}
