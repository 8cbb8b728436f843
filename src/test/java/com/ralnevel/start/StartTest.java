/*
 * Runs Start.play end to end with four scripted lines on a swapped standard input and captures
 * standard output. It then checks that the run succeeded, that the BCore record and its failed
 * send appear in the log, that the unknown module's -6 code reached the game, that each helper
 * call's result follows its echoed line, and that the teardown report appears.
 */
package com.ralnevel.start;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class StartTest {

    /**
     * This matches any number of Android log lines, each a level letter and a slash, that may fall
     * between a "> " line and its "= " result.
     */
    private static final String LOGS = "(?:[VDIWE]/[^\\n]*\\n)*";

    @Test
    public void startPlaysTheLinesItReads() {
        // The script makes two BCore invocations, the second for an unknown module, and two static
        // helper calls that take no words.
        String lines = "invoke ba enterGame {\"osdk_user_id\":\"u1\"}\n"
                + "BCore.invoke nosuch enterGame {}\n"
                + "MemoryIndicator.getAvailMemory\n"
                + "CommonUtil.getDeviceRunningTime\n";
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Standard input and output are swapped only around play and restored in finally, even
        // when play throws.
        System.setIn(new ByteArrayInputStream(lines.getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(output, true));
        boolean ok;
        try {
            ok = Start.play();
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String text = output.toString();
        assertTrue(text, ok);
        // the record reaches BCoreHttp, whose send ends in -2 (hidden hosts): its params show in the log
        assertTrue(text, text.matches("(?s).*extra=log_1001_RoleLogin\\tRoleLogin[^\\n]*\\|u1\\|.*"));
        assertTrue(text, text.contains("report RoleLogin not sent, status -2"));
        assertTrue(text, text.lines().anyMatch(l -> l.startsWith("[UnitySendMessage] AthenaSDK.OnModuleResult(")
                && l.contains("\"module\":\"nosuch\"") && l.contains("\"code\":-6")));
        // each call's result follows its line (background log lines may come between)
        assertTrue(text, text.matches("(?s).*> MemoryIndicator.getAvailMemory\n" + LOGS + "= [0-9.]+\n.*"));
        // The running time must print as a whole number, while the available memory may carry a
        // decimal point.
        assertTrue(text, text.matches("(?s).*> CommonUtil.getDeviceRunningTime\n" + LOGS + "= [0-9]+\n.*"));
        // CloseDevice appears because run destroys the activity after the input runs out.
        assertTrue(text, text.contains("event_id=CloseDevice"));
    }
}
