/*
 * Generates line-graph scripts for Highcharts from a zipped statistics file and an XML settings
 * file, writing them all to one JavaScript output file. The constructor reads "settings.file" to
 * build the groupings, pressures and graph options. It then reads the zip's header entry to fill
 * the shared fields: level pressures, day, week and month axes with their labels, and the
 * flattened per-profile system and profile arrays. For every grouping, pressure, terrain,
 * statistic and data type it calls processStats, which rereads the baseline name and renames
 * profiles from the grouping. It then picks the date slice, updates the globals and hands
 * everything to HighchartScriptGenerator. Settings must be parsed before the header is read, and
 * the header before any processStats call. Parse and header read failures end the run with status
 * 1.
 */
import java.awt.Color;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * This class controls the flow for generating all the Highchart scripts to create all of the interactive line graphs.
 */
public class NarcsToHighcharts
{
    /**
     * Printed in the start-up banner only.
     */
    private String version      = "1.0";
    private String version_date = "October 3, 2024";

    /**
     * Holds the time window, date ranges, colors, combination flags and visible profiles;
     * readNarcsFileHeader and processStats write to it and findDateRangeIndices reads its dates
     * back.
     */
    private NarcsToHighchartsGlobals globals;

    //Date stuff is currently being handled in 3 places - file values, global values, and input values.  This could probably be cleaned up later.....
    private String  input_file_name;
    /**
     * Both names are fixed in the constructor; the input is read as a zip archive, and the output
     * is opened in append mode.
     */
    private String  output_file_name;
    /**
     * -32768 marks an unset bound; after readNarcsFileHeader both hold the requested range clipped
     * to the file's own range.
     */
    private int     date_range_start;
    private int     date_range_end;
    /**
     * The full date span stored in the file header, kept apart from the possibly narrower
     * requested range.
     */
    private int     file_start_date;
    private int     file_end_date;
    private int     global_start_date;
    private int     global_end_date;

    //Important parameters an NcarsToImages object need
    private Vector      grouping_vector;
    /**
     * Float pressures from the settings, or eight fallback values; each entry yields its own set
     * of graphs for every grouping.
     */
    private Vector      pressure_vector;
    /**
     * Read from the baseline entry of the zip on every processStats call and passed to the script
     * generator.
     */
    private String baseline_name;
    /**
     * Entry counts for the day, week and month axes as read from the header; passed unchanged to
     * every generator.
     */
    private int    num_days;
    private int    num_weeks;
    private int    num_months;
    private int    num_temp_levels;
    private int    num_temp_layers;
    private int    num_wvap_levels;
    private int    num_wvap_layers;
    /**
     * Dates as yyyymmdd integers, judging by how they are split with /10000 and %100 elsewhere.
     */
    private int[]    days;
    /**
     * Parallel arrays: week i covers week_starts[i] through week_ends[i], both ends inclusive in
     * findDateRangeIndices.
     */
    private int[]    week_starts;
    private int[]    week_ends;
    /**
     * Months as yyyymm integers, split with /100 and %100.
     */
    private int[]    months;
    /**
     * Pressures stored in the file as integers in thousandths, so a stored 506100 becomes 506.1.
     */
    private float[]  temp_level_pressures;
    private float[]  temp_layer_pressures;
    private float[]  wvap_level_pressures;
    private float[]  wvap_layer_pressures;
    /**
     * Axis labels built by createDateStrings, index-aligned with days, week_starts and months
     * respectively.
     */
    private String[] day_strings;
    private String[] week_strings;
    private String[] month_strings;
    /**
     * Number of systems listed in the header.
     */
    private int     num_systems_in_file;
    /**
     * Total profile count summed over all systems; the length of every profile_* array.
     */
    private int     num_profiles_in_file;
    /**
     * One id per system in file order.
     */
    private int[]   system_ids_in_file;
    /**
     * Profile-parallel arrays: the owning system's id, that system's position in file order, and
     * the profile type.
     */
    private int[]   profile_system_ids_in_file;
    private int[]   profile_system_numbers_in_file;
    private int[]   profile_profile_types_in_file;
    /**
     * System names in file order, read as one int per character.
     */
    private String[] system_names_in_file;
    /**
     * Profile-parallel names; replaceSystemAndProfileData overwrites entries in place, and the
     * overwritten values stay for later groupings since the header is not reread.
     */
    private String[] profile_system_names_in_file;
    private String[] profile_profile_names_in_file;

    //Important parameters to determine what (and how) data should be displayed in the images
    private boolean show_baseline_sea;
    private boolean show_baseline_nonsea;
    private boolean show_baseline_both;
    private boolean show_system_sea;
    private boolean show_system_nonsea;
    private boolean show_system_both;
    private boolean show_pass;
    private boolean show_fail;
    private boolean show_samplesize;
    private boolean show_bias;
    private boolean show_stddev;
    private boolean show_rms;
    private boolean use_sample_size_cutoff;
    private boolean is_longterm_plot;
    private float  sample_size_cutoff;
    private boolean show_data_points;

    //Handle the minumum/maximum values to scale the plots
    private int   min_max_option;
    private int   counts_min;
    private int   counts_max;
    private float data_min;
    private float data_max;
    private boolean ignore_extreme_values;

    //All of the image-specific parameters NcarsToImages needs
    private int   time_option;
    private int   start_date;
    private int   end_date;
    private int   data_type;
    private float data_pressure;

    /**
     * Size of the combination flag array: 2 data halves × 3 terrain × 3 stat slots, indexed as n*9
     * + k*3 + m in updateDataToDisplay.
     */
    private final int NUM_PIECES = 18;
    //values for different data types
    private final int TEMPERATURE             = 0;
    private final int WATER_VAPOR             = 1;
    private final int RELATIVE_HUMIDITY       = 2;
    //values for different statistics to be displayed
    private final int SAMPLE_SIZE             = 0;
    private final int TEMPERATURE_LEVEL       = 1;
    private final int TEMPERATURE_LAYER       = 2;
    private final int WATER_VAPOR_LEVEL       = 3;
    private final int WATER_VAPOR_LAYER       = 4;


