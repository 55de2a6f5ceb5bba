package cn.uc.gamesdk;

/** Stand-in for the UC game SDK's UCLoginFaceType, with the constant the game uses; not the real SDK. */
public enum UCLoginFaceType {
    USE_WIDGET
}
