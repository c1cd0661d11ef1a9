package com.selratra.consts;

/**
 * The kind of a news item, stored by name in jtzx.jtzx_type.
 */
public enum JtzxType {
    NEWS, NOTICE
}
