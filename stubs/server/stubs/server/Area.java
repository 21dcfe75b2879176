package stubs.server;

/** One area's endpoints of the stand-in back end; listed in {@link Areas#ALL}. */
public interface Area {
    void register(Router router);
}
