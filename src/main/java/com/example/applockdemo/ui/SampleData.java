/*
 * Builds placeholder data: a list of eight identical "SAMPLE #" strings, with its capacity
 * presized to that count.
 */
package com.example.applockdemo.ui;

import java.util.ArrayList;

public class SampleData {

    public static final int SAMPLE_DATA_ITEM_COUNT = 8;

    public static ArrayList<String> generateSampleData() {
        ArrayList<String> data = new ArrayList<String>(SAMPLE_DATA_ITEM_COUNT);
        for (int i = 0; i < SAMPLE_DATA_ITEM_COUNT; i++) {
            data.add("SAMPLE #");
        }
        return data;
    }
}
