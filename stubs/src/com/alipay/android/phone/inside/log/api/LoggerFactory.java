package com.alipay.android.phone.inside.log.api;

import android.util.Log;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 * Both loggers write to the Android log.
 */
public class LoggerFactory {

    private static final TraceLogger TRACE_LOGGER = new TraceLogger();

    private static final ExceptionLogger EXCEPTION_LOGGER = new ExceptionLogger();

    public static TraceLogger getTraceLogger() {
        return TRACE_LOGGER;
    }

    public static ExceptionLogger getExceptionLogger() {
        return EXCEPTION_LOGGER;
    }

    public static class TraceLogger {

        public void debug(String tag, String msg) {
            Log.d(tag, msg);
        }

        public void info(String tag, String msg) {
            Log.i(tag, msg);
        }

        public void info(String tag, String msg, Throwable t) {
            Log.i(tag, msg, t);
        }

        public void warn(String tag, String msg, Throwable t) {
            Log.w(tag, msg, t);
        }

        public void error(String tag, String msg, Throwable t) {
            Log.e(tag, msg, t);
        }

        public void error(String tag, Throwable t) {
            Log.e(tag, String.valueOf(t), t);
        }
    }

    public static class ExceptionLogger {

        public void logException(String tag, String msg, Throwable t) {
            Log.e(tag, msg, t);
        }

        public void logExceptionMessage(String tag, String msg, String detail) {
            Log.e(tag, msg + detail);
        }

        public void addException(String tag, String msg, Throwable t) {
            Log.e(tag, msg, t);
        }
    }
}
