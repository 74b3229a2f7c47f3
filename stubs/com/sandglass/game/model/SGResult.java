/* Stand-in for the Sandglass (Linyou) game SDK's SGResult (outside code): members this project calls only. */
package com.sandglass.game.model;

public class SGResult {
    private final boolean ok;
    private final String msg;

    /** Built by the SGGameProxy stand-in. */
    public SGResult(boolean ok, String msg) {
        this.ok = ok;
        this.msg = msg;
    }

    public boolean isOK() {
        return ok;
    }

    public String getMsg() {
        return msg;
    }
}
