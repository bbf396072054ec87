// Stand-in for the framework's HTTP request type (carried by the app's request interfaces).
package http;

public class HttpRequest {
}
