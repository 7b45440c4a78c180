/*
 * Filters comma-separated cricket statistics lines and re-keys them by player name. A line must
 * match REGEX, and its first field must have the form "Name (Nat)". Each slash-separated
 * nationality abbreviation is looked up in countries, and the first known one yields a single
 * record: the key is the trimmed name, and the value joins the full country, the middle fields,
 * the format and the discipline. Lines that fail either check produce no output.
 */
package com.wellerix.cricketstats;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Mapper;

public class CricMapper extends Mapper<LongWritable, Text, Text, Text> {

    /**
     * The whole line must match. Group 1 stops at the first comma, and group 2 runs up to a
     * trailing format and discipline. For example, "A B (Eng/Ire),12,5,ODI,Batting" gives "A B
     * (Eng/Ire)", "12,5", "ODI" and "Batting".
     */
    private static final String REGEX = "^(.+?),(.*),(Test|ODI|T20),(Batting|Bowling)";
    /**
     * Group 2 is whatever sits inside the parentheses ending the field, which must be preceded by
     * whitespace; group 1 is the name before it.
     */
    private static final String REGEX_PLAYER_AND_NATIONALITY = "(.+)\\s\\((.+)\\)$";
    private final static String DELIMITER = ",";

    /**
     * These are reused for every record instead of being allocated per call.
     */
    private Text outKey = new Text();
    private Text outVal = new Text();

    /**
     * Keys are case-sensitive abbreviations, and the map is read-only after static initialisation.
     */
    private static final Map<String, String> countries;

    static {
        Map<String, String> countriesTmp = new HashMap<>();
        countriesTmp.put("SL", "Sri Lanka");
        countriesTmp.put("Eng", "England");
        countriesTmp.put("Pak", "Pakistan");
        countriesTmp.put("WI", "West Indies");
        countriesTmp.put("Can", "Canada");
        countriesTmp.put("Ire", "Ireland");
        countriesTmp.put("India", "India");
        countriesTmp.put("SA", "South Africa");
        countriesTmp.put("Aus", "Australia");
        countriesTmp.put("Zim", "Zimbabwe");
        countriesTmp.put("NZ", "New Zealand");
        countriesTmp.put("Ban", "Bangladesh");
        countriesTmp.put("Kenya", "Kenya");
        countriesTmp.put("Neth", "Netherlands");
        countriesTmp.put("Nam", "Namibia");
        countriesTmp.put("PNG", "Papua New Guinea");
        countriesTmp.put("Afg", "Afghanistan");
        countriesTmp.put("Ber", "Bermuda");
        countriesTmp.put("UAE", "United Arab Emirates");
        countriesTmp.put("Scot", "Scotland");
        countriesTmp.put("HK", "Hong Kong");
        countriesTmp.put("USA", "United States");

        countries = Collections.unmodifiableMap(countriesTmp);
    }

    @Override
    protected void map(LongWritable key, Text value, Context context) throws IOException, InterruptedException {

        /**
         * Test for valid records in the given file
         * Capture fields 1, 2, 3, and 4
          */
        Pattern p = Pattern.compile(REGEX);

        String line = value.toString();
        Matcher m1 = p.matcher(line);
        if (!m1.matches())
            return;
        else {
            String playerName = "";
            // If m2 fails this stays empty, which splits to [""], so no country matches and the
            // line is dropped.
            String nationalities = "";
            String[] nationalityTokens;

            p = Pattern.compile(REGEX_PLAYER_AND_NATIONALITY);
            String nameAndNationality = m1.group(1);
            Matcher m2 = p.matcher(nameAndNationality);

            if (m2.matches()) {
                // Capture Player Name and Nationality
                playerName = m2.group(1);
                nationalities = m2.group(2);
            }

            // "Eng/Ire" becomes ["Eng", "Ire"]; the first known abbreviation wins and the method
            // returns, so each line emits at most once.
            nationalityTokens = nationalities.split("\\/");
            for (String nationality: nationalityTokens) {
                if (countries.containsKey(nationality)) {
                    System.out.println("OMG! playerName = " + playerName.trim());
                    outKey.set(playerName.trim());
                    // The value starts with a delimiter, for example ",England,12,5,ODI,Batting".
                    outVal.set(
                            DELIMITER +
                                    countries.get(nationality) +
                                    DELIMITER +
                                    m1.group(2).trim() +
                                    DELIMITER +
                                    m1.group(3) +
                                    DELIMITER +
                                    m1.group(4));
                    context.write(outKey, outVal);
                    return;
                }
            }
        }
    }
}
