/*
 * Each test writes a settings file holding the Raobs grouping, the 500 hPa level and its own graph
 * settings into a fresh temporary folder, then runs the built program there as a separate Java
 * process through NarcsTestFiles. It checks the printed text, the exit status and output.file,
 * cutting one graph and one series out of the script by substring. Expected values are derived
 * with NarcsTestFiles.stored, shown and data rather than written out, so they follow the numbers
 * the zip actually holds. Because every run is its own process, the static settings of one run
 * never carry over to the next.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The graphs of a run: daily, weekly and monthly windows, a date range, the y range, masking, and
 * what an unreadable input.file or entry does.
 */
public class GraphTest
{
    /**
     * Gives each test new folders that are deleted after it ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * System 0's profile 10 (the "Sat A Retrieval" series) at temperature level index 2, which is
     * 500 hPa in TEMP_LEVELS; its record 2 is stored as missing.
     */
    private static final String TEMP_BIAS_A = "_system0_profile10_templevel2_bias.dat";

    /**
     * A new folder on every call, so each run writes its own input.file and output.file.
     */
    private String run(String graphSettings, String... args) throws Exception
    {
        return NarcsTestFiles.output(folder.newFolder(), NarcsTestFiles.settings(graphSettings), args);
    }

    @Test
    public void dailyRunWritesEighteenGraphsOfTheEntriesForEachTerrainStatisticAndDataType() throws Exception
    {
        String output = run("<time_window>daily</time_window>");

        Vector expected = new Vector();
        String[] terrains = {"Sea", "Land", "LandAndSea"};
        String[] stats = {"Bias", "StdDev", "RMS"};
        String[] types = {"Temperature", "WaterVapor"};
        // Terrain is the outer loop, then statistic, then data type, giving 3 * 3 * 2 = 18 names;
        // because Vector equality compares order too, the graphs must appear in exactly this
        // order.
        for(int k = 0; k < 3; k++){
            for(int m = 0; m < 3; m++){
                for(int n = 0; n < 2; n++){
                    expected.add("Raobs_" + terrains[k] + "_" + types[n] + "_" + stats[m] + "_500hPa");
                }
            }
        }
        Vector found = new Vector();
        // Captures the container id from each $('#id').highcharts call, in the order they are
        // written.
        Matcher matcher = Pattern.compile("\\$\\('#(\\w+)'\\)\\.highcharts").matcher(output);
        while(matcher.find()){ found.add(matcher.group(1)); }
        assertEquals(expected, found);
        assertTrue(output.startsWith("$(function () {"));
        assertTrue(output.trim().endsWith("})"));

        String graph = NarcsTestFiles.graph(output, "Raobs_Sea_Temperature_Bias_500hPa");
        assertTrue(graph.contains("text: 'NOAA/NESDIS/STAR NPROVS Collocation Summary Statistics (NARCS)',"));
        assertTrue(graph.contains("text: 'Temperature 500 hPa Level Statistics, Sea, Bias',"));
        assertTrue(graph.contains("text: 'BIAS'"));
        // The exact text, including the spacing and line breaks, of the eight DAYS labels.
        assertTrue(graph.contains("categories: [' 2/29/24',  \n' 3/01/24', ' 3/02/24', ' 3/03/24', ' 3/04/24', ' 3/05/24', ' 3/06/24',  \n' 3/07/24'],"));
        assertEquals(NarcsTestFiles.data("daily" + TEMP_BIAS_A, 4, 0, 7), NarcsTestFiles.series(graph, "Sat A Retrieval"));
        assertEquals(NarcsTestFiles.data("daily_system1_profile11_templevel2_bias.dat", 4, 0, 7), NarcsTestFiles.series(graph, "Sat B Guess"));
        // Record 2 of this entry is stored as -32768, so its point is written as null.
        assertTrue(NarcsTestFiles.series(graph, "Sat A Retrieval").contains("null"));

        graph = NarcsTestFiles.graph(output, "Raobs_Land_WaterVapor_StdDev_500hPa");
        assertTrue(graph.contains("text: 'Water Vapor Percent Error 500 hPa Level Statistics, Land, Std Dev',"));
        // wvaplevel1 is WVAP_LEVELS[1], which is 500 hPa.
        assertEquals(NarcsTestFiles.data("daily_system1_profile10_wvaplevel1_stddev.dat", 8, 0, 7), NarcsTestFiles.series(graph, "Sat B Retrieval"));

        graph = NarcsTestFiles.graph(output, "Raobs_LandAndSea_Temperature_RMS_500hPa");
        assertEquals(NarcsTestFiles.data("daily_system0_profile10_templevel2_rms.dat", 0, 0, 7), NarcsTestFiles.series(graph, "Sat A Retrieval"));
    }

