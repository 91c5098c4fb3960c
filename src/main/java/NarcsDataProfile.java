import java.awt.Color;

/**
 * The values of one statistic for one system and profile type over the chosen dates, with the
 * sample size profile that masks them. -32768.0F marks a missing value.
 */
public class NarcsDataProfile
{
    private float[] values;
    private int     system_id;
    private int     profile_type;
    private int     stat_type;
    private String  label;
    private NarcsDataProfile sample_size_profile;

    /**
     * The color, system number, combination and the two values after it (given as 0) are
     * accepted as the generator passes them; nothing reads them back.
     */
    public NarcsDataProfile(float[] values, Color color, int system_id, int system_number, int profile_type,
                            int stat_type, int combination, int first_unused, int second_unused,
                            String label, NarcsDataProfile sample_size_profile)
    {
        this.values = values;
        this.system_id = system_id;
        this.profile_type = profile_type;
        this.stat_type = stat_type;
        this.label = label;
        this.sample_size_profile = sample_size_profile;
    }

    /**
     * Returns the array itself, not a copy.
     */
    public float[] getValues()                      { return values; }
    public void    setValues(float[] values)        { this.values = values; }
    public String  getLabel()                       { return label; }
    public int     getSystemID()                    { return system_id; }
    public int     getProfileType()                 { return profile_type; }
    public int     getStatType()                    { return stat_type; }
    public NarcsDataProfile getSampleSizeProfile()  { return sample_size_profile; }

    /**
     * The smallest value that is not missing, or -32768.0F when every value is missing.
     */
    public float getMinimumValue()
    {
        float minimum = -32768.0F;
        for(int i = 0; i < values.length; i++){
            if(values[i] != -32768.0F && (minimum == -32768.0F || values[i] < minimum)){
                minimum = values[i];
            }
        }
        return minimum;
    }

    /**
     * The largest value that is not missing, or -32768.0F when every value is missing.
     */
    public float getMaximumValue()
    {
        float maximum = -32768.0F;
        for(int i = 0; i < values.length; i++){
            if(values[i] != -32768.0F && (maximum == -32768.0F || values[i] > maximum)){
                maximum = values[i];
            }
        }
        return maximum;
    }
}
