package com.selratra.util;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

public final class IpUtil {
	private IpUtil() {}

	/**
	 * The first address of X-Forwarded-For, else the remote address.
	 */
	public static String getRemoteIp(HttpServletRequest request) {
		String forwarded = request.getHeader("X-Forwarded-For");
		if (StringUtils.isNotBlank(forwarded)) {
			return forwarded.split(",")[0].trim();
		}
		return request.getRemoteAddr();
	}
}
