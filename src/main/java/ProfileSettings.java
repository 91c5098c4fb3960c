/**
 * The settings of one profile in a grouping. Names stay null and numbers -32768 until they are set.
 */
public class ProfileSettings
{
    /**
     * The names and ids are each set separately; nothing here checks that a given pair was set
     * together.
     */
    private String platform_name    = null;
    private String profile_name     = null;
    private int    platform_id      = -32768;
    private int    profile_id       = -32768;
    /**
     * The color is kept as three separate ints with no range check; a reader can test each one
     * against -32768 to tell whether that component was set.
     */
    private int    line_color_red   = -32768;
    private int    line_color_green = -32768;
    private int    line_color_blue  = -32768;

    public String getPlatformName()                { return platform_name; }
    public void   setPlatformName(String name)     { platform_name = name; }
    public String getProfileName()                 { return profile_name; }
    public void   setProfileName(String name)      { profile_name = name; }
    public int    getPlatformID()                  { return platform_id; }
    public void   setPlatformID(int id)            { platform_id = id; }
    public int    getProfileID()                   { return profile_id; }
    public void   setProfileID(int id)             { profile_id = id; }
    public int    getLineColorRed()                { return line_color_red; }
    public void   setLineColorRed(int value)       { line_color_red = value; }
    public int    getLineColorGreen()              { return line_color_green; }
    public void   setLineColorGreen(int value)     { line_color_green = value; }
    public int    getLineColorBlue()               { return line_color_blue; }
    public void   setLineColorBlue(int value)      { line_color_blue = value; }
}
