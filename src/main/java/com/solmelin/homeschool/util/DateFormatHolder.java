/*
 * Gives each thread its own yyyy-MM-dd SimpleDateFormat, created on first get, because
 * SimpleDateFormat instances are not thread-safe.
 */
package com.solmelin.homeschool.util;

import java.text.SimpleDateFormat;

final class DateFormatHolder extends ThreadLocal {
    protected SimpleDateFormat createDateFormat(){
        return new SimpleDateFormat("yyyy-MM-dd");
    };
    @Override
    protected Object initialValue() {
        return createDateFormat();
    }
}
