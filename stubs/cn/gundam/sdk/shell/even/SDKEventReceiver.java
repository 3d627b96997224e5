/*
 * Stand-in for the game SDK (see cn.uc.gamesdk.UCGameSdk): the base of event receivers.
 */
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
