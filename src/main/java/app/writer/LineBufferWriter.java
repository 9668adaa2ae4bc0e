/*
 * Splits written characters into lines: characters collect in mBuilder until a newline, flush or
 * close ends the pending line and empties the buffer. Newline characters themselves are never
 * stored.
 */
package app.writer;

import java.io.Writer;

public final class LineBufferWriter extends Writer {

    public final StringBuilder mBuilder = new StringBuilder(128);

    public final void flushLine() {
        if (mBuilder.length() > 0) {
            // The finished line is built and then dropped.
            mBuilder.toString();
            mBuilder.delete(0, mBuilder.length());
        }
    }

    @Override
    public final void close() {
        flushLine();
    }

    @Override
    public final void flush() {
        flushLine();
    }

    @Override
    public final void write(char[] chars, int offset, int length) {
        for (int i = 0; i < length; i++) {
            char ch = chars[offset + i];
            if (ch == '\n') {
                flushLine();
            } else {
                mBuilder.append(ch);
            }
        }
    }
}
