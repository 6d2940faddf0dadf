/*
 * Replacement for the old Sentry Android client (not served by the registry), written from this
 * app's calls: it records each captured event, after the capture listener has seen it, and sends
 * nothing. See stubs/README.md.
 */
package com.joshdholtz.sentry;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Sentry {

    private static final List<SentryEventBuilder> captured = new ArrayList<>();
    private static SentryEventCaptureListener captureListener;

    public interface SentryEventCaptureListener {
        SentryEventBuilder beforeCapture(SentryEventBuilder builder);
    }

    /**
     * This stub ignores all three arguments and keeps no configuration. The real client's init
     * stores the context and the DSN that its later captures are sent with.
     */
    public static void init(Context context, String url, String sentryDsn) {
    }

    public static void setCaptureListener(SentryEventCaptureListener listener) {
        captureListener = listener;
    }

    public static synchronized void captureEvent(SentryEventBuilder builder) {
        captured.add(captureListener != null ? captureListener.beforeCapture(builder) : builder);
    }

    public static void captureException(Throwable throwable) {
        SentryEventBuilder builder = new SentryEventBuilder();
        builder.setMessage(String.valueOf(throwable.getMessage()));
        builder.setLevel(SentryEventBuilder.SentryEventLevel.ERROR);
        builder.setException(throwable);
        builder.setTimestamp(System.currentTimeMillis());
        captureEvent(builder);
    }

    /** The events captured so far, oldest first. */
    public static synchronized List<SentryEventBuilder> getCapturedEvents() {
        return new ArrayList<>(captured);
    }

    public static class SentryEventBuilder {

        public enum SentryEventLevel {
            ERROR, WARNING, INFO
        }

        private String message;
        private SentryEventLevel level;
        private JSONObject tags = new JSONObject();
        private JSONObject extra = new JSONObject();
        private Throwable exception;
        private long timestamp;
        private String serverName;

        public void setMessage(String message) {
            this.message = message;
        }

        public void setLevel(SentryEventLevel level) {
            this.level = level;
        }

        public void setTags(Map<String, String> tags) {
            putAll(this.tags, tags);
        }

        public void setExtra(Map<String, String> extra) {
            putAll(this.extra, extra);
        }

        private static void putAll(JSONObject target, Map<String, String> values) {
            if (values == null) {
                return;
            }
            for (Map.Entry<String, String> entry : values.entrySet()) {
                try {
                    target.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }

        public void setException(Throwable exception) {
            this.exception = exception;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

        public JSONObject getTags() {
            return tags;
        }

        public JSONObject getExtra() {
            return extra;
        }

        public String getMessage() {
            return message;
        }

        public SentryEventLevel getLevel() {
            return level;
        }

        public Throwable getException() {
            return exception;
        }

        public String getServerName() {
            return serverName;
        }
    }
}
