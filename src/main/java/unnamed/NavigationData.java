/*
 * Groups a current index with one route point and one header object, each created by the
 * constructor so neither starts out null.
 */
package unnamed;

public class NavigationData {
    public int currentIndex;
    public RoutePoint2 routeData;
    public RouteFileHeader segmentData;

    public NavigationData() {
        currentIndex = 0;
        routeData = new RoutePoint2();
        segmentData = new RouteFileHeader();
    }
}
