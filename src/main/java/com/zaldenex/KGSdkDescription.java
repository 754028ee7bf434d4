/*
 * Holds the SDK version string that KGProbe.versionForSDK returns.
 */
package com.zaldenex;

public class KGSdkDescription {
    public static final String VERSION = "1.1.0";
}
