/*
 * Stand-in for the game SDK (see cn.uc.gamesdk.UCGameSdk).
 */
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    PORTRAIT
}
