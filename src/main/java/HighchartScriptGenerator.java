/*
 * Builds the JavaScript for one Highcharts line chart of a single statistic at one pressure level,
 * reading the numbers from fixed-size records of big-endian ints inside a zip archive.
 * generateGraph drives everything: buildProfiles reads and masks one statistic profile per visible
 * system and profile-type combination, findStatisticMinMax sets the y range, and
 * removeUnwantedData masks again against that range. It then writes title, colors, x axis, y axis
 * and series, in that order, to the PrintWriter given at construction. The global options all come
 * from a NarcsToHighchartsGlobals created per generator, and min_stat and max_stat are shared by
 * the masking and the y-axis output.
 */
import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class HighchartScriptGenerator {
	private String grouping_name;
	private int terrain; 
	private int stat_type;
	private int data_type;
	private float pressure;
	private boolean is_longterm_plot;
	private String baseline_name;
	private int num_days;
	private int num_weeks;
	private int num_months;
	/**
	 * Inclusive bounds into each file record; buildProfile keeps only values
	 * date_start_index..date_end_index, so both must lie inside the record count for the chosen
	 * time window.
	 */
	private int date_start_index;
	private int date_end_index;
	private String[] date_strings;
	private String[] profile_names;
	private int[] dates;
	private int[] profile_system_ids;
	private int[] profile_system_numbers;
	private int[] profile_types;
	private float[] pressures;
	/**
	 * Holds NarcsDataProfile objects in the order buildProfiles adds them; series and legend
	 * colors follow this order.
	 */
	private Vector visible_profile_vector;
	private int min_count;
	private int max_count;
	/**
	 * Used both as the y-axis bounds written out and as the range outside which values are masked
	 * when extreme values are ignored.
	 */
	private float min_stat;
	private float max_stat;
	private NarcsToHighchartsGlobals globals;
	private final int BIAS = 0;
	private final int STDDEV = 1;
	private final int RMS = 2;
	private final int SAMPLE_SIZE = 3;
	private final int SYSTEM = 0;
	private final int RETRIEVAL = 1;
	private final int GUESS = 2;
	private final int FORECAST = 3;
	private final int MICROWAVE = 4;
	private final int INFRARED = 5;
	private final int RAW_DRY = 6;
	private final int NUM_PIECES = 18; //the number of instruments + sources; the size of the showCombination array
	private PrintWriter pw;
	private PrintWriter out;
	private String file_name;
   
	/**
	 * The arrays are kept as references, not copied, so later changes by the caller show up in the
	 * next generateGraph call.
	 */
	public HighchartScriptGenerator(PrintWriter out,
									String grouping_name,
									float pressure,
									int terrain,
									int stat_type,
									int data_type,
									boolean is_longterm_plot,
									String baseline_name,
									int num_days,
									int num_weeks,
									int num_months,
									String[] profile_names,
									int[] profile_system_ids,
									int[] profile_system_numbers,
									int[] profile_types,
									int date_start_index,
									int date_end_index,
									String[] date_strings,
									int[] dates,
									float[] pressures)
	{
		this.out = out;
		this.grouping_name = grouping_name;
		this.pressure = pressure; //hPa level  
		this.terrain = terrain;   //land, sea, both 
		this.stat_type  = stat_type;  //bias, std dev, rms 
		this.data_type = data_type;  //temperature, water vapor
		this.is_longterm_plot = is_longterm_plot;
		this.pressures = pressures;
		this.baseline_name = baseline_name;
		this.num_days = num_days;
		this.num_weeks = num_weeks;
		this.num_months = num_months;
		this.profile_names = profile_names;
		this.profile_system_ids = profile_system_ids;
		this.profile_system_numbers = profile_system_numbers;
		this.profile_types = profile_types;
		this.date_start_index = date_start_index;
		this.date_end_index = date_end_index;
		this.date_strings = date_strings;
		this.dates = dates;
		this.globals = new NarcsToHighchartsGlobals();
		this.visible_profile_vector = new Vector();
   }
   
   /**
    * Writes one Highcharts call to out. With no profiles, no graph is written.
    */
   public void generateGraph()
   {
	// Clearing first lets generateGraph be called more than once on the same generator without
	// series piling up.
	visible_profile_vector.removeAllElements();//clear out any previous profiles
		
	// The y range is unbounded until findStatisticMinMax, so the first masking drops no extreme value.
	min_stat = -Float.MAX_VALUE;
	max_stat = Float.MAX_VALUE;
	buildProfiles();
	if (visible_profile_vector.size() == 0) return;
	// The range must be known before removeUnwantedData, which masks every value outside it.
	findStatisticMinMax();
	removeUnwantedData();

	//draw everything
	drawTitle();
	// drawTitle opens the "$('#id').highcharts({" call and the final "})" below closes it, so
	// these writers must run in this order.
	drawLegend();
	drawXAxis();

	// min and max are written as Java floats, for example -5.0 and 5.0 when the fallback range is
	// used.
	out.println("        yAxis: {");
	out.println("          max: " + max_stat + ",");
	out.println("          min: " + min_stat + ",");
	out.println("             title: {");

	//the y axis title text
	if(stat_type == globals.BIAS)               {out.println("                 text: 'BIAS'");}
	else if(stat_type == globals.STDDEV)        {out.println("                 text: 'STDDEV'");}
	else if(stat_type == globals.RMS)           {out.println("                 text: 'RMS'");}

	out.println("             },");

	out.println("             plotLines: [{");

	out.println("                 value: 0,");
	out.println("                 width: 1,");
	out.println("                 color: '#808080'");
	out.println("             }]");
	out.println("        },");

	out.println("        tooltip: {");
	out.println("            valueSuffix: ''");
	out.println("        },");

	out.println("        legend: {");
	out.println("            layout: 'horizontal',");
	out.println("            align: 'center',");
	out.println("            verticalAlign: 'bottom',");
	out.println("            borderWidth: 0");
	out.println("        },");

	out.flush();

	//draw the data series

	drawMainGraph();

	// Closes the last series object and the series array opened by drawMainGraph's "series: [{".
	out.println("\n        }]");
	out.println("    })");

	out.flush();

   }

   private void drawTitle()
   {
	//----------------------------------------------------------- Title
	String level_description = "";
	// The container id is the grouping name plus terrain, data type, statistic and truncated
	// pressure, for example "Arctic" over sea, temperature, bias and 500.7 hPa gives
	// "Arctic_Sea_Temperature_Bias_500hPa".
	String grp  = grouping_name;

	if(terrain == globals.SEA)        {grp += "_Sea";}
	else if(terrain == globals.LAND)  {grp += "_Land";}
	else if(terrain == globals.BOTH)  {grp += "_LandAndSea";}

	if (data_type == globals.TEMPERATURE)
	{
		grp += "_Temperature";
		level_description = "Temperature " + (int)pressure + " hPa Level Statistics";
	}
	else if(data_type == globals.WATER_VAPOR)
	{
		grp += "_WaterVapor";
		level_description = "Water Vapor Percent Error " + (int)pressure + " hPa Level Statistics";
	}

	if(stat_type == globals.BIAS)     {grp += "_Bias";}
	else if(stat_type == globals.STDDEV)   {grp += "_StdDev";}
	else if(stat_type == globals.RMS)      {grp += "_RMS";}
	String container_id = grp + "_" + (int)pressure + "hPa";
	out.println("    $('#" + container_id + "').highcharts({");

	//zooming is always enabled
	is_longterm_plot = true;
	// The assignment above makes this always true and leaves the field true afterward, so zoomType
	// 'x' is always emitted.
	if(is_longterm_plot)
	{
		out.println("        chart: {");
		out.println("           zoomType: 'x'");
		out.println("        },");
	}
	out.println("        title: {");
	out.println("            text: 'NOAA/NESDIS/STAR NPROVS Collocation Summary Statistics (NARCS)',");
	out.println("        },");

	// The subtitle string opens a JavaScript quote here and each stat_type branch closes it; if
	// stat_type matches no branch the quote is left open.
	String subtitle = "            text: '" + level_description + ", ";
	if(terrain == globals.SEA)        {subtitle += "Sea,";}
	else if(terrain == globals.LAND)  {subtitle += "Land,";}
	else if(terrain == globals.BOTH)  {subtitle += "Land and Sea,";}

	if(stat_type == globals.BIAS)     {subtitle += " Bias'";}
	else if(stat_type == globals.STDDEV)   {subtitle += " Std Dev'";}
	else if(stat_type == globals.RMS)      {subtitle += " RMS'";}

	out.println("        subtitle: {");
	out.println(subtitle + ",");
	out.println("            style: {");
	out.println("            color: '#FF0000',");
	out.println("            fontWeight: 'bold'");
	out.println("            },");
	out.println("            x: -20 //center");
	out.println("        },");
	out.flush();

   }

   private void drawXAxis()
   {
	//------------------------------------------------------- x axis

	out.println("        xAxis: {");

	// Each date string becomes a quoted category, comma-separated, with "]," after the last one.
	out.print("            categories: [");

	for(int i=0;i<date_strings.length;i++)
	{
		out.print("'" + date_strings[i] + "'");
		if(i == date_strings.length-1) {out.print("],");}
		if(i != date_strings.length && i != date_strings.length-1) {out.print(", ");}
		// Puts a line break after indices 0, 6, 12 and so on, only to keep the output readable.
		if(i%6 == 0)
		{
			out.println(" ");
		}
	}

	out.println("            labels: {");
	out.println("                rotation: 90");
	out.println("            },");
	out.println("            minorGridLineDashStyle: 'longdash',");
	out.println("            minorTickInterval: 'auto',");
	out.println("            minorTickWidth: 0,");
	out.println("            plotLines: [{");
	out.println("                dashStyle: 'longdash',");
	out.println("                value: 0,");
	out.println("                width: 1,");
	out.println("                color: '#808080'");
	out.println("            }]");
	out.println("        },");
	out.flush();

   }


   private void drawMainGraph()
   {
	// Each profile becomes one series object; data values of -32768 are written as null so
	// Highcharts leaves a gap at that date.
	out.println("        series: [{");

	for(int i=0;i<visible_profile_vector.size();i++)
	{
		NarcsDataProfile profile = (NarcsDataProfile) visible_profile_vector.elementAt(i);
		String name = profile.getLabel();
		out.println("            name: '" + name + "',");

		out.println("data: [");

		float [] values = profile.getValues();

		for(int j=0;j<values.length;j++)
		{
			if(j != values.length -1)
			{
				if(values[j] != -32768.0F)
				out.print(values[j] + ", ");
			else
				out.print("null, ");
			}
			else  //last value is special; requires ']'
			{
				if(values[j] != -32768.0F)
				out.print(values[j] + "] ");
			else
				{out.print("null] ");}
			}
		}

		// Objects are separated by "}, { " and no separator follows the last one, because
		// generateGraph writes the closing "}]".
		if (i != visible_profile_vector.size() - 1)
		{
			out.println("}, { ");
		}
	}

	out.flush();
   }

   /**
    * Writes only the colors array, one entry per distinct system and profile-type pair, in
    * first-seen order.
    */
   public void drawLegend()
   {
	Vector<Integer> profileCombinationVector = new Vector<Integer>();
	Vector<String> profileNameVector = new Vector<String>();
	Vector<NarcsDataProfile> dataProfileVector = new Vector<NarcsDataProfile>();

	//figure out which labels to draw
	for(int i=0;i<visible_profile_vector.size();i++)
	{
	    NarcsDataProfile profile = (NarcsDataProfile) visible_profile_vector.elementAt(i);

	    // The pair is packed as systemID*100 + profileType, for example system 71 with type 10
	    // gives 7110, the same key form that buildProfiles decodes.
	    int profileNumber = profile.getSystemID()*100 + profile.getProfileType();
	    Integer profileNumberInteger = new Integer(profileNumber);
	    
	    if(!profileCombinationVector.contains(profileNumberInteger))
	    {
		profileCombinationVector.addElement(profileNumberInteger);
		profileNameVector.addElement(profile.getLabel());
		dataProfileVector.addElement(profile);
	    }

	}

	//----------------------------------------------------set up the colors
	//custom colors, one per profile combination
	out.print("        colors: ['#");

	for(int i=0;i<profileCombinationVector.size();i++)
	{
	    int combination = profileCombinationVector.elementAt(i);
	    Color color = globals.getProfileColor(combination);

	    // Each channel becomes two lowercase hex digits, so Color(255, 0, 128) is written as
	    // 'ff0080'.
	    out.print(String.format("%02x", color.getRed()) + 
		      String.format("%02x", color.getGreen()) +
		      String.format("%02x", color.getBlue()));

	    if (i != profileCombinationVector.size()-1)
	    {
		out.print("', '#");
	    }
	}

	out.println("'],");
	out.flush();

   }

   /**
    * Fills visible_profile_vector with one masked statistic profile for each visible key and each
    * enabled combination index that could be read.
    */
   private void buildProfiles()
   {
       Vector visibleProfiles = globals.getVisibleProfiles();
       
       //outer loop on the combinations
       for(int i=0;i<visibleProfiles.size();i++)
       {
	   // Keys are decoded as key/100 and key%100, so 7110 gives systemID 71 and profileType 10.
	   int key = (Integer) visibleProfiles.elementAt(i);
	   int systemID = key/100;
	   int profileType = key%100;
	   int systemNumber = -32768;

	   // Maps the system ID to the number used in file names; if several entries match, the last
	   // one wins, and -32768 means no match.
	   for(int j=0;j<profile_system_ids.length;j++)
	   {
	       if(systemID == profile_system_ids[j])
	       {
		   systemNumber = profile_system_numbers[j];
	       }
	   }

	   // Keys whose system ID has no number are skipped.
	   if (systemNumber != -32768)
	   {
	       boolean[] showCombination = globals.getShowCombination();

	       //inner loop on the type data
	       for(int k=0;k<NUM_PIECES;k++)
	       {
		   // k is also the record index inside the data file, so only enabled indices 0..17 are
		   // read.
		   if(showCombination[k])
		   {
		       NarcsDataProfile statisticProfile = null;
		       NarcsDataProfile countProfile = null;

		       //count data is needed for masking
		       countProfile = buildProfile(systemID,
						   systemNumber,
						   profileType,
						   globals.SAMPLE_SIZE,
						   k,
						   null);
		       
		       // stat_type must be BIAS, STDDEV or RMS; otherwise statisticProfile stays null and
		       // the combination is left out below, as is one whose entry is missing or unreadable.
		       if(stat_type == globals.BIAS)
			   statisticProfile = buildProfile(systemID,
							   systemNumber,
							   profileType,
							   globals.BIAS,
							   k,
							   countProfile);
		       
		       if(stat_type == globals.STDDEV)
			   statisticProfile = buildProfile(systemID,
							   systemNumber,
							   profileType,
							   globals.STDDEV,
							   k,
							   countProfile);
		       
		       if(stat_type == globals.RMS)
			   statisticProfile = buildProfile(systemID,
							   systemNumber,
							   profileType,
							   globals.RMS,
							   k,
							   countProfile);
		       // The count profile is needed both for masking here and for the second masking in
		       // removeUnwantedData.
		       if (statisticProfile == null || countProfile == null) continue;

		       // min_stat and max_stat are still unbounded at this point, so this pass masks only
		       // by sample size.
		       NarcsDataProfile maskedStatisticProfile = removeUnwantedStatisticData(statisticProfile,
											     countProfile);
		       
		       visible_profile_vector.add(maskedStatisticProfile);
		   }
	       }
	   }
       }
       
   } //end



   /*---------------------------------------------------------------------------
    currentCombination:  this value goes from 0 to 17
    -------------------------------------------------------------------------*/
   private NarcsDataProfile buildProfile(int systemID,
					 int systemNumber,
					 int profileType,
					 int statisticType,
					 int currentCombination,
					 NarcsDataProfile statisticProfile)
   {
       NarcsDataProfile returnProfile = null;

       //build the directory and file name
       //example: /monthly_system71_profile10_templevel8_bias.dat
       String file_name = "input.file";
       // The zip entry name is this folder plus the file path built below, for example
       // "narcsdir/daily_system71_profile05_templevel8_bias.dat".
       String directory = "narcsdir";  //this is the "folder" in the zip
   
       //span the time window
       int timeWindow = globals.getTimeWindow();

       //build the directory and full file name
       String file = "/";

       if(timeWindow == globals.DAILY)        {file += "daily";}
       else if(timeWindow == globals.WEEKLY)  {file += "weekly";}
       else                                   {file += "monthly";}

       file += "_system" + systemNumber;

       // Profile types below 10 are zero-padded to two digits, so 5 becomes "_profile05_".
       if(profileType < 10) {file += "_profile0" + profileType + "_";}
       else                 {file += "_profile" + profileType + "_";}

       // The level is the index of the last entry in pressures equal to pressure; if none matches
       // it stays 0 and level 0 is read.
       int level = 0;

       if(data_type == globals.TEMPERATURE)
       {
	   file += "templevel";

	   for(int i=0;i<pressures.length;i++)
	   {
	       if(pressures[i] == pressure) {level = i;}
	   }
       }
       else if(data_type == globals.WATER_VAPOR)
       {
	   file += "wvaplevel";
	   for(int i=0;i<pressures.length;i++)
	   {
	       if(pressures[i] == pressure) {level = i;}
	   }
       }

       file += level;

       // statisticType must be one of these four or the name gets no suffix and no entry will
       // match.
       if(statisticType == globals.BIAS)        {file += "_bias.dat";}
       else if(statisticType == globals.STDDEV) {file += "_stddev.dat";}
       else if(statisticType == globals.RMS)    {file += "_rms.dat";}
       else if(statisticType == globals.SAMPLE_SIZE)    {file += "_counts.dat";}

       DataInputStream dis = null;
       ZipFile zf = null;

       // An IOException from opening or reading the archive is printed and null is returned;
       // finally always closes the archive.
       try
       {
           // When the archive file or the entry does not exist, dis stays null and null is returned.
           if (file_name != null)
           {
	       File temp = new File(file_name);

		   // open the data file inside the zip archive
	       if (temp.exists())
	       {
	           try
	           {
	               zf = new ZipFile(file_name);
		       
	               // getEntry returns null for a missing entry, so dis stays null and the method
	               // returns null.
	               ZipEntry entry = zf.getEntry(directory + file);
	               if (entry != null) dis = new DataInputStream(zf.getInputStream(entry));
	            } 
	           catch (ZipException e)
	           {
	               e.printStackTrace();
	           }
	       }
    
           }
        
           if(dis != null)
           {
	       byte [] buffer;
	       int offset = 0;
	
	       // The record length follows the time window, falling back to num_days when the window
	       // is neither weekly nor monthly.
	       int num_records = num_days;
	
	       if(globals.getTimeWindow() == globals.WEEKLY)    {num_records = num_weeks;}
	       else if(globals.getTimeWindow() == globals.MONTHLY) {num_records = num_months;}

	       buffer = new byte[num_records*4];  //each value is 4 bytes
	
	       // The file holds the combinations back to back, each num_records*4 bytes, so with 30
	       // records combination 2 starts at byte 240.
	       offset = currentCombination*buffer.length;
		
	       dis.skipBytes(offset);
		// A file shorter than offset plus one record makes readFully throw EOFException, which is
		// caught below, so null is returned.
		dis.readFully(buffer);

		int [] values = new int[num_records];

		float [] modifiedValues = new float[num_records];

		//read the big endian ints back out of the buffer
		
		DataInputStream iStream = new DataInputStream(new ByteArrayInputStream(buffer));

		for(int i=0;i<num_records;i++)
		{
		    // The buffer holds big-endian ints, the byte order DataInputStream reads.
		    values[i] = iStream.readInt();

		    //raw values in integer format; scale by 1000
		    if(values[i] == -32768) 
			modifiedValues[i] = -32768.0F;        //bad data keeps the missing flag
		    else if(statisticType == globals.SAMPLE_SIZE) //don't divide by 1000 for sample counts
			modifiedValues[i] = values[i];
		    else
			modifiedValues[i] = (float)values[i]/1000.0F;          //need to go through float to get decimals back
		 
		}

		iStream.close();

		//may need to chop off dates before start date and after end date
		float [] finalValues = new float[date_end_index - date_start_index + 1];

		// With start 3 and end 9 the result holds 7 values; indices outside the record throw an
		// unchecked exception that is not caught here.
		for(int i=date_start_index;i<=date_end_index;i++)
		{
		finalValues[i - date_start_index] = modifiedValues[i];
		}

		// The label is the last profile name whose system ID and profile type both match, or
		// "system name" if none does.
		String label = "system name";

		//find the label for this system and profile type
		for(int i=0;i<profile_names.length;i++)
		{
		    if(systemID == profile_system_ids[i] && profileType == profile_types[i])
		    {
			label = profile_names[i];
		    }
		}

		// The profile passed in as statisticProfile is the count profile when reading a statistic
		// and null when reading counts.
		returnProfile = new NarcsDataProfile(finalValues,
					     Color.black,
					     systemID,
					     systemNumber,
					     profileType,
					     statisticType,
					     currentCombination,
					     0,
					     0,
					     label,
					     statisticProfile);

		dis.close();
           }
        } 
       catch (IOException e) 
       {
           e.printStackTrace();
       }
       finally
       {
           // Closing the archive also closes the entry stream that a failed read left open.
           try { if (zf != null) zf.close(); }
           catch (IOException e) { e.printStackTrace(); }
       }
    
       return returnProfile;
   }

   //mask each profile against its own sample size profile
   private void removeUnwantedData()
   {
	for(int i=0;i<visible_profile_vector.size();i++)
	{
	    NarcsDataProfile currentProfile = (NarcsDataProfile) visible_profile_vector.elementAt(i);
	    // Relies on getSampleSizeProfile returning the count profile that buildProfile passed to
	    // the constructor.
	    NarcsDataProfile finalProfile = removeUnwantedStatisticData(currentProfile, currentProfile.getSampleSizeProfile());
	    visible_profile_vector.setElementAt(finalProfile, i);
	}
   }

   /**
    * Masks the profile's own object and returns it, setting a value to -32768 when it lies outside
    * min_stat..max_stat or when that date's count is below the cutoff.
    */
   private NarcsDataProfile removeUnwantedStatisticData(NarcsDataProfile profile,
							NarcsDataProfile sampleSizeProfile)
   {
       NarcsDataProfile returnProfile = profile;

       boolean ignoreExtremeValues = globals.getIgnoreExtremeValues();

	float [] values = returnProfile.getValues();
	
	// Both arrays are indexed by the same i, so the statistic and count profiles must cover the
	// same date slice, as buildProfile makes them.
	float [] sampleSizeValues = sampleSizeProfile.getValues();
	//find sample size average
	int totalSampleSize = 0;
	int numberOfDaysWithData = 0;
	
	for(int i=0;i<sampleSizeValues.length;i++)
	{
	    if(sampleSizeValues[i] != -32768.0F) 
	    {
		// The compound assignment truncates each float count into the int total.
		totalSampleSize += sampleSizeValues[i];
		numberOfDaysWithData += 1;
	    }
	}
	
	// If every count is missing this is 0/0, giving NaN; the cutoff is then NaN, no count compares
	// below it, and nothing is masked by sample size.
	float averageSampleSize = (float)totalSampleSize/(float)numberOfDaysWithData;
	// Counts 10, missing and 30 average 20, so a cutoff factor of 0.5 gives 10 and any date with
	// fewer than 10 samples is masked.
	float sampleSizeCutoff = averageSampleSize*globals.getSampleSizeCutoff();
	
	for(int i=0;i<values.length;i++)
	{
	    //see if outside min/max values
	    if(ignoreExtremeValues)
	    {
		// The check uses min_stat and max_stat, the final y range once findStatisticMinMax has run.
		if(values[i] < min_stat || values[i] > max_stat)
		{
		    values[i] =  -32768.0F;
		}
	    }

	    //see if below sample size cutoff
	    if(globals.getUseSampleSizeCutoff())
	    {
		// A missing count of -32768 is always below a positive cutoff, so such dates are masked
		// whenever the cutoff is in use.
		if(sampleSizeValues[i] < sampleSizeCutoff)
		{
		    values[i] =  -32768.0F;
		}
	    }
	}

	returnProfile.setValues(values);
	
	return returnProfile;
   }

   /**
    * Sets min_stat and max_stat from the default or manual settings for this statistic and data
    * type, or otherwise from the data.
    */
   private void findStatisticMinMax()
   {
       min_stat = -5;
       max_stat = 5;

       //user specified default values for min and max stats
       if(globals.getMinMaxOption() == globals.DEFAULT)
       {
	   min_stat = globals.getStatDefaultMinimum(stat_type, data_type);
	   max_stat = globals.getStatDefaultMaximum(stat_type, data_type);
       }

       //user specified manual values for min and max stats
       else if(globals.getMinMaxOption() == globals.MANUAL)
       {
	   min_stat = globals.getStatManualMinimum(stat_type, data_type);
	   max_stat = globals.getStatManualMaximum(stat_type, data_type);
       }
   
       //use the automatic min max stat options
       else
       {
	   // Starting at the opposite extremes lets any real value replace them; if none does, the
	   // sentinel check below restores -5..5.
	   min_stat = 9.999999E06F;
	   max_stat = -9.999999E06F;
	
	   for(int i=0;i<visible_profile_vector.size();i++)
	   {
	       NarcsDataProfile profile = (NarcsDataProfile) visible_profile_vector.elementAt(i);

	       // Compares with this class's own SAMPLE_SIZE constant, 3, not the globals value.
	       if(profile.getStatType() != SAMPLE_SIZE)
	       {
		   float minimumValue = profile.getMinimumValue();
		   float maximumValue = profile.getMaximumValue();
		   // A profile reporting -32768 as its minimum or maximum is treated as having no data.
		   if(minimumValue != -32768.0F)
		       min_stat = Math.min(min_stat, minimumValue);
		   
		   if(maximumValue != -32768.0F)
		       max_stat = Math.max(max_stat, maximumValue);
	       }
	   }
	
	   //if thats not working, use the default values
	   if(min_stat == 9.999999E06F  ||
	       min_stat == -9.999999E06F ||
	       max_stat == 9.999999E06F  ||
	       max_stat == -9.999999E06F)
	   {
	       // For example, when every profile is fully masked, min_stat stays 9.999999E06 and this
	       // fallback range is used.
	       min_stat = -5;
	       max_stat = 5;

	   }
	   
	   //if THAT's not working, use some values
	   if(min_stat == 0 && max_stat == 0) {min_stat = -10; max_stat = 10;}
	
       }
       
   }
}
