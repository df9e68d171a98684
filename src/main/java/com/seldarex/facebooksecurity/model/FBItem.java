/*
 * Plain data holder that Gson fills by field reflection. Field names must match the JSON keys, and
 * a missing key leaves null or zero.
 */
package com.seldarex.facebooksecurity.model;

import java.util.ArrayList;

/**
 * One security tip, read by Gson from the item server's JSON.
 */
public class FBItem {
    private String title;
    private String desc;
    private ArrayList<String> steps;
    /**
     * Tests pair priorities 1 to 4 with their own row colours, and the sample's 7 with the default
     * colour.
     */
    private int priority;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public ArrayList<String> getSteps() {
        return steps;
    }

    public int getPriority() {
        return priority;
    }
}
