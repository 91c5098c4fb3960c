/*
 * Holds the settings for one run in static fields, so every instance reads and writes the same
 * values for the rest of the process. NarcsToHighcharts fills them through the setters, and each
 * HighchartScriptGenerator reads them back. The int constants are indexes: statistic and data type
 * pick a cell of the minimum and maximum tables. Profile colors are handed out lazily, in the
 * order keys are first asked for, until readDefaultColors starts the sequence again.
 */
import java.awt.Color;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The settings of the run that NarcsToHighcharts sets and every HighchartScriptGenerator reads.
 * Each of them creates its own NarcsToHighchartsGlobals, so the values are held once for the
 * whole program.
 */
public class NarcsToHighchartsGlobals
{
    //terrain types
    public static final int SEA         = 0;
    public static final int LAND        = 1;
    public static final int BOTH        = 2;
    //statistic types
    public static final int BIAS        = 0;
    public static final int STDDEV      = 1;
    public static final int RMS         = 2;
    public static final int SAMPLE_SIZE = 3;
    //data types
    public static final int TEMPERATURE = 0;
    public static final int WATER_VAPOR = 1;
    //time windows
    public static final int DAILY       = 0;
    public static final int WEEKLY      = 1;
    public static final int MONTHLY     = 2;
    //min/max options; any other value gives the automatic range
    public static final int DEFAULT     = 1;
    public static final int MANUAL      = 2;

    //built-in minimum and maximum of each statistic (bias, std dev, rms) and data type (temperature, water vapor)
    private static final float[][] STAT_DEFAULT_MINIMUM = {{-2.0f, -40.0f}, {0.0f, 0.0f}, {0.0f, 0.0f}};
    private static final float[][] STAT_DEFAULT_MAXIMUM = {{ 2.0f,  40.0f}, {4.0f, 80.0f}, {4.0f, 80.0f}};
    /**
     * getProfileColor cycles through these six colors, wrapping to blue on the seventh new key.
     */
    private static final Color[]   DEFAULT_COLORS = {Color.blue, Color.red, new Color(0, 160, 0), Color.orange, Color.magenta, Color.cyan};

    /**
     * The manual tables start equal to the defaults, so a cell that no setter changes keeps its
     * default under MANUAL; for example, setting only the water vapor bias maximum leaves its
     * minimum at -40.
     */
    private static float[][] stat_manual_minimum = {{-2.0f, -40.0f}, {0.0f, 0.0f}, {0.0f, 0.0f}};
    private static float[][] stat_manual_maximum = {{ 2.0f,  40.0f}, {4.0f, 80.0f}, {4.0f, 80.0f}};

    /**
     * All run settings are static, so a value set through one instance is seen by every other
     * instance until the process ends.
     */
    private static int       time_window            = DAILY;
    private static int       min_max_option         = DEFAULT;
    private static boolean   ignore_extreme_values  = false;
    private static boolean   use_sample_size_cutoff = true;
    private static float     sample_size_cutoff     = 0.25f;
    /**
     * These have no initializer: the array and Vector stay null and the ints stay 0 until they are
     * set.
     */
    private static boolean[] show_combination;
    private static Vector    visible_profiles;
    private static int       date_range_start;
    private static int       date_range_end;
    private static int       file_start_date;
    private static int       file_end_date;
    /**
     * Maps an Integer profile key to its Color; next_color counts the default colors handed out
     * since the last reset.
     */
    private static Hashtable profile_colors = new Hashtable();
    private static int       next_color     = 0;

    /**
     * Start the profile colors afresh; profiles then take the default colors in turn.
     */
    public void readDefaultColors()
    {
        // Both must be reset together, so that colors start again from blue rather than continuing
        // the old count.
        profile_colors = new Hashtable();
        next_color     = 0;
    }

    /**
     * The color of a profile key (platform id * 100 + profile id). A key without a color takes
     * the next default color and keeps it.
     */
    public Color getProfileColor(int key)
    {
        // Example: after a reset, key 510 gets blue and key 7110 gets red, and next_color becomes
        // 2; asking for 510 again returns blue without advancing the count.
        Color color = (Color) profile_colors.get(new Integer(key));
        if(color == null){
            color = DEFAULT_COLORS[next_color % DEFAULT_COLORS.length];
            next_color++;
            profile_colors.put(new Integer(key), color);
        }
        return color;
    }

