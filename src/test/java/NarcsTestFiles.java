import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Test helper: writes a small NARCS zip and a settings file in a folder, runs the built program
 * there as its users do, and reads what it printed and wrote. Its main method, given a folder,
 * wrote example/input.file.
 */
public class NarcsTestFiles
{
    public static final int[]      DAYS          = {20240229, 20240301, 20240302, 20240303, 20240304, 20240305, 20240306, 20240307};
    public static final int[][]    WEEKS         = {{20240226, 20240303}, {20240304, 20240310}};
    public static final int[]      MONTHS        = {202402, 202403};
    public static final int[]      TEMP_LEVELS   = {100, 300, 500, 850};
    public static final int[]      WVAP_LEVELS   = {300, 500, 850};
    public static final int[]      SYSTEM_IDS    = {5, 71};
    public static final String[]   SYSTEM_NAMES  = {"Sat A", "Sat B "};
    public static final int[][]    PROFILE_TYPES = {{10}, {10, 11}};
    public static final String[][] PROFILE_NAMES = {{"Retrieval"}, {" Retrieval", "Guess"}};
    public static final String     GROUPING      = "<platform_groupings><grouping><grouping_name>Raobs</grouping_name><profiles>"
        + "<profile><platform_id>5</platform_id><profile_id>10</profile_id></profile>"
        + "<profile><platform_id>71</platform_id><profile_id>10</profile_id></profile>"
        + "<profile><platform_id>71</platform_id><profile_id>11</profile_id></profile>"
        + "</profiles></grouping></platform_groupings>";
    private static final String[]  WINDOWS       = {"daily", "weekly", "monthly"};
    private static final String[]  STATS         = {"bias", "stddev", "rms", "counts"};
    private static final Vector    ENTRIES       = new Vector();  //data entry names, in the order they are numbered

    static {
        for(int w = 0; w < WINDOWS.length; w++){
            for(int s = 0; s < SYSTEM_IDS.length; s++){
                for(int p = 0; p < PROFILE_TYPES[s].length; p++){
                    for(int l = 0; l < TEMP_LEVELS.length + WVAP_LEVELS.length; l++){
                        for(int t = 0; t < STATS.length; t++){
                            String level = l < TEMP_LEVELS.length ? "templevel" + l : "wvaplevel" + (l - TEMP_LEVELS.length);
                            ENTRIES.addElement(WINDOWS[w] + "_system" + s + "_profile" + PROFILE_TYPES[s][p] + "_" + level + "_" + STATS[t] + ".dat");
                        }
                    }
                }
            }
        }
    }

    /**
     * The stored int of a record in a block of a data entry. Counts are 100, but 10 in record 1.
     * A statistic is the entry's number * 1000 + block * 10 + record, but missing (-32768) in
     * record 2 of system 0's profile 10.
     */
    public static int stored(String entry, int block, int record)
    {
        if(entry.endsWith("_counts.dat")){
            return record == 1 ? 10 : 100;
        }
        if(entry.contains("_system0_profile10_") && record == 2){
            return -32768;
        }
        return (ENTRIES.indexOf(entry) + 1) * 1000 + block * 10 + record;
    }

    /** A stored statistic as the program writes it: its thousandths, or null when missing. */
    public static String shown(String entry, int block, int record)
    {
        int value = stored(entry, block, record);
        return value == -32768 ? "null" : String.valueOf((float) value / 1000.0f);
    }

    /** The shown records first to last of a block, as a series' data list holds them. */
    public static String data(String entry, int block, int first, int last)
    {
        String list = shown(entry, block, first);
        for(int r = first + 1; r <= last; r++){
            list += ", " + shown(entry, block, r);
        }
        return list;
    }

    public static void main(String[] args) throws IOException
    {
        writeInputFile(new File(args[0]), "", "");
    }

