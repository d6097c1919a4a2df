package io.zaltevia.stubserver;

/**
 * Stands in for the Discover tab's community endpoints that the other routes lack: reporting a
 * piece of content (its id, type, reason type and the user's words), for logged-in users only.
 */
final class DiscoverRoutes {

    private DiscoverRoutes() {
    }

    static void register(StubServer server) {
        server.java("sns-orchestration-system/comment/v100/inform", call -> {
            call.loggedIn();
            String id = call.string("id", "");
            String reason = call.string("informReason", "");
            if (id.isEmpty() || call.number("type", -1) < 0 || call.number("informType", -1) < 0) {
                throw new StubServer.Failure("0001", "nothing to report");
            }
            if (reason.trim().length() < 5) {
                throw new StubServer.Failure("0001", "the reason is too short");
            }
            return true;
        });
    }
}
