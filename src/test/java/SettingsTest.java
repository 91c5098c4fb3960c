/*
 * Runs the program on generated settings files in fresh temporary folders and checks the chart
 * page it writes. Two tests check the graphs, series labels, colors and data that follow from the
 * groupings and pressures set; the third checks that a missing or malformed file gives status 1,
 * the parse message and no output.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What settings.file gives a run: its groupings, its pressures, and no run when it can't be parsed.
 */
public class SettingsTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Appended to every settings document so each run uses the daily time window, which matches
     * the daily_ data files compared below.
     */
    private static final String DAILY = "<graph_settings><time_window>daily</time_window></graph_settings>";

    @Test
    public void everyGroupingGetsItsGraphsWithTheNamesAndColorsItSets() throws Exception
    {
        // Two groupings with one pressure each give 2 × 18 = 36 charts, which is the count checked
        // at the end of this test.
        String output = NarcsTestFiles.output(folder.newFolder(), "<settings><platform_groupings>"
            + "<grouping><grouping_name>Raobs</grouping_name><profiles>"
            + "<profile><platform_id>5</platform_id><profile_id>10</profile_id></profile>"
            + "<profile><platform_name>Aqua</platform_name><platform_id>71</platform_id><profile_name>Night</profile_name>"
            + "<profile_id>11</profile_id><line_color_red>255</line_color_red><line_color_green>0</line_color_green>"
            + "<line_color_blue>128</line_color_blue></profile></profiles></grouping>"
            + "<grouping><grouping_name>Sats</grouping_name><profiles>"
            + "<profile><platform_id>71</platform_id><profile_id>10</profile_id></profile></profiles></grouping>"
            + "</platform_groupings><pressures><level><pressure>500</pressure></level></pressures>" + DAILY + "</settings>");

        // Graph names join the grouping name, surface, quantity, statistic and pressure in hPa.
        String graph = NarcsTestFiles.graph(output, "Raobs_Sea_Temperature_Bias_500hPa");
        // The first profile sets no color and gets #0000ff; the second sets red 255, green 0 and
        // blue 128, which is #ff0080.
        assertTrue(graph.contains("colors: ['#0000ff', '#ff0080'],"));
        assertEquals(NarcsTestFiles.data("daily_system1_profile11_templevel2_bias.dat", 4, 0, 7), NarcsTestFiles.series(graph, "Aqua Night"));
        // The first profile sets no platform or profile name, so its series is looked up under the
        // label Sat A Retrieval.
        NarcsTestFiles.series(graph, "Sat A Retrieval");

        graph = NarcsTestFiles.graph(output, "Sats_Land_WaterVapor_RMS_500hPa");
        assertEquals(NarcsTestFiles.data("daily_system1_profile10_wvaplevel1_rms.dat", 8, 0, 7), NarcsTestFiles.series(graph, "Sat B Retrieval"));
        // Each chart on the page is one .highcharts( call, so splitting on it and subtracting one
        // counts the charts.
        assertEquals(36, output.split("\\.highcharts\\(").length - 1);
    }

    @Test
    public void eachPressureReadsItsLevelAndEightDefaultsStandInForNone() throws Exception
    {
        String output = NarcsTestFiles.output(folder.newFolder(), "<settings>" + NarcsTestFiles.GROUPING + "<pressures><level><pressure>850</pressure></level>"
                            + "<level><pressure>300</pressure></level></pressures>" + DAILY + "</settings>");
        String graph = NarcsTestFiles.graph(output, "Raobs_Sea_Temperature_Bias_850hPa");
        assertEquals(NarcsTestFiles.data("daily_system0_profile10_templevel3_bias.dat", 4, 0, 7), NarcsTestFiles.series(graph, "Sat A Retrieval"));
        graph = NarcsTestFiles.graph(output, "Raobs_Sea_WaterVapor_Bias_300hPa");
        assertEquals(NarcsTestFiles.data("daily_system0_profile10_wvaplevel0_bias.dat", 4, 0, 7), NarcsTestFiles.series(graph, "Sat A Retrieval"));
        assertEquals(36, output.split("\\.highcharts\\(").length - 1);

        // This run has no pressures element, so the run falls back to eight default levels.
        output = NarcsTestFiles.output(folder.newFolder(), "<settings>" + NarcsTestFiles.GROUPING + DAILY + "</settings>");
        // Eight levels times 18 charts for the one grouping gives 144.
        assertEquals(8 * 18, output.split("\\.highcharts\\(").length - 1);
        int[] defaults = {10, 51, 113, 206, 293, 506, 729, 827};
        for(int i = 0; i < defaults.length; i++){
            NarcsTestFiles.graph(output, "Raobs_Sea_Temperature_Bias_" + defaults[i] + "hPa");
        }
    }

    @Test
    public void aMissingOrMalformedSettingsFileStopsTheRun() throws Exception
    {
        // A null entry runs without a settings file; the second entry never closes
        // platform_groupings.
        String[] settings = {null, "<settings><platform_groupings></settings>"};
        for(int i = 0; i < settings.length; i++){
            File runFolder = folder.newFolder();
            NarcsTestFiles.Run run = NarcsTestFiles.run(runFolder, settings[i]);
            assertEquals(1, run.status);
            assertTrue(run.printed, run.printed.contains("The input parameter file could not be parsed."));
            // A failed parse must leave no output behind.
            assertNull(run.output);
        }
    }
}