    /**
     * Writes input.file in the folder: the header, the baseline and every data entry, but none of
     * those whose names match left_out and only the first block of those that match cut_short.
     */
    public static void writeInputFile(File folder, String left_out, String cut_short) throws IOException
    {
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, "input.file")));
        DataOutputStream out = new DataOutputStream(zip);
        zip.putNextEntry(new ZipEntry("narcsdir/header.dat"));
        writeInts(out, new int[] {78638165, 30, 0, 0, TEMP_LEVELS.length, WVAP_LEVELS.length, 0, 0});
        for(int i = 0; i < TEMP_LEVELS.length; i++){ out.writeInt(TEMP_LEVELS[i] * 1000); }
        for(int i = 0; i < WVAP_LEVELS.length; i++){ out.writeInt(WVAP_LEVELS[i] * 1000); }
        writeInts(out, new int[] {DAYS.length, WEEKS.length, MONTHS.length, DAYS[0], DAYS[DAYS.length - 1]});
        writeInts(out, DAYS);
        for(int i = 0; i < WEEKS.length; i++){ writeInts(out, WEEKS[i]); }
        writeInts(out, MONTHS);
        out.writeInt(SYSTEM_IDS.length);
        for(int s = 0; s < SYSTEM_IDS.length; s++){
            out.writeInt(SYSTEM_IDS[s]);
            writeString(out, SYSTEM_NAMES[s]);
            out.writeInt(PROFILE_TYPES[s].length);
            for(int p = 0; p < PROFILE_TYPES[s].length; p++){
                out.writeInt(PROFILE_TYPES[s][p]);
                writeString(out, PROFILE_NAMES[s][p]);
            }
        }
        out.flush();
        zip.putNextEntry(new ZipEntry("narcsdir/baseline_info.dat"));
        writeInts(out, new int[] {0, 0});
        writeString(out, "Baseline");
        for(int e = 0; e < ENTRIES.size(); e++){
            String entry = (String) ENTRIES.elementAt(e);
            int records = entry.startsWith("daily") ? DAYS.length : entry.startsWith("weekly") ? WEEKS.length : MONTHS.length;
            int blocks  = entry.matches(cut_short) ? 1 : 18;
            if(entry.matches(left_out)){ continue; }
            out.flush();
            zip.putNextEntry(new ZipEntry("narcsdir/" + entry));
            for(int block = 0; block < blocks; block++){
                for(int r = 0; r < records; r++){ out.writeInt(stored(entry, block, r)); }
            }
        }
        out.close();
    }

    private static void writeInts(DataOutputStream out, int[] values) throws IOException
    {
        for(int i = 0; i < values.length; i++){ out.writeInt(values[i]); }
    }

    private static void writeString(DataOutputStream out, String text) throws IOException
    {
        out.writeInt(text.length());
        for(int i = 0; i < text.length(); i++){ out.writeInt(text.charAt(i)); }
    }

    /** settings.file text with the Raobs grouping, the 500 hPa level and these graph settings. */
    public static String settings(String graphSettings)
    {
        return "<settings>" + GROUPING + "<pressures><level><pressure>500</pressure></level></pressures>"
            + "<graph_settings>" + graphSettings + "</graph_settings></settings>";
    }

    /** What one run printed and wrote; output is null when it wrote no output.file. */
    public static class Run
    {
        public int    status;
        public String printed;
        public String output;
    }

    /** Writes settings.file (unless null) and input.file (unless there) in the folder and runs the program there. */
    public static Run run(File folder, String settings, String... args) throws Exception
    {
        if(settings != null){
            Files.write(new File(folder, "settings.file").toPath(), settings.getBytes("UTF-8"));
        }
        if(!new File(folder, "input.file").exists()){
            writeInputFile(folder, "", "");
        }
        Vector command = new Vector();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        command.add("-cp");
        command.add(new File("target/classes").getAbsolutePath());
        command.add("NarcsToHighcharts");
        for(int i = 0; i < args.length; i++){ command.add(args[i]); }
        Process process = new ProcessBuilder(command).directory(folder).redirectErrorStream(true).start();
        Run run = new Run();
        run.printed = read(process.getInputStream());
        run.status  = process.waitFor();
        File output = new File(folder, "output.file");
        run.output  = output.exists() ? new String(Files.readAllBytes(output.toPath()), "UTF-8") : null;
        return run;
    }

    /** Runs as run does, in the folder, and returns output.file after checking the run ended with status 0. */
    public static String output(File folder, String settings, String... args) throws Exception
    {
        Run run = run(folder, settings, args);
        if(run.status != 0){
            throw new AssertionError("status " + run.status + ": " + run.printed);
        }
        return run.output;
    }

    private static String read(InputStream in) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for(int n = in.read(buffer); n != -1; n = in.read(buffer)){ bytes.write(buffer, 0, n); }
        return bytes.toString("UTF-8");
    }

    /** The script of one graph: from its container's call to the next one. */
    public static String graph(String output, String container)
    {
        int start = output.indexOf("$('#" + container + "')");
        if(start == -1){
            throw new AssertionError("no graph " + container);
        }
        int end = output.indexOf("$('#", start + 1);
        return output.substring(start, end == -1 ? output.length() : end);
    }

    /** The data list of the series with that name in a graph's script. */
    public static String series(String graph, String name)
    {
        int start = graph.indexOf("name: '" + name + "',");
        if(start == -1){
            throw new AssertionError("no series " + name + " in " + graph);
        }
        start = graph.indexOf("data: [", start) + "data: [".length();
        return graph.substring(start, graph.indexOf("]", start)).trim();
    }
}
