/* Stand-in for the bafenyi base library (not served by any registry): URL kinds. */
package com.bafenyi.zh.bafenyilib.util;

public class Enum {
    public enum UrlType { UrlTypeFeedBack }
}
