/*
 * Maps each cache kind to a fixed numeric code and a file name, and turns a code back into its
 * kind by scanning values() in declaration order. The nine codes 1 to 9 are distinct, so at most
 * one constant matches.
 */
package com.selranix.lpsp.utils.file;

public enum FileCacheType {
	POP_WAY_LIST(1, "pop_way_list"), USER_INFO(2, "user_info"), MSG_INFO_LIST(
			3, "msg_info_list"), POP_TITLE_WAY_LIST(4, "pop_title_way_list"), USER_INFO_WAITING_SUBMIT(
			5, "user_info_waiting_submit"), PROVINCE_CITY_LIST(6,
			"province_city_list"), DELETE_USER_WAY_WAITING_SUBMIT(7,
			"delete_user_way_waiting_submit"), DELETE_USER_WAY_REL_WAITING_SUBMIT(
			8, "delete_user_way_rel_waiting_submit"), LAST_KNOWN_GPS_LOCATION(9,
			"last_known_gps_location");
	private int code;

	private String fileName;

	private FileCacheType(int code, String fileName) {
		this.code = code;
		this.fileName = fileName;
	}

	public int getCode() {
		return code;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * An unmatched code, such as 0 or 10, returns null.
	 */
	public static FileCacheType getFileCacheType(int code) {
		FileCacheType fcType = null;
		for (FileCacheType tmpType : FileCacheType.values()) {
			if (tmpType.getCode() == code) {
				fcType = tmpType;
				break;
			}
		}
		return fcType;
	}

	public static String getFileName(int code) {
		FileCacheType fcType = getFileCacheType(code);
		// An unknown code yields an empty string instead of null, e.g. 9 gives
		// "last_known_gps_location" and 12 gives "".
		return fcType == null ? "" : fcType.getFileName();
	}
}
