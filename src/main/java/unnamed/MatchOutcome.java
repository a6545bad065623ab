package unnamed;

/** One fix matched by RouteMatcher: where it attached, and the guidance at that place. */
public class MatchOutcome {
    public RouteLocationSnapshot info;
    /** Null while the fix is off the route. */
    public RouteGuidanceEventPoint guidance;
    /** The route point at the attached place (type 2 or 5: a special event there). */
    public BusPacket point;
}
