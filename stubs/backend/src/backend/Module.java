// Part of the backend stand-in for the app's servers (all of them): a test double, not the real
// service. One family of endpoints. The host varies between callers, so a module claims requests
// by their path pattern (see Server).
package backend;

interface Module {
    boolean handles(Request r);

    Response handle(Request r) throws Exception;
}
