package com.alvitor.cl.planner.allocationengine.datatype.util;

public class CommonUtil {

	/**
	 * Cuts the trailing separator off the joined text, e.g. [a, b] with "," gives "a,b".
	 */
	public static String convertObjectArrayToString(Object[] objects, String separator) {
		StringBuilder sb = new StringBuilder();
		for (Object o: objects) {
			sb.append(o.toString());
			sb.append(separator);
		}
		String output = objects.length == 0 ? "" : sb.substring(0, sb.length()-separator.length());
		return output;
	}
}
