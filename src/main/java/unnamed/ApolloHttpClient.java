/*
 * HTTP client that only hands its hooks to the HttpClient constructor.
 */
package unnamed;

final class ApolloHttpClient extends HttpClient {
    ApolloHttpClient(HttpHooks httpHooks) {
        super(httpHooks);
    }
}
