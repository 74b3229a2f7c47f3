package cn.welmefen.common.entry;

/**
 * The game's login request; it carries no data yet.
 */
public class SdkLoginInfo {
}
