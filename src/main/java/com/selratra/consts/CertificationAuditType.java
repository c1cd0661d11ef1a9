package com.selratra.consts;

/**
 * Who audited a certification, stored by name in account.certificate_audit_type.
 */
public enum CertificationAuditType {
    OWN
}
