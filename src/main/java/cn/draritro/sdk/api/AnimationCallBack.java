package cn.draritro.sdk.api;

/**
 * Callback type of SdkApi.animation; no member is called.
 */
public interface AnimationCallBack {
}
