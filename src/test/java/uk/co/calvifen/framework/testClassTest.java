package uk.co.calvifen.framework;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class testClassTest {

    // Both times in one pattern, the second at whole seconds, then the error line, since
    // the XML file isn't in the working folder.
    @Test
    public void printsBothTimesThenTheXmlError() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            testClass.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        String[] lines = out.toString().split("\n");
        String time = "\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.";
        assertTrue(lines[0], lines[0].matches(time + "\\d{3}"));
        assertTrue(lines[1], lines[1].matches(time + "000I am in main: java.io.FileNotFoundException: .*"));
    }
}
