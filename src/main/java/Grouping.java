import java.util.Vector;

/**
 * One platform grouping of the settings file: a name and its profiles, in the order given.
 */
public class Grouping
{
    private String name;
    private Vector profiles = new Vector();

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void addProfile(ProfileSettings profile)
    {
        profiles.addElement(profile);
    }

    public ProfileSettings getProfile(int index)
    {
        return (ProfileSettings) profiles.elementAt(index);
    }

    public int getNumberOfProfiles()
    {
        return profiles.size();
    }
}
