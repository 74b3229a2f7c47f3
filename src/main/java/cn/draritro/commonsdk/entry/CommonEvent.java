package cn.draritro.commonsdk.entry;

/**
 * The SDK's own analytics events; the controller reports each one under its lower-case name.
 */
public enum CommonEvent {
	SDK_INSTALL,
	SDK_INIT,
	/**
	 * Reported as sdk_event_sdk_init_ok, because the whole name is lower-cased.
	 */
	SDK_EVENT_SDK_INIT_OK,
	SDK_USER_LOGIN
}
