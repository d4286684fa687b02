/*
 * Tests a timestamp shifter by writing cues to a temporary file, calling core.main with its path
 * and a millisecond offset, and comparing captured standard output.
 */
package srt;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class CoreTest {
    // Clojure binds *out* and *err* when core first loads, so both are captured before that.
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private static final ByteArrayOutputStream err = new ByteArrayOutputStream();
    static {
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
    }

    private static String run(String cues, String offset) throws Exception {
        Path file = Files.createTempFile("cues", ".srt");
        Files.writeString(file, cues);
        // The capture buffers are shared by all tests, so clearing them keeps each result to one
        // run's output.
        out.reset();
        err.reset();
        core.main(new String[] {file.toString(), offset});
        return out.toString("UTF-8");
    }

    @Test
    public void shiftsEveryTimestampAndCarriesOverTheHour() throws Exception {
        // The second cue's start, 59:59,900 plus 1500 ms, becomes 01:00:01,400, rolling over into
        // the hour.
        assertEquals("1\n00:00:02,500 --> 00:00:04,000\nHello\n\n2\n01:00:01,400 --> 01:00:01,600\nHour\n",
                run("1\n00:00:01,000 --> 00:00:02,500\nHello\n\n2\n00:59:59,900 --> 01:00:00,100\nHour\n", "1500"));
    }

    @Test
    public void stopsAtZero() throws Exception {
        // The start, 1,000 minus 1200, would be -200 but is held at zero, while the end becomes
        // 1,300.
        assertEquals("00:00:00,000 --> 00:00:01,300\n", run("00:00:01,000 --> 00:00:02,500\n", "-1200"));
    }

    @Test
    public void badOffsetPrintsUsageOnly() throws Exception {
        assertEquals("", run("00:00:01,000 --> 00:00:02,500\n", "soon"));
        assertEquals("usage: srt FILE OFFSET-MS\n", err.toString("UTF-8"));
    }
}
