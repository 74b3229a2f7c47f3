/* Stand-in for the YXF SDK's RolecallBack (outside code): type only, as this project uses it. */
package com.game.sdk.domain;

public class RolecallBack {
}
