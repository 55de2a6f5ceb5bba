package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK's order of a placed payment; not the real SDK. */
public class OrderInfo {
}
