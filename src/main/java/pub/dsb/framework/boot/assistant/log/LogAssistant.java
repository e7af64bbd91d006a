/*
 * Static logging helpers over one SLF4J logger owned by this class.
 */
package pub.dsb.framework.boot.assistant.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.helpers.MessageFormatter;

/**
 * 日志助手, 基于 SLF4J
 */
public class LogAssistant {

    private static final Logger LOGGER = LoggerFactory.getLogger(LogAssistant.class);

    public static void info(String format, Object... args) {
        LOGGER.info(format, args);
    }

    /**
     * The message is formatted first, so the throwable is passed as the separate argument that
     * SLF4J logs together with its stack trace.
     */
    public static void error(Throwable e, String format, Object... args) {
        LOGGER.error(MessageFormatter.arrayFormat(format, args).getMessage(), e);
    }
}
