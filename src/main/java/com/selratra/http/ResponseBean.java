/*
 * Holds a per-thread map that collects the JSON envelope of the current response. Resources and
 * filters record code, status, message, data or any other key through the static methods, and
 * JerseyResponseFilter reads, serializes and clears the map. Entries stay until something clears
 * them, so code running on a thread sees whatever was left there before.
 */
package com.selratra.http;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public final class ResponseBean {
	private ResponseBean() {}
	
	/**
	 * Each thread gets its own HashMap on first access, so the map itself needs no locking.
	 */
	private static final ThreadLocal<Map<String, Object>> threadLocalEntity = new ThreadLocal<Map<String, Object>>() {

		@Override
		protected Map<String, Object> initialValue() {
			return new HashMap<>();
		}
	};
	
	public static String _getMessage() {
		return (String) threadLocalEntity.get().get("message");
	}

	public static String _getStatus() {
		return (String) threadLocalEntity.get().get("status");
	}

	public static Integer _getCode() {
		return (Integer) threadLocalEntity.get().get("code");
	}

	public static Object _getData() {
		return threadLocalEntity.get().get("data");
	}
	
	public static Map<String, Object> getEntity() {
		return  threadLocalEntity.get();
	}

	/**
	 * Replaces code and data, even with null, and stores a blank status as yes; any message
	 * already recorded is left untouched.
	 */
	public static void set(Integer code, String status, Object data) {
		Map<String, Object> map = threadLocalEntity.get();
		map.put("code", code);
		map.put("status", StringUtils.isBlank(status) ? "yes" : status);
		map.put("data", data);
	}
	
	/**
	 * The no and yes variants set the status word plus only the fields they take. Message-taking
	 * variants reject a blank message, except no(code, message), which accepts a null message.
	 */
	public static void no() {
		Map<String, Object> map = threadLocalEntity.get();
		map.put("status", "no");
	}

	public static void no(String message) {
		if (StringUtils.isBlank(message)) {
			throw new IllegalArgumentException("message不能为空");
		}
		Map<String, Object> map = threadLocalEntity.get();
		map.put("status", "no");
		map.put("message", message);
	}

	public static void no(Integer code) {
		if (null == code) {
			throw new IllegalArgumentException("code不能为空");
		}
		Map<String, Object> map = threadLocalEntity.get();
		map.put("status", "no");
		map.put("code", code);
	}

	public static void no(Integer code, String message) {
		if (null == code) {
			throw new IllegalArgumentException("code不能为空");
		}
		Map<String, Object> map = threadLocalEntity.get();
		map.put("status", "no");
		map.put("code", code);
		map.put("message", message);
	}

	public static void yes() {
		Map<String, Object> map = threadLocalEntity.get();
		map.put("status", "yes");
	}

	public static void yes(String message) {
		if (StringUtils.isBlank(message)) {
			throw new IllegalArgumentException("message不能为空");
		}
		Map<String, Object> map = threadLocalEntity.get();
		map.put("status", "yes");
		map.put("message", message);
	}

	public static void yes(Integer code) {
		if (null == code) {
			throw new IllegalArgumentException("code不能为空");
		}
		Map<String, Object> map = threadLocalEntity.get();
		map.put("status", "yes");
		map.put("code", code);
	}

	/**
	 * Unlike no(code, message), this variant also rejects a blank message.
	 */
	public static void yes(Integer code, String message) {
		if (null == code || StringUtils.isBlank(message)) {
			throw new IllegalArgumentException("code,message不能为空");
		}
		Map<String, Object> map = threadLocalEntity.get();
		map.put("status", "yes");
		map.put("code", code);
		map.put("message", message);
	}
	
	public static Object get(String key) {
		return threadLocalEntity.get().get(key);
	}
	
	/**
	 * Arbitrary keys go into the same map, so they also appear in the serialized envelope unless
	 * their value is null.
	 */
	public static void set(String key, Object obj) {
		threadLocalEntity.get().put(key, obj);
	}
	
	/**
	 * Empties only the calling thread's map; other threads keep their entries.
	 */
	public static void clear() {
		threadLocalEntity.get().clear();
	}
	
}