    @Test
    public void weeklyAndMonthlyWindowsReadTheirOwnEntriesAndLabels() throws Exception
    {
        String graph = NarcsTestFiles.graph(run("<time_window>weekly</time_window>"), "Raobs_Sea_Temperature_Bias_500hPa");
        // Weekly labels are the start dates of the two WEEKS; monthly labels name the two MONTHS,
        // so both series hold records 0 to 1.
        assertTrue(graph.contains("categories: [' 2/26/24',  \n' 3/04/24'],"));
        assertEquals(NarcsTestFiles.data("weekly" + TEMP_BIAS_A, 4, 0, 1), NarcsTestFiles.series(graph, "Sat A Retrieval"));

        graph = NarcsTestFiles.graph(run("<time_window>monthly</time_window>"), "Raobs_Sea_Temperature_Bias_500hPa");
        assertTrue(graph.contains("categories: ['Feb 2024',  \n'Mar 2024'],"));
        assertEquals(NarcsTestFiles.data("monthly" + TEMP_BIAS_A, 4, 0, 1), NarcsTestFiles.series(graph, "Sat A Retrieval"));
    }

    @Test
    public void dateRangeKeepsItsDatesAndClampsAStartBeforeTheFile() throws Exception
    {
        // The start 20240101 is before the file's first day 20240229, so the range begins at that
        // first day and ends on 3/02, which gives records 0 to 2.
        String graph = NarcsTestFiles.graph(run("<time_window>daily</time_window>", "20240101", "20240302"), "Raobs_Sea_Temperature_Bias_500hPa");
        assertTrue(graph.contains("categories: [' 2/29/24',  \n' 3/01/24', ' 3/02/24'],"));
        assertEquals(NarcsTestFiles.data("daily" + TEMP_BIAS_A, 4, 0, 2), NarcsTestFiles.series(graph, "Sat A Retrieval"));
    }

    @Test
    public void yRangeIsTheDefaultTableTheManualValuesOrThePlottedExtremes() throws Exception
    {
        String output = run("<min_max_option>default</min_max_option>");
        assertTrue(NarcsTestFiles.graph(output, "Raobs_Sea_Temperature_Bias_500hPa").contains("max: 2.0,\n          min: -2.0,"));
        assertTrue(NarcsTestFiles.graph(output, "Raobs_Sea_WaterVapor_StdDev_500hPa").contains("max: 80.0,\n          min: 0.0,"));

        // Only three manual cells are set, so water vapor bias keeps its table minimum of -40.
        output = run("<min_max_option>manual</min_max_option><temp_bias_stats_min>-1</temp_bias_stats_min>"
                     + "<temp_bias_stats_max>3</temp_bias_stats_max><wvap_bias_stats_max>55</wvap_bias_stats_max>");
        assertTrue(NarcsTestFiles.graph(output, "Raobs_Sea_Temperature_Bias_500hPa").contains("max: 3.0,\n          min: -1.0,"));
        assertTrue(NarcsTestFiles.graph(output, "Raobs_Sea_WaterVapor_Bias_500hPa").contains("max: 55.0,\n          min: -40.0,"));

        output = run("<time_window>daily</time_window><min_max_option>auto</min_max_option>");
        // Under auto the range is the plotted extremes: the lowest is Sat A record 0 of block 4
        // (entry index 8, so (8 + 1) * 1000 + 40 + 0 = 9040, shown as 9.04), and the highest is
        // Sat B Guess record 7 (entry index 64, giving 65047, shown as 65.047).
        assertTrue(NarcsTestFiles.graph(output, "Raobs_Sea_Temperature_Bias_500hPa").contains(
            "max: " + NarcsTestFiles.shown("daily_system1_profile11_templevel2_bias.dat", 4, 7) + ",\n"
            + "          min: " + NarcsTestFiles.shown("daily" + TEMP_BIAS_A, 4, 0) + ","));
    }

