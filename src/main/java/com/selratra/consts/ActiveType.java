package com.selratra.consts;

/**
 * A period that account activity is counted by, with the DATE_FORMAT pattern that groups it.
 */
public enum ActiveType {
    DAY("%Y-%m-%d"), MONTH("%Y-%m");

    private final String datePattern;

    ActiveType(String datePattern) {
        this.datePattern = datePattern;
    }

    public String getDatePattern() {
        return datePattern;
    }
}
