// Stand-in for the Facebook SDK (Graph API response): the app only receives it; not the real SDK.
package com.facebook;

public class GraphResponse {
}
