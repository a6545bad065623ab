/*
 * Writes tagged log lines to the process console, using standard output for verbose, debug, info
 * and warn entries and standard error for error entries.
 */
package unnamed;

import java.io.PrintWriter;

class ConsoleLogger extends BaseLogger {

    /**
     * Autoflush is on, so each println in writeEntry pushes the line out at once.
     */
    private final PrintWriter stdoutWriter = new PrintWriter(System.out, true);

    private final PrintWriter stderrWriter = new PrintWriter(System.err, true);

    ConsoleLogger(final String tag) {
        super(tag);
    }

    @Override
    public void verbose(final String message, final Throwable exception) {
        // writeEntry returns the same writer, so the stack trace lands on the lines right after
        // the message.
        exception.printStackTrace(writeEntry(this.stdoutWriter, "V", message));
    }

    @Override
    public void verbose(final String messageFormat, final Object... messageArgs) {
        writeEntry(this.stdoutWriter, "V", messageFormat, messageArgs);
    }

    @Override
    public void debug(final String message, final Throwable exception) {
        exception.printStackTrace(writeEntry(this.stdoutWriter, "D", message));
    }

    @Override
    public void debug(final String messageFormat, final Object... messageArgs) {
        writeEntry(this.stdoutWriter, "D", messageFormat, messageArgs);
    }

    @Override
    public void info(final String message, final Throwable exception) {
        exception.printStackTrace(writeEntry(this.stdoutWriter, "I", message));
    }

    @Override
    public void info(final String messageFormat, final Object... messageArgs) {
        writeEntry(this.stdoutWriter, "I", messageFormat, messageArgs);
    }

    @Override
    public void warn(final String message, final Throwable exception) {
        exception.printStackTrace(writeEntry(this.stdoutWriter, "W", message));
    }

    @Override
    public void warn(final String messageFormat, final Object... messageArgs) {
        writeEntry(this.stdoutWriter, "W", messageFormat, messageArgs);
    }

    @Override
    public void error(final String message, final Throwable exception) {
        // Errors go to standard error, which keeps them apart from the lower levels on standard
        // output.
        exception.printStackTrace(writeEntry(this.stderrWriter, "E", message));
    }

    @Override
    public void error(final String messageFormat, final Object... messageArgs) {
        writeEntry(this.stderrWriter, "E", messageFormat, messageArgs);
    }

    private final PrintWriter writeEntry(final PrintWriter writer, final String type, final String messageFormat,
            final Object... messageArgs) {
        // Each entry is level letter, slash, tag, tab, then the formatted message; for example
        // debug("got %d items", 3) with tag "Net" prints "D/Net\tgot 3 items". The Throwable
        // variants pass the message with no arguments, so it still goes through format.
        writer.append(type).append('/').append(getTag()).append('\t').format(messageFormat, messageArgs).println();
        return writer;
    }
}
