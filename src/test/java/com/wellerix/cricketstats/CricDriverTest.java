/*
 * Runs the whole job on a small CSV in a temporary folder and checks its exit code and output for
 * a normal run and for a wrong argument count.
 */
package com.wellerix.cricketstats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.hadoop.util.ToolRunner;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CricDriverTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void jobWritesOneRecordPerValidLine() throws Exception {
        File input = tmp.newFile("input.csv");
        // Only six rows should produce output. The header, and the rows with no bracketed code, an
        // unknown code, a lowercase code or a Fielding role, are all expected to be dropped.
        Files.write(input.toPath(), Arrays.asList(
                "Player,Span,Mat,Runs,Format,Role",
                "SR Tendulkar (India),1989-2013,200,15921,Test,Batting",
                "JM Anderson (Eng),2003-2024,188,704,Test,Bowling",
                "JM Anderson (Eng),2002-2015,194,269,ODI,Bowling",
                "DA Warner (Aus),2009-2024,110,3277,T20,Batting",
                "Imran Khan (Pak) (Jr) (SL),1990,2,T20,Bowling",
                "Shoaib Akhtar (Asia/Pak),1998-2011,163,ODI,Bowling",
                "No Code,2000,1,T20,Batting",
                "X Y (Mars),2000,1,T20,Batting",
                "A B (eng),2000,1,T20,Batting",
                "C D (NZ),2000,1,T20,Fielding"));
        File output = new File(tmp.getRoot(), "output");

        assertEquals(0, ToolRunner.run(new CricDriver(),
                new String[] {input.getPath(), output.getPath()}));

        // With the default single reduce task, every record lands in part-r-00000, written as key,
        // tab, value.
        List<String> lines = Files.readAllLines(new File(output, "part-r-00000").toPath());
        // Values that share a key, such as the two JM Anderson rows, have no fixed order, so the
        // lines are sorted before comparing.
        Collections.sort(lines);
        // "Imran Khan (Pak) (Jr) (SL)" becomes the key "Imran Khan (Pak) (Jr)" with Sri Lanka, so
        // only the last bracket counts as the country code.
        assertEquals(Arrays.asList(
                "DA Warner\t,Australia,2009-2024,110,3277,T20,Batting",
                "Imran Khan (Pak) (Jr)\t,Sri Lanka,1990,2,T20,Bowling",
                "JM Anderson\t,England,2002-2015,194,269,ODI,Bowling",
                "JM Anderson\t,England,2003-2024,188,704,Test,Bowling",
                "SR Tendulkar\t,India,1989-2013,200,15921,Test,Batting",
                "Shoaib Akhtar\t,Pakistan,1998-2011,163,ODI,Bowling"), lines);
    }

    @Test
    public void wrongArgumentCountFails() throws Exception {
        assertNotEquals(0, ToolRunner.run(new CricDriver(), new String[] {"input.csv"}));
    }
}
