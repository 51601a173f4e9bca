package unnamed;

/**
 * Stand-in for the ads SDK's ad request; the stand-in service needs nothing in it.
 */
public class AdQuery {

    public static class Builder {

        public AdQuery build() {
            return new AdQuery();
        }
    }
}
