package cn.uc.gamesdk;

/** Stand-in for the UC game SDK's UCFloatButtonCreateException; not the real SDK. */
public class UCFloatButtonCreateException extends Exception {
    public UCFloatButtonCreateException(String message) {
        super(message);
    }
}
