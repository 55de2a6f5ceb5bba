package cn.uc.gamesdk;

/** Stand-in for the UC game SDK's UCLogLevel, with the constant the game uses; not the real SDK. */
public enum UCLogLevel {
    DEBUG
}
