package cn.uc.gamesdk;

/** Stand-in for the UC game SDK's UCOrientation, with the constant the game uses; not the real SDK. */
public enum UCOrientation {
    LANDSCAPE
}