    /**
     * This class controls the flow for generating all of the Highcharts scripts.
     *
     * @param args List of the following arguments...
     *      i) args[0] (optional) - date_range_start
     *      ii) args[1] (optional) - date_range_end
     *      iii) args[2] (optional) - marks the graphs as a long-term plot
     *
     */
    public NarcsToHighcharts(String[] args)
    {
        // Banner with version and the current time, printed before any file is touched.
        System.out.println("====================================================================");
        System.out.print("Starting NarcsToHighcharts version " + version + " at ");
        printTime();
        System.out.println("");

        //Initialize the global object used for the program
        //This is the main data structure to hold and manage values associated with any of the images produced
        globals = new NarcsToHighchartsGlobals();
        // Loads the default color table before any grouping's custom colors are written over it in
        // processStats.
        globals.readDefaultColors();


        // Fixed file names; nothing in args changes them.
        input_file_name    = "input.file";
        output_file_name   = "output.file";
        System.out.println("In:   " + input_file_name);
        System.out.println("Out:  " + output_file_name);

        //Without a given date range, the range of the file itself is used
        date_range_start = -32768;
        date_range_end   = -32768;
        // Two or more arguments are needed for a date range; a single argument is ignored.
        if (args.length > 1){
            readGlobalDateRange(args);
        }

        is_longterm_plot = false;
        // Only exactly three arguments set the long-term flag; the third value's content is never
        // read, and four arguments leave it false.
        if (args.length == 3){
            is_longterm_plot = true;
        }

    //--------------------------------
    // Parse the input parameter file
    //--------------------------------
        try{
            // The settings path is fixed, relative to the working directory.
            String fileName = "settings.file";
            XMLParser  parser = new XMLParser();
            XMLTree    orig_tree;
            orig_tree = parser.parseFile(fileName);

            // A null tree is treated like a parse failure and exits with status 1.
            if(orig_tree != null){
            //--------------------------------------------
            // Get the information to group the platforms
            //   together into different graphs
            //--------------------------------------------
                processGroupingSettings(orig_tree);

            //--------------------------------------------
            // Get the default pressures to be plotted
            //--------------------------------------------
                processPressureSettings(orig_tree);

            //--------------------------------------------
            // Get the default image settings
            //--------------------------------------------
                processGraphSettings(orig_tree);

            //--------------------------------------------
            // The 'grouping_vector' now contains the default grouping structures, if any.
            // Process all of the individual groupings to create the images
            //--------------------------------------------

                // First, read some default information from the input Narcs .zip file
                readNarcsFileHeader();

                try{
                    // Append mode: each run adds a further wrapped block after whatever the file
                    // already holds rather than replacing it.
                    PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(output_file_name, true)));
                    // Opens a $(function () { ... }) wrapper; every generated graph script is
                    // written inside it before the closing line below.
                    pw.println("$(function () {");
                    for(int i = 0; i < grouping_vector.size(); i++){
                        Grouping current_grouping = (Grouping) grouping_vector.elementAt(i);
                        for(int j = 0; j < pressure_vector.size(); j++){
                            float current_pressure = (Float) pressure_vector.elementAt(j);
                            // k is terrain (0–2), m is stat type (0–2), n is data type (0–1),
                            // giving 18 graphs per grouping and pressure; with two groupings and
                            // the eight default pressures that is 2 × 8 × 18 = 288 calls.
                            for(int k = 0; k < 3; k++){
                                for(int m = 0; m < 3; m++){
                                    for(int n = 0; n < 2; n++){
                                        processStats(pw, current_grouping, current_pressure, k, m, n);
                                    }
                                }
                            }
                        }
                    }
                    // Closes the wrapper opened before the loops.
                    pw.println("})");

                    pw.flush();
                    pw.close();
                }catch(IOException e){
                    // A write failure only prints the trace; the constructor returns normally and
                    // main still exits with status 0.
                    e.printStackTrace();
                }

            }else{
                System.out.println("\nThe input parameter file could not be parsed.");
                System.out.println("The structure of the XML data is probably not correct.");
                System.out.println("Please check the file and try again.\n");
                System.exit(1);
            }


        }catch(XMLParserException e){
            // Same message and exit status as the null-tree case above.
            System.out.println("\nThe input parameter file could not be parsed.");
            System.out.println("The structure of the XML data is probably not correct.");
            System.out.println("Please check the file and try again.\n");
            System.exit(1);
        }
    }


    /**
     * Main method to run the NarcsToHighcharts method.
     *
     */
    public static void main(String[] args)
    {
        // All work happens inside the constructor; nothing is kept from the returned object.
        new NarcsToHighcharts(args);

        // Explicit exit with status 0 once the constructor returns, including after a caught write
        // error.
        System.exit(0);
    }


    /**
     * Parse the 'platform_groupings' XML chunk to process the grouping values.
     *
     * @param the XMLTree object.
     *
     */
    private void processGroupingSettings(XMLTree orig_tree)
    {
        // Recreated on each call; with no platform_groupings entry it stays empty, and the output
        // then holds only the empty wrapper.
        grouping_vector    = new Vector();
        Object val_obj  = orig_tree.getValue("platform_groupings");

        // instanceof is false for null, so the null test adds nothing beyond readability.
        if(val_obj != null && val_obj instanceof Vector){
            Vector platform_grouping_vector = (Vector)val_obj;

            for(int i = 0; i < platform_grouping_vector.size(); i++){
                val_obj = platform_grouping_vector.elementAt(i);

                // Entries that are not subtrees are skipped and add no grouping.
                if(val_obj instanceof XMLTree) {
                    XMLTree groupingTree = (XMLTree)val_obj;
                    // A grouping without grouping_name keeps whatever name the new Grouping starts
                    // with.
                    Grouping groupingTemp = new Grouping();
                    val_obj       = groupingTree.getValue("grouping_name");
                    if(val_obj != null && val_obj instanceof String){
                        groupingTemp.setName((String)val_obj);
                    }

                    val_obj       = groupingTree.getValue("profiles");
                    if(val_obj != null && val_obj instanceof Vector){
                        Vector profiles_vector = (Vector) val_obj;
                        for(int j = 0; j < profiles_vector.size(); j++){
                            // A ProfileSettings is made for every entry, so a non-subtree entry is
                            // still added below with only its initial values.
                            ProfileSettings profileSetting = new ProfileSettings();
                            val_obj = profiles_vector.elementAt(j);
                            if(val_obj != null && val_obj instanceof XMLTree){
                                XMLTree profileTree = (XMLTree) val_obj;
                                val_obj       = profileTree.getValue("platform_name");
                                if(val_obj != null && val_obj instanceof String){
                                    profileSetting.setPlatformName((String)val_obj);
                                }
                                val_obj       = profileTree.getValue("platform_id");
                                if(val_obj != null && val_obj instanceof String){
                                    // Integer.parseInt throws NumberFormatException on non-numeric
                                    // text; it is not caught here or in the constructor, so it
                                    // ends the run with a stack trace.
                                    profileSetting.setPlatformID(Integer.parseInt(((String)val_obj)));
                                }
                                val_obj       = profileTree.getValue("profile_name");
                                if(val_obj != null && val_obj instanceof String){
                                    profileSetting.setProfileName((String)val_obj);
                                }
                                val_obj       = profileTree.getValue("profile_id");
                                if(val_obj != null && val_obj instanceof String){
                                    profileSetting.setProfileID(Integer.parseInt(((String)val_obj)));
                                }
                                // Each color channel is stored on its own;
                                // replaceSystemAndProfileData applies the color only when none of
                                // the three equals -32768.
                                val_obj       = profileTree.getValue("line_color_red");
                                if(val_obj != null && val_obj instanceof String){
                                    profileSetting.setLineColorRed(Integer.parseInt(((String)val_obj)));
                                }
                                val_obj       = profileTree.getValue("line_color_green");
                                if(val_obj != null && val_obj instanceof String){
                                    profileSetting.setLineColorGreen(Integer.parseInt(((String)val_obj)));
                                }
                                val_obj       = profileTree.getValue("line_color_blue");
                                if(val_obj != null && val_obj instanceof String){
                                    profileSetting.setLineColorBlue(Integer.parseInt(((String)val_obj)));
                                }
                            }
                            // Added after the if, so a profile counts toward the grouping even
                            // when its entry had no usable fields.
                            groupingTemp.addProfile(profileSetting);
                        }
                    }

                    // Groupings keep their settings-file order, which sets the order of graphs in
                    // the output.
                    grouping_vector.add(groupingTemp);
                }
            }
        }
    }

    /**
     * Parse the 'pressures' XML chunk to process the pressure values to be plotted.
     *
     * @param the XMLTree object.
     *
     */
    private void processPressureSettings(XMLTree orig_tree)
    {
        // Recreated on each call so the fallback check below sees only values parsed now.
        pressure_vector = new Vector();
        Object val_obj  = orig_tree.getValue("pressures");

        if(val_obj != null && val_obj instanceof Vector){
            Vector platform_pressure_vector = (Vector) val_obj;
            for(int i = 0; i < platform_pressure_vector.size(); i++){
                val_obj = platform_pressure_vector.elementAt(i);
                if(val_obj != null && val_obj instanceof XMLTree){
                    XMLTree pressureTree = (XMLTree) val_obj;
                    val_obj = pressureTree.getValue("pressure");
                    if(val_obj != null && val_obj instanceof String){
                        // Float.parseFloat throws an unchecked NumberFormatException on bad text,
                        // which is not caught on this path.
                        float pressureTemp = Float.parseFloat(((String)val_obj));
                        pressure_vector.add(new Float(pressureTemp));
                    }
                }
            }
        }
        // Fallback used only when no pressure was parsed, whether the block is missing, empty or
        // had no valid entries.
        if(pressure_vector.size() == 0){
            pressure_vector.add(new Float(10.2));
            pressure_vector.add(new Float(51.5));
            pressure_vector.add(new Float(113.9));
            pressure_vector.add(new Float(206.4));
            pressure_vector.add(new Float(293.1));
            pressure_vector.add(new Float(506.1));
            pressure_vector.add(new Float(729.6));
            pressure_vector.add(new Float(827.1));
        }
    }

    /**
     * Parse the 'graph_settings' XML chunk to process the graph settings.
     *
     * @param the XMLTree object.
     *
     */
    private void processGraphSettings(XMLTree orig_tree)
    {
        // The presence of graph_settings as a Vector only gates the block; each option below is
        // looked up on the top-level tree, not inside that vector.
        Object val_obj  = orig_tree.getValue("graph_settings");

        if(val_obj != null && val_obj instanceof Vector){
            Vector graph_settings_vector = (Vector) val_obj;

            // Monthly is the default; only "daily" or "weekly", in any letter case, change it, and
            // any other text keeps monthly.
            globals.setTimeWindow(NarcsToHighchartsGlobals.MONTHLY);
            val_obj = orig_tree.getValue("time_window");
            if(val_obj != null && val_obj instanceof String){
                String temp_str = ((String)val_obj).toLowerCase();
                if( temp_str.equals("daily") ){
                    globals.setTimeWindow(NarcsToHighchartsGlobals.DAILY);
                }else if( temp_str.equals("weekly") ){
                    globals.setTimeWindow(NarcsToHighchartsGlobals.WEEKLY);
                }
            }

            // Starts at 0; only "default" or "manual", in any letter case, replace it, so other
            // text leaves 0.
            globals.setMinMaxOption(0);
            val_obj = orig_tree.getValue("min_max_option");
            if(val_obj != null && val_obj instanceof String){
                String temp_str = ((String)val_obj).toLowerCase();
                if( temp_str.equals("default") ){
                    globals.setMinMaxOption(NarcsToHighchartsGlobals.DEFAULT);
                }else if( temp_str.equals("manual") ){
                    globals.setMinMaxOption(NarcsToHighchartsGlobals.MANUAL);
                }
            }

            // Each min/max bound is set only when its key is present; absent keys leave the
            // globals' values untouched.
            val_obj = orig_tree.getValue("temp_bias_stats_min");
            if(val_obj != null && val_obj instanceof String){
                globals.setTemperatureBiasStatsMin(Float.parseFloat(((String)val_obj)));
            }
            val_obj = orig_tree.getValue("temp_bias_stats_max");
            if(val_obj != null && val_obj instanceof String){
                globals.setTemperatureBiasStatsMax(Float.parseFloat(((String)val_obj)));
            }

            val_obj = orig_tree.getValue("temp_stddev_stats_min");
            if(val_obj != null && val_obj instanceof String){
                globals.setTemperatureStddevStatsMin(Float.parseFloat(((String)val_obj)));
            }
            val_obj = orig_tree.getValue("temp_stddev_stats_max");
            if(val_obj != null && val_obj instanceof String){
                globals.setTemperatureStddevStatsMax(Float.parseFloat(((String)val_obj)));
            }

            val_obj = orig_tree.getValue("temp_rms_stats_min");
            if(val_obj != null && val_obj instanceof String){
                globals.setTemperatureRMSStatsMin(Float.parseFloat(((String)val_obj)));
            }
            val_obj = orig_tree.getValue("temp_rms_stats_max");
            if(val_obj != null && val_obj instanceof String){
                globals.setTemperatureRMSStatsMax(Float.parseFloat(((String)val_obj)));
            }

            val_obj = orig_tree.getValue("wvap_bias_stats_min");
            if(val_obj != null && val_obj instanceof String){
                globals.setWaterVaporBiasStatsMin(Float.parseFloat(((String)val_obj)));
            }
            val_obj = orig_tree.getValue("wvap_bias_stats_max");
            if(val_obj != null && val_obj instanceof String){
                globals.setWaterVaporBiasStatsMax(Float.parseFloat(((String)val_obj)));
            }

            val_obj = orig_tree.getValue("wvap_stddev_stats_min");
            if(val_obj != null && val_obj instanceof String){
                globals.setWaterVaporStddevStatsMin(Float.parseFloat(((String)val_obj)));
            }
            val_obj = orig_tree.getValue("wvap_stddev_stats_max");
            if(val_obj != null && val_obj instanceof String){
                globals.setWaterVaporStddevStatsMax(Float.parseFloat(((String)val_obj)));
            }

            val_obj = orig_tree.getValue("wvap_rms_stats_min");
            if(val_obj != null && val_obj instanceof String){
                globals.setWaterVaporRMSStatsMin(Float.parseFloat(((String)val_obj)));
            }
            val_obj = orig_tree.getValue("wvap_rms_stats_max");
            if(val_obj != null && val_obj instanceof String){
                globals.setWaterVaporRMSStatsMax(Float.parseFloat(((String)val_obj)));
            }

            // Only "yes", in any letter case, turns the option on; "true" or any other text leaves
            // it off.
            globals.setIgnoreExtremeValues(false);
            val_obj = orig_tree.getValue("ignore_extreme_values");
            if(val_obj != null && val_obj instanceof String){
                String temp_str = ((String)val_obj).toLowerCase();
                if( temp_str.equals("yes") ){
                    globals.setIgnoreExtremeValues(true);
                }
            }

            // Same rule as above: only "yes" enables the cutoff.
            globals.setUseSampleSizeCutoff(false);
            val_obj = orig_tree.getValue("use_sample_size_cutoff");
            if(val_obj != null && val_obj instanceof String){
                String temp_str = ((String)val_obj).toLowerCase();
                if( temp_str.equals("yes") ){
                    globals.setUseSampleSizeCutoff(true);
                }
            }

            // Stored as given, with no range check; a non-numeric value throws out of the
            // constructor.
            val_obj = orig_tree.getValue("sample_size_cutoff");
            if(val_obj != null && val_obj instanceof String){
                globals.setSampleSizeCutoff(Float.parseFloat(((String)val_obj)));
            }
        }
    }


    /**
     * If the user specifies an input date range, read it.
     * Otherwise, just use the date range from the file itself.
     *
     * @param args The input arguments.
     *
     */
    private void readGlobalDateRange(String[] args)
    {
        //-32768 marks a date that was not given
        date_range_start = -32768;
        // Reset again so a failed parse never leaves an earlier value behind.
        date_range_end   = -32768;

        // If args[0] parses and args[1] does not, the start stays set and the end stays -32768;
        // for "20200101 x" the end is later taken from the file and the start is clipped to the
        // file start.
        try{
            date_range_start = Integer.parseInt(args[0]);
            date_range_end   = Integer.parseInt(args[1]);
        }catch(NumberFormatException nfe){
        }
    }


    /**
     * Builds one graph: it refreshes the baseline name, renames profiles and sets colors from the
     * grouping, and finds the slice of the current time axis that falls in the date range. It then
     * builds the profile labels, picks the temperature or water vapour level pressures, stores
     * display flags and visible profiles in globals, and passes everything to a new
     * HighchartScriptGenerator, which writes to the shared writer.
     */
    private void processStats(PrintWriter pw, Grouping grouping_temp, float pressure, int terrain, int stat_type, int data_type)
    {
        String[] profile_name_strings;
        float[] level_pressures;

        System.out.println("-------------------------------------------");
        System.out.println("Processing Stats...");
        System.out.println("   Grouping:  " + grouping_temp.getName());
        System.out.println("   Pressure:  " + pressure);
        System.out.println("   Terrain:   " + terrain);
        System.out.println("   Stat Type: " + stat_type);
        System.out.println("   Data Type: " + data_type);
        System.out.println("");

    //-------------------------------
    // Read additional information from stat files...
    //-------------------------------
        readBaselineInformation();

    //-------------------------------
    // Replace any data for system and/or profile names...
    //-------------------------------
        replaceSystemAndProfileData(grouping_temp);


    //-------------------------------
    // Need to determine the x-axis labels and values....
    //-------------------------------
        int[] tempVals = findDateRangeIndices();
        int start_index = tempVals[0];
        int end_index = tempVals[1];

        // Both arrays cover start_index through end_index inclusive and line up one to one.
        String[] date_strings = getDateStrings(start_index, end_index);
        int[] dates           = getDates(start_index, end_index);

        // Each label is the trimmed system name, a space, then the trimmed profile name, e.g. "SYS
        // A" and " T1 " become "SYS A T1".
        profile_name_strings = new String[profile_system_names_in_file.length];
        for(int i = 0; i < profile_name_strings.length; i++){
            profile_name_strings[i] = profile_system_names_in_file[i].trim() + " " + profile_profile_names_in_file[i].trim();
        }

        // For TEMPERATURE the temperature level pressures are copied; for any other data type the
        // array is replaced by a copy of the water vapour levels, which may differ in length.
        level_pressures = new float[temp_level_pressures.length];
        Arrays.fill(level_pressures, -32768.0f);
        if(data_type == TEMPERATURE){
            for(int i = 0; i < temp_level_pressures.length; i++){
                level_pressures[i] = temp_level_pressures[i];
            }
        }else{
            level_pressures = new float[wvap_level_pressures.length];
            for(int i = 0; i < wvap_level_pressures.length; i++){
                level_pressures[i] = wvap_level_pressures[i];
            }
        }


    //-------------------------------
    // Update the global objects to include the data to be displayed in the graph.
    //-------------------------------
        updateDataToDisplay(grouping_temp, terrain, stat_type);

        //-------------------------------
        // Create the graph with all of the settings determined in the previous methods
        //-------------------------------

        HighchartScriptGenerator theHighchartScriptGenerator = new HighchartScriptGenerator(pw, grouping_temp.getName(),
            pressure, terrain, stat_type, data_type, is_longterm_plot, baseline_name, num_days, num_weeks, num_months,
            profile_name_strings, profile_system_ids_in_file, profile_system_numbers_in_file, profile_profile_types_in_file,
            start_index, end_index, date_strings, dates, level_pressures);
        theHighchartScriptGenerator.generateGraph();
    }


    /**
     * Maps the global date range to axis indices for the current time window. Daily needs an exact
     * yyyymmdd match, weekly a date inside a week's inclusive bounds, and monthly a year and month
     * match. The loops never break, so when several entries match the last one wins, and a bound
     * with no match stays -32768. For example, a start of 20210315 in monthly mode gives year 2021
     * and month 3 and matches the months entry 202103.
     */
    private int[] findDateRangeIndices()
    {
        int start_index = -32768;
        int end_index   = -32768;
        int[] tempVals  = new int[2];
            tempVals[0] = -32768;
            tempVals[1] = -32768;

        // These are the clipped values stored by readNarcsFileHeader, not the raw arguments.
        int dateRangeStart = globals.getDateRangeStart();
        int dateRangeEnd   = globals.getDateRangeEnd();

        if(globals.getTimeWindow() == NarcsToHighchartsGlobals.DAILY){
            for(int j = 0; j < days.length; j++){
                if( dateRangeStart == days[j] ){  start_index = j;  }
                if( dateRangeEnd   == days[j] ){  end_index   = j;  }
            }
        }else if(globals.getTimeWindow() == NarcsToHighchartsGlobals.WEEKLY){
            for(int j = 0; j < week_starts.length; j++){
                // A date on the shared edge of two weeks matches both, and the later week is kept.
                if( dateRangeStart >= week_starts[j] && dateRangeStart <= week_ends[j] ){  start_index = j;  }
                if( dateRangeEnd   >= week_starts[j] && dateRangeEnd   <= week_ends[j] ){  end_index   = j;  }
            }
        }else if(globals.getTimeWindow() == NarcsToHighchartsGlobals.MONTHLY){
            // Splits yyyymmdd: 20210315 / 10000 = 2021 and (20210315 % 10000) / 100 = 3.
            int start_year  = dateRangeStart / 10000;
            int start_month = (dateRangeStart % 10000) / 100;
            int end_year    = dateRangeEnd / 10000;
            int end_month   = (dateRangeEnd % 10000) / 100;

            for(int j = 0; j < months.length; j++){
                int month_year  = months[j] / 100;
                int month_month = months[j] % 100;
                if( start_year == month_year && start_month == month_month ){  start_index = j;  }
                if( end_year == month_year   && end_month   == month_month ){  end_index   = j;  }
            }
        }

        tempVals[0] = start_index;
        tempVals[1] = end_index;
        return tempVals;
    }


    /**
     * Returns one yyyymmdd value per axis entry in the slice: the day itself, the week's start
     * date, or the first of the month. For months the yyyymm value 202103 becomes 2021 * 10000 + 3
     * * 100 + 1 = 20210301. For an unknown time window the array keeps its default zeros.
     */
    private int[] getDates(int start_index, int end_index)
    {
        int[] tempVals;

        // Inclusive length, so indices 2 through 5 give 4 entries.
        tempVals = new int[end_index - start_index + 1];
        if(globals.getTimeWindow() == NarcsToHighchartsGlobals.DAILY) {
            for (int i = start_index; i <= end_index; i++) {
                tempVals[i - start_index] = days[i];
            }
        }else if(globals.getTimeWindow() == NarcsToHighchartsGlobals.WEEKLY){
            for(int i = start_index; i <= end_index; i++){
                tempVals[i-start_index] = week_starts[i];
            }
        }else if(globals.getTimeWindow() == NarcsToHighchartsGlobals.MONTHLY){
            for(int i = start_index; i <= end_index; i++){
                tempVals[i-start_index] = (months[i] / 100) * 10000 + (months[i] % 100) * 100 + 1;
            }
        }
        return tempVals;
    }


    /**
     * Same slice as getDates, but drawn from the label arrays built by createDateStrings, so both
     * outputs stay index-aligned.
     */
    private String[] getDateStrings(int start_index, int end_index)
    {
        String[] tempStrings;

        tempStrings = new String[end_index - start_index + 1];
        if( globals.getTimeWindow() == NarcsToHighchartsGlobals.DAILY){
            for(int i = start_index; i <= end_index; i++){
                tempStrings[i-start_index] = day_strings[i];
            }
        }else if(globals.getTimeWindow() == NarcsToHighchartsGlobals.WEEKLY){
            for(int i = start_index; i <= end_index; i++){
                tempStrings[i-start_index] = week_strings[i];
            }
        }else if(globals.getTimeWindow() == NarcsToHighchartsGlobals.MONTHLY){
            for(int i = start_index; i <= end_index; i++){
                tempStrings[i-start_index] = month_strings[i];
            }
        }
        return tempStrings;
    }


    /**
     * Builds axis labels from the date arrays and must run after days, week_starts and months are
     * filled. Days and weeks become m/dd/yy with a space pad for one-digit months and a zero pad
     * for one-digit days: 20210305 gives " 3/05/21" and 20211215 gives "12/15/21". Months become a
     * short name and the full year, so 202103 gives "Mar 2021".
     */
    private void createDateStrings()
    {
               day_strings = new String[days.length];
        for(int i = 0; i < day_strings.length; i++){
            int year  = days[i] / 10000;
            int month = (days[i] % 10000) / 100;
            int day   = days[i] % 100;
            if(month < 10){  day_strings[i] = " " + month + "/"; }
            else{            day_strings[i] = month + "/"; }

            if(day < 10){    day_strings[i] += "0"; }
            // year % 100 is not zero-padded, so the year 2005 prints as "5".
            day_strings[i] += day + "/" + (year % 100);
        }

               week_strings = new String[week_starts.length];
        for(int i = 0; i < week_strings.length; i++){
            int year  = week_starts[i] / 10000;
            int month = (week_starts[i] % 10000) / 100;
            int day   = week_starts[i] % 100;
            if(month <  10){  week_strings[i] = " " + month + "/"; }
            else{             week_strings[i] = month + "/"; }

            if(day < 10){    week_strings[i] += "0"; }
            week_strings[i] += day + "/" + (year % 100);
        }

              month_strings = new String[months.length];
        for(int i = 0; i < month_strings.length; i++){
            int year  = months[i] / 100;
            int month = months[i] % 100;
            month_strings[i] = getShortMonthString(month) + " " + year;
        }
    }

    /**
     * Maps 1 through 12 to three-letter English month names; any other number gives an empty
     * string. Public and static, so it needs no instance.
     */
    public static String getShortMonthString(int month_number)
    {
        String temp_str = "";

        switch(month_number){
            case  1: temp_str = "Jan"; break;
            case  2: temp_str = "Feb"; break;
            case  3: temp_str = "Mar"; break;
            case  4: temp_str = "Apr"; break;
            case  5: temp_str = "May"; break;
            case  6: temp_str = "Jun"; break;
            case  7: temp_str = "Jul"; break;
            case  8: temp_str = "Aug"; break;
            case  9: temp_str = "Sep"; break;
            case 10: temp_str = "Oct"; break;
            case 11: temp_str = "Nov"; break;
            case 12: temp_str = "Dec"; break;
        }
        return temp_str;
    }


    /**
     * Read in the file starting date used and other statistics...
     *
     */
    private void readNarcsFileHeader()
    {
        // Reads the zip entry narcsdir/header.dat as a sequence of DataInputStream ints: pressures
        // and their counts, the axis counts, the date span, the day, week and month arrays, then
        // every system with its profiles. Fields are read strictly in stream order, so any change
        // must match the writer's layout exactly. The requested date range is clipped here, and
        // any mismatch or read error exits with status 1.
        String entryName;

        //Data in the stat files
        // ----  HEADER DATA INFO....  ----
        int STD_FILE_ID;
        float STD_FILE_VERSION;
        int STD_FILE_short_hs_start_min;
        int STD_FILE_short_hs_end_min;
        int STD_FILE_num_temperature_levels;
        int STD_FILE_num_water_vapor_levels;
        int STD_FILE_num_temperature_layers;
        int STD_FILE_num_water_vapor_layers;
        int STD_FILE_num_days;                            //number of days in the strings
        int STD_FILE_num_weeks;                            //number of weeks in the strings
        int STD_FILE_num_months;                               //number of months in the strings
        int STD_FILE_start_date;
        int STD_FILE_end_date;
        int STD_FILE_number_systems;


        try{
            // The archive is opened on each call and closed at the end of the successful path.
            ZipFile zip_file = new ZipFile(input_file_name);
            entryName = "narcsdir/header.dat";
            ZipEntry entry = zip_file.getEntry(entryName);
            DataInputStream narcsDataOutFile = new DataInputStream(zip_file.getInputStream(entry));

            // DataInputStream.readInt reads four big-endian bytes; every header value, including
            // single characters, is stored this way.
            STD_FILE_ID      = narcsDataOutFile.readInt();         //First, read the FILE_ID number to make sure it is correct
            STD_FILE_VERSION = narcsDataOutFile.readInt() / 10.0f; //First, read the FILE_VERSION number to make sure it is correct

            // The header is read only when the id matches and the version field, stored as tenths,
            // equals 3.0 (a raw value of 30 divided by 10). On any other file, as on a read error,
            // the run stops with status 1.
            if(STD_FILE_ID == 78638165 && STD_FILE_VERSION == 3.0f){
                STD_FILE_short_hs_start_min     = narcsDataOutFile.readInt();
                STD_FILE_short_hs_end_min       = narcsDataOutFile.readInt();
                STD_FILE_num_temperature_levels = narcsDataOutFile.readInt();
                STD_FILE_num_water_vapor_levels = narcsDataOutFile.readInt();
                STD_FILE_num_temperature_layers = narcsDataOutFile.readInt();
                STD_FILE_num_water_vapor_layers = narcsDataOutFile.readInt();
                // Array sizes come straight from the counts just read; a negative count throws
                // NegativeArraySizeException, which is not caught here.
                temp_level_pressures        = new float[STD_FILE_num_temperature_levels];
                wvap_level_pressures        = new float[STD_FILE_num_water_vapor_levels];
                temp_layer_pressures        = new float[STD_FILE_num_temperature_layers];
                wvap_layer_pressures        = new float[STD_FILE_num_water_vapor_layers];

                for(int i = 0; i < STD_FILE_num_temperature_levels; i++){
                    temp_level_pressures[i]        = narcsDataOutFile.readInt() / 1000.0f;
                }
                for(int i = 0; i < STD_FILE_num_water_vapor_levels; i++){
                    wvap_level_pressures[i]        = narcsDataOutFile.readInt() / 1000.0f;
                }
                for(int i = 0; i < STD_FILE_num_temperature_layers; i++){
                    temp_layer_pressures[i]        = narcsDataOutFile.readInt() / 1000.0f;
                }
                for(int i = 0; i < STD_FILE_num_water_vapor_layers; i++){
                    wvap_layer_pressures[i]        = narcsDataOutFile.readInt() / 1000.0f;
                }

                // Stored in the instance fields for the generator and copied to locals for sizing
                // the arrays below.
                num_days   = narcsDataOutFile.readInt();
                num_weeks  = narcsDataOutFile.readInt();
                num_months = narcsDataOutFile.readInt();
                STD_FILE_num_days   = num_days;
                STD_FILE_num_weeks  = num_weeks;
                STD_FILE_num_months = num_months;

                //Read in the total date range to determine what the overall date range
                // should be for the combined images
                STD_FILE_start_date = narcsDataOutFile.readInt();
                STD_FILE_end_date   = narcsDataOutFile.readInt();

                // Intersects the requested range with the file range: for a file spanning
                // 20200101–20201231 and arguments 20191201 20200630 the result is
                // 20200101–20200630. An unset bound simply takes the file's value.
                if(date_range_start == -32768){
                    date_range_start = STD_FILE_start_date;
                }else{
                    date_range_start = Math.max(STD_FILE_start_date, date_range_start);
                }
                if(date_range_end == -32768){
                    date_range_end   = STD_FILE_end_date;
                }else{
                    date_range_end   = Math.min(STD_FILE_end_date, date_range_end);
                }

                file_start_date  = STD_FILE_start_date;
                file_end_date    = STD_FILE_end_date;
                // findDateRangeIndices reads the range back from globals, so these must be set
                // before any processStats call.
                globals.setFileStartDate(file_start_date);
                globals.setFileEndDate(file_end_date);
                globals.setDateRangeStart(date_range_start);
                globals.setDateRangeEnd(date_range_end);

                // Day dates follow the date span in the stream, one int each.
                days = new int[STD_FILE_num_days];
                for(int i = 0; i < STD_FILE_num_days; i++){
                    days[i] = narcsDataOutFile.readInt();
                }

                week_starts = new int[STD_FILE_num_weeks];
                week_ends   = new int[STD_FILE_num_weeks];
                // Week bounds are interleaved as start, end, start, end, not stored as two
                // separate blocks.
                for(int i = 0; i < STD_FILE_num_weeks; i++){
                    week_starts[i] = narcsDataOutFile.readInt();
                    week_ends[i]   = narcsDataOutFile.readInt();
                }

                months = new int[STD_FILE_num_months];
                for(int i = 0; i < STD_FILE_num_months; i++){
                    months[i] = narcsDataOutFile.readInt();
                }

                // Placed after all three date arrays are read, since it indexes each of them.
                createDateStrings();

                STD_FILE_number_systems = narcsDataOutFile.readInt();
                num_systems_in_file = STD_FILE_number_systems;


                this.system_names_in_file  = new String[STD_FILE_number_systems];
                system_ids_in_file = new int[STD_FILE_number_systems];

                Vector system_number_vector = new Vector();
                Vector system_index_vector  = new Vector();
                Vector profile_type_vector  = new Vector();
                Vector system_name_vector   = new Vector();
                Vector profile_name_vector  = new Vector();
                num_profiles_in_file = 0;
                String profile_name;
                for(int i = 0; i < STD_FILE_number_systems; i++){
                    system_ids_in_file[i] = narcsDataOutFile.readInt();

                    // Names are a length followed by one int per character, each cast to char,
                    // which keeps its low 16 bits.
                    int theLength = narcsDataOutFile.readInt();
                    this.system_names_in_file[i] = "";
                    for(int j = 0; j < theLength; j++){
                        this.system_names_in_file[i] += (char)narcsDataOutFile.readInt();
                    }

                    // Each system lists its own profiles; they are flattened into one
                    // profile-ordered list, remembering both the system id and the system's
                    // position i.
                    int current_num_prof = narcsDataOutFile.readInt();
                    for(int j = 0; j < current_num_prof; j++){
                        num_profiles_in_file++;
                        int current_prof = narcsDataOutFile.readInt();
                        system_number_vector.addElement(new Integer(system_ids_in_file[i]));
                        system_index_vector.addElement(new Integer(i));
                        profile_type_vector.addElement(new Integer(current_prof));

                        int name_length = narcsDataOutFile.readInt();
                        profile_name = "";
                        for(int k = 0; k < name_length; k++){
                            profile_name = profile_name + (char)narcsDataOutFile.readInt();
                        }

                        //Append the information to the vectors...
                        system_name_vector.addElement(system_names_in_file[i]);
                        profile_name_vector.addElement(profile_name);
                    }
                }


                // Copies the vectors into arrays in the same order, so index i refers to the same
                // profile across all five arrays.
                profile_system_ids_in_file = new int[num_profiles_in_file];
                profile_system_numbers_in_file = new int[num_profiles_in_file];
                profile_profile_types_in_file = new int[num_profiles_in_file];
                profile_system_names_in_file = new String[num_profiles_in_file];
                profile_profile_names_in_file = new String[num_profiles_in_file];
                for(int i = 0; i < num_profiles_in_file; i++){
                    profile_system_ids_in_file[i]     = ((Integer)system_number_vector.elementAt(i)).intValue();
                    profile_system_numbers_in_file[i] = ((Integer)system_index_vector.elementAt(i)).intValue();
                    profile_profile_types_in_file[i]  = ((Integer)profile_type_vector.elementAt(i)).intValue();
                    profile_system_names_in_file[i]   = (String)system_name_vector.elementAt(i);
                    profile_profile_names_in_file[i]  = (String)profile_name_vector.elementAt(i);
                }


            }else{
                // On a wrong id or version the run ends with status 1 before the streams are
                // closed.
                System.out.println("The file type and version of the input file are not correct.");
                System.out.println("File name:  " + input_file_name);
                System.out.println("The <image_request> will be skipped.\n\n");
                System.exit(1);
            }

            // Only reached after a full successful read.
            narcsDataOutFile.close();
            zip_file.close();

        }catch(ZipException ze){
            // ZipException extends IOException, so it must be caught first; both paths print a
            // trace and exit with status 1.
            System.out.println("*** Error reading the NARCS file ***");
            System.out.println("The image will be skipped.\n");
            ze.printStackTrace();
            System.exit(1);
        }catch(IOException ioe){
            System.out.println("*** Error reading the NARCS file ***");
            System.out.println("The image will be skipped.\n");
            ioe.printStackTrace();
            System.exit(1);
        }
    }


    /**
     * Read in the file with necessary information about the baseline period used for the ATG
     *
     */
    private void readBaselineInformation(){
        // Reads the zip entry narcsdir/baseline_info.dat: two leading ints, then a name stored as
        // a length and one int per character. Unlike the header read, errors only print a message
        // and a trace, and the run continues. In that case baseline_name keeps its earlier value,
        // or the part read before the failure if it was already reset.
        String entryName;

        //Data in the stat files
        float STD_FILE_VERSION;

        try{
            ZipFile zip_file = new ZipFile(input_file_name);
            entryName = "narcsdir/baseline_info.dat";
            ZipEntry entry = zip_file.getEntry(entryName);
            DataInputStream narcsDataOutFile = new DataInputStream(zip_file.getInputStream(entry));

            // Both leading ints are read into the same variable only to move past them; just the
            // name is used.
            STD_FILE_VERSION = narcsDataOutFile.readInt();
            STD_FILE_VERSION = narcsDataOutFile.readInt();
            baseline_name    = "";
            int theLength = narcsDataOutFile.readInt();
            for(int j = 0; j < theLength; j++){
                baseline_name += (char)narcsDataOutFile.readInt();
            }

            narcsDataOutFile.close();
            zip_file.close();

        }catch(ZipException ze){
            System.out.println("*** Error reading the NARCS file ***");
            System.out.println("The image will be skipped.\n");
            ze.printStackTrace();
        }catch(IOException ioe){
            System.out.println("*** Error reading the NARCS file ***");
            System.out.println("The image will be skipped.\n");
            ioe.printStackTrace();
        }
    }


    /**
     * Set initial value for some of the parameters needed for creating the images.
     *
     */
    private void initializeImageParameters()
    {
        start_date       = -32768;
        end_date         = -32768;
        data_type        = TEMPERATURE;
        data_pressure    = 1000.0f;
        min_max_option   = NarcsToHighchartsGlobals.DEFAULT;
        counts_min       = 0;
        counts_max       = 10000;
        data_min         = -5.0f;
        data_max         =  5.0f;
        ignore_extreme_values = false;
        time_option      = NarcsToHighchartsGlobals.DAILY;
        show_data_points = false;

        show_bias            = true;
        show_stddev          = true;
        show_rms             = false;
        show_samplesize      = false;
        use_sample_size_cutoff = true;
        sample_size_cutoff   = 0.25f;

        show_baseline_both    = true;
        show_baseline_sea     = false;
        show_baseline_nonsea  = false;
        show_system_both      = true;
        show_system_sea       = false;
        show_system_nonsea    = false;
        show_pass             = true;
        show_fail             = false;
    }




    /**
     * Replace the system and profile names and the line colors of the file's profiles
     * with the ones given in the grouping settings.
     *
     */
    private void replaceSystemAndProfileData(Grouping grouping)
    {
        // Matches a file profile to a grouping profile when both the platform id and the profile
        // id are equal. A null name in the settings leaves the file's name, and every matching
        // settings entry applies in turn, so a later duplicate wins.
        for(int i = 0; i < num_profiles_in_file; i++){
            for(int j = 0; j < grouping.getNumberOfProfiles(); j++){
                ProfileSettings current_profile_settings = grouping.getProfile(j);
                if( current_profile_settings.getPlatformID() == profile_system_ids_in_file[i] &&
                    current_profile_settings.getProfileID()  == profile_profile_types_in_file[i] ) {
                    if(current_profile_settings.getPlatformName() != null){
                        profile_system_names_in_file[i] = current_profile_settings.getPlatformName();
                    }
                    if(current_profile_settings.getProfileName() != null){
                        profile_profile_names_in_file[i] = current_profile_settings.getProfileName();
                    }

                    // Profile key is platform id × 100 + profile id, so platform 12 profile 3
                    // gives 1203; updateDataToDisplay builds visible profile keys the same way,
                    // and both must stay in step.
                    int profile_key = current_profile_settings.getPlatformID() * 100 + current_profile_settings.getProfileID();
                    Color previous_color = globals.getProfileColor(profile_key);
                    // A color is applied only when all three channels were given; java.awt.Color
                    // throws IllegalArgumentException for channels outside 0–255.
                    if(current_profile_settings.getLineColorRed() != -32768 &&
                       current_profile_settings.getLineColorGreen() != -32768 &&
                       current_profile_settings.getLineColorBlue() != -32768){
                        Color current_color = new Color(current_profile_settings.getLineColorRed(),
                                                        current_profile_settings.getLineColorGreen(),
                                                        current_profile_settings.getLineColorBlue());
                        // Written into the shared color table, so it still holds when later
                        // groupings are drawn.
                        globals.setProfileColor(profile_key, current_color);
                    }
                }
            }
        }
    }


    /**
     * Based on the terrain type selected, determine which data need to be displayed
     * in the graphics images.
     *
     * (see the NarcsToHighcharts class for definitions of values and indices)
     *
     * @param grouping_temp The current grouping in Grouping object
     * @param terrain The terrain type displayed for the image
     * @param stat_type The stat type displayed for the image
     *
     */
    private void updateDataToDisplay (Grouping grouping_temp, int terrain, int stat_type)
    {
    //--------------------------------------------
    // Determine which data need to be plotted...
    //--------------------------------------------
        boolean[] terrain_vals = new boolean[3];
        // Each terrain value sets the same index in both arrays, so exactly one k, m pair is true
        // for terrains 0–2, and any other terrain leaves every flag false.
        Arrays.fill(terrain_vals, false);
        boolean[] stat_vals = new boolean[3];
        Arrays.fill(stat_vals, false);
        //terrain 2 uses index 0, terrain 0 index 1 and terrain 1 index 2
        if(terrain == 2){
            terrain_vals[0] = true;
            stat_vals[0]    = true;
        }else if(terrain == 0){
            terrain_vals[1] = true;
            stat_vals[1]    = true;
        }else if(terrain == 1){
            terrain_vals[2] = true;
            stat_vals[2]    = true;
        }
        // The second half is always false, so flags 9–17 are never set.
        boolean[] western_data_vals = new boolean[2];
            western_data_vals[0] = true;
        western_data_vals[1] = false;
        boolean[] show_combination_vals = new boolean[NUM_PIECES];
        Arrays.fill(show_combination_vals, false);
        for(int k = 0; k < terrain_vals.length; k++){
            for(int m = 0; m <stat_vals.length; m++) {
                for(int n = 0; n < western_data_vals.length; n++) {
                    // Flat index n*9 + k*3 + m: terrain 0 sets k = m = 1 with n = 0, so only flag
                    // 4 is true; terrain 2 gives flag 0 and terrain 1 gives flag 8.
                    show_combination_vals[n * 9 + k * 3 + m] = terrain_vals[k] && stat_vals[m] && western_data_vals[n];
                }
            }
        }

    //-------------------------------
    // Store the combinations and the visible profiles in the globals...
    //-------------------------------
        globals.setShowCombination(show_combination_vals);

        // Visible profiles are the grouping's own entries in settings order, keyed as platform id
        // × 100 + profile id whether or not the file holds a matching profile.
        int num_profiles = grouping_temp.getNumberOfProfiles();
        Vector visibleProfileIDs = new Vector(num_profiles);
        int profile_key;
        for(int j = 0; j < num_profiles; j++){
            ProfileSettings current_profile = grouping_temp.getProfile(j);
            profile_key = current_profile.getPlatformID() * 100 + current_profile.getProfileID();
            visibleProfileIDs.addElement(new Integer(profile_key));
        }
        globals.setVisibleProfiles(visibleProfileIDs);
    }



    //---------------------------------------------------------------------------------------------------------------//
    private void printTime()
    {
        // Calendar.HOUR is the 12-hour field (0–11) and no AM/PM marker is added; minutes and
        // seconds are zero-padded, e.g. 3:07:05 followed by a tab.
        Calendar current_time = Calendar.getInstance();
        int hour   = current_time.get(Calendar.HOUR);
        int minute = current_time.get(Calendar.MINUTE);
        int second = current_time.get(Calendar.SECOND);
        String time_string = hour + ":";
        if(minute < 10){ time_string += "0"; }
        time_string += minute + ":";
        if(second < 10){ time_string += "0"; }
        time_string += second + "\t";

        System.out.println(time_string);
    }

}
