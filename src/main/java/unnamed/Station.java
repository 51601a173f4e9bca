/*
 * Plain data holder for one radio station, also serialized by Gson.
 */
package unnamed;

public class Station {

    public String name;
    public String imageUrl;
    public String streamUrl;
    public String subtitle;

}
