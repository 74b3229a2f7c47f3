/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxLuaJavaBridge (outside code): there is no Lua VM
 * here, so each call into Lua is printed with the function id and the value it is handed.
 */
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        System.out.println("lua function " + luaFunctionId + " <- " + value);
        // Always 0 here, not what the Lua function returns.
        return 0;
    }
}
