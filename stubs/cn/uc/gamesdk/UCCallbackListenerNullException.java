package cn.uc.gamesdk;

/** Stand-in for the UC game SDK's UCCallbackListenerNullException; not the real SDK. */
public class UCCallbackListenerNullException extends Exception {
    public UCCallbackListenerNullException(String message) {
        super(message);
    }
}
