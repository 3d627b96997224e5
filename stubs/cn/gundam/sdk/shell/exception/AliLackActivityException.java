/*
 * Stand-in for the game SDK (see cn.uc.gamesdk.UCGameSdk): thrown when no activity is given.
 */
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException() {
        super("no activity");
    }
}