    @Test
    public void maskingNullsLowCountsAndOnlyValuesOutsideTheFinalRange() throws Exception
    {
        String entry = "daily" + TEMP_BIAS_A;
        // (9044 + 0.5) / 1000 gives a maximum of 9.0445, which keeps records 0 to 4 (9.040 to
        // 9.044) and puts records 5 to 7 (9.045 to 9.047) above the range.
        float max = (NarcsTestFiles.stored(entry, 4, 4) + 0.5f) / 1000.0f;
        String graph = NarcsTestFiles.graph(run("<time_window>daily</time_window><use_sample_size_cutoff>yes</use_sample_size_cutoff><sample_size_cutoff>0.25</sample_size_cutoff>"
                                                + "<ignore_extreme_values>yes</ignore_extreme_values><min_max_option>manual</min_max_option>"
                                                + "<temp_bias_stats_min>0</temp_bias_stats_min><temp_bias_stats_max>" + max + "</temp_bias_stats_max>"),
                                            "Raobs_Sea_Temperature_Bias_500hPa");
        // Record 1 is nulled because its count is 10 against 100 elsewhere, record 2 is missing,
        // records 2 to 4 pass, and records 5 to 7 lie above the maximum.
        assertEquals(NarcsTestFiles.shown(entry, 4, 0) + ", null, " + NarcsTestFiles.data(entry, 4, 2, 4) + ", null, null, null",
                     NarcsTestFiles.series(graph, "Sat A Retrieval"));
        // Every Sat B Guess value is about 65, far above 9.0445, so all eight points are nulled.
        assertEquals("null, null, null, null, null, null, null, null", NarcsTestFiles.series(graph, "Sat B Guess"));
    }

    @Test
    public void entriesMissingOrCutShortAreLeftOutAndAGraphWithoutProfilesIsNotWritten() throws Exception
    {
        File runFolder = folder.newFolder();
        // Leaves out every Sat B Guess entry and every 500 hPa water vapor entry, and cuts the Sat
        // B Retrieval 500 hPa temperature entries to block 0.
        NarcsTestFiles.writeInputFile(runFolder, "daily_system1_profile11_.*|.*_wvaplevel1_.*", "daily_system1_profile10_templevel2_.*");
        String output = NarcsTestFiles.output(runFolder, NarcsTestFiles.settings("<time_window>daily</time_window>"));
        // The nine water vapor graphs have no profile left and are not written, so 18 - 9 = 9
        // graphs remain.
        assertEquals(9, output.split("\\.highcharts\\(").length - 1);
        assertTrue(output.trim().endsWith("})"));
        String graph = NarcsTestFiles.graph(output, "Raobs_Sea_Temperature_Bias_500hPa");
        assertEquals(NarcsTestFiles.data("daily" + TEMP_BIAS_A, 4, 0, 7), NarcsTestFiles.series(graph, "Sat A Retrieval"));
        // The Sea graph reads block 4, which the cut-short Sat B Retrieval entry lacks and the
        // left-out Guess entry never had, so no Sat B series appears.
        assertFalse(graph, graph.contains("Sat B"));
    }

    @Test
    public void anInputFileThatIsNoZipOrOfAnotherVersionStopsTheRun() throws Exception
    {
        File[] runFolders = {folder.newFolder(), folder.newFolder()};
        Files.write(new File(runFolders[0], "input.file").toPath(), "no zip".getBytes("UTF-8"));
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(runFolders[1], "input.file")));
        zip.putNextEntry(new ZipEntry("narcsdir/header.dat"));
        DataOutputStream out = new DataOutputStream(zip);
        // Same first int as writeInputFile writes, but 31 where it writes 30.
        out.writeInt(78638165);
        out.writeInt(31);
        out.close();
        String[] messages = {"*** Error reading the NARCS file ***", "The file type and version of the input file are not correct."};
        for(int i = 0; i < runFolders.length; i++){
            NarcsTestFiles.Run run = NarcsTestFiles.run(runFolders[i], NarcsTestFiles.settings(""));
            assertEquals(1, run.status);
            // Each folder must print its own message, with no NullPointerException and a status of
            // 1.
            assertTrue(run.printed, run.printed.contains(messages[i]) && !run.printed.contains("NullPointerException"));
            assertNull(run.output);
        }
    }
}
