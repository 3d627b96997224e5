/*
 * Stand-in for the game SDK (see cn.uc.gamesdk.UCGameSdk): named parameters of a call.
 */
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
