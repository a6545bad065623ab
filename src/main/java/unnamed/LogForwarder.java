/*
 * Log sink that passes every event and error object, unchanged, to one ObjectConsumer.
 */
package unnamed;

import com.didichuxing.apollo.sdk.swarm.ApolloActivator;

public class LogForwarder implements LogSink {
    final ApolloActivator activator;
    final ObjectConsumer consumer;

    public LogForwarder(ApolloActivator activator, ObjectConsumer consumer) {
        this.activator = activator;
        this.consumer = consumer;
    }

    @Override
    public void logError(ErrorInfo e) {
        consumer.accept(e);
    }

    @Override
    public void log(LogEvent event) {
        consumer.accept(event);
    }
}
