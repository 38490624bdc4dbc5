package com.alvitor.appkit.enums;

/** State of an on/off device setting. */
public enum SettingStatus {
	ENABLED,
	DISABLED
}
