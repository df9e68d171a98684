// Stand-in for the Crashlytics kit of the crash-reporting SDK, which no registry here serves: it
// reports nothing.
package com.crashlytics.android;

/**
 * Empty here, whereas the SDK class is a kit with static logging calls such as logException.
 */
public class Crashlytics {
}
