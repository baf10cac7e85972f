/**
 * The logo animation: it runs by the clock from the moment it is made.
 */
public class Logo {
    AnuData anuData;
    long startTime;

    public Logo(AnuData anuData) {
        this.anuData = anuData;
        startTime = System.currentTimeMillis();
    }

    public boolean isEndOfAnimation() {
        return !anuData.loop && System.currentTimeMillis() - startTime >= anuData.duration;
    }
}
