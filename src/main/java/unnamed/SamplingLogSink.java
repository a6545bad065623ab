/*
 * Log sink that samples before forwarding to a wrapped sink: events by their own rate per 1000,
 * and errors at a fixed 1 in 100.
 */
package unnamed;

import java.util.Random;

public class SamplingLogSink implements LogSink {
    private final Random random = new Random();
    private LogSink sink;

    public SamplingLogSink(LogSink sink) {
        this.sink = sink;
    }

    @Override
    public void log(LogEvent event) {
        Integer logRate = event.getSampleRate();
        // nextInt(1000) returns 0 to 999, so rate 250 forwards about 25% of events and rate 1000
        // forwards all of them; a null rate, or one outside 1 to 1000, forwards none.
        if (logRate != null && logRate > 0 && logRate <= 1000
                && sink != null && random.nextInt(1000) < logRate) {
            sink.log(event);
        }
    }

    @Override
    public void logError(ErrorInfo e) {
        // nextInt(100) == 0 forwards about 1% of errors.
        if (random.nextInt(100) == 0 && sink != null) {
            sink.logError(e);
        }
    }
}
