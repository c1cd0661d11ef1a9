package com.selratra.consts;

/**
 * An account's real-name certification, stored by name in account.certified.
 */
public enum CertificationStatus {
    NONE, AUDITING, PASS, REJECT
}
