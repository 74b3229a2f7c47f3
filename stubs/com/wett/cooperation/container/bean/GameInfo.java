/* Stand-in for the TT game SDK's GameInfo (outside code): members this project calls only. */
package com.wett.cooperation.container.bean;

public class GameInfo {
}
