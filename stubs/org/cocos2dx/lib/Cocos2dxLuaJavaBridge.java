// Stand-in for the cocos2d-x engine's Lua bridge: prints each call and keeps what Lua received, in order.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
	public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Unlike cocos2d-x's native call, this never runs Lua; it only records the value.
	 */
	public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		System.out.println(luaFunctionName + ": " + value);
		received.add(value);
	}
}
