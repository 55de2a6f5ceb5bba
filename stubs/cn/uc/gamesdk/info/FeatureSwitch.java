package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK's two feature switches; not the real SDK, and it acts on neither. */
public class FeatureSwitch {
    public FeatureSwitch(boolean first, boolean second) {
    }
}