    /**
     * A color set here replaces any earlier one and does not advance next_color, so later new keys
     * still take the next default color.
     */
    public void setProfileColor(int key, Color color)  { profile_colors.put(new Integer(key), color); }

    /**
     * No bounds check: stat_type must be 0..2 and data_type 0..1.
     */
    public float getStatDefaultMinimum(int stat_type, int data_type)  { return STAT_DEFAULT_MINIMUM[stat_type][data_type]; }
    public float getStatDefaultMaximum(int stat_type, int data_type)  { return STAT_DEFAULT_MAXIMUM[stat_type][data_type]; }
    public float getStatManualMinimum(int stat_type, int data_type)   { return stat_manual_minimum[stat_type][data_type]; }
    public float getStatManualMaximum(int stat_type, int data_type)   { return stat_manual_maximum[stat_type][data_type]; }

    /**
     * Each setter writes one cell of the static manual table.
     */
    public void setTemperatureBiasStatsMin(float value)    { stat_manual_minimum[BIAS][TEMPERATURE]   = value; }
    public void setTemperatureBiasStatsMax(float value)    { stat_manual_maximum[BIAS][TEMPERATURE]   = value; }
    public void setTemperatureStddevStatsMin(float value)  { stat_manual_minimum[STDDEV][TEMPERATURE] = value; }
    public void setTemperatureStddevStatsMax(float value)  { stat_manual_maximum[STDDEV][TEMPERATURE] = value; }
    public void setTemperatureRMSStatsMin(float value)     { stat_manual_minimum[RMS][TEMPERATURE]    = value; }
    public void setTemperatureRMSStatsMax(float value)     { stat_manual_maximum[RMS][TEMPERATURE]    = value; }
    public void setWaterVaporBiasStatsMin(float value)     { stat_manual_minimum[BIAS][WATER_VAPOR]   = value; }
    public void setWaterVaporBiasStatsMax(float value)     { stat_manual_maximum[BIAS][WATER_VAPOR]   = value; }
    public void setWaterVaporStddevStatsMin(float value)   { stat_manual_minimum[STDDEV][WATER_VAPOR] = value; }
    public void setWaterVaporStddevStatsMax(float value)   { stat_manual_maximum[STDDEV][WATER_VAPOR] = value; }
    public void setWaterVaporRMSStatsMin(float value)      { stat_manual_minimum[RMS][WATER_VAPOR]    = value; }
    public void setWaterVaporRMSStatsMax(float value)      { stat_manual_maximum[RMS][WATER_VAPOR]    = value; }

    public int       getTimeWindow()                            { return time_window; }
    public void      setTimeWindow(int value)                   { time_window = value; }
    public int       getMinMaxOption()                          { return min_max_option; }
    public void      setMinMaxOption(int value)                 { min_max_option = value; }
    public boolean   getIgnoreExtremeValues()                   { return ignore_extreme_values; }
    public void      setIgnoreExtremeValues(boolean value)      { ignore_extreme_values = value; }
    public boolean   getUseSampleSizeCutoff()                   { return use_sample_size_cutoff; }
    public void      setUseSampleSizeCutoff(boolean value)      { use_sample_size_cutoff = value; }
    public float     getSampleSizeCutoff()                      { return sample_size_cutoff; }
    public void      setSampleSizeCutoff(float value)           { sample_size_cutoff = value; }
    /**
     * The array and Vector are stored and returned by reference; changes made through either
     * reference are seen by every reader.
     */
    public boolean[] getShowCombination()                       { return show_combination; }
    public void      setShowCombination(boolean[] value)        { show_combination = value; }
    public Vector    getVisibleProfiles()                       { return visible_profiles; }
    public void      setVisibleProfiles(Vector value)           { visible_profiles = value; }
    public int       getDateRangeStart()                        { return date_range_start; }
    public void      setDateRangeStart(int value)               { date_range_start = value; }
    public int       getDateRangeEnd()                          { return date_range_end; }
    public void      setDateRangeEnd(int value)                 { date_range_end = value; }
    public void      setFileStartDate(int value)                { file_start_date = value; }
    public void      setFileEndDate(int value)                  { file_end_date = value; }
}
