package stubs.server;

/**
 * Stands in for the hot-patch service's query (sophix/patch/query): there is never a patch.
 */
public final class SophixApi implements Area {
    @Override
    public void register(Router router) {
        router.on("sophix/patch/query", req -> Reply.json(200, java.util.Map.of("hasPatch", false)));
    }
}
