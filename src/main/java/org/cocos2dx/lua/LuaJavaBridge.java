/*
 * Sends a string to the Lua global function onPlatformFunc.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LuaJavaBridge {
	public static void pushPlatformFunc(String msg) {
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onPlatformFunc", msg);
	}
}
