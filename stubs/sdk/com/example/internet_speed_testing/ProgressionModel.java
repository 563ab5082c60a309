package com.example.internet_speed_testing;

/**
 * Stand-in for the internet speed testing library's progress record (see InternetSpeedBuilder);
 * it carries nothing.
 */
public class ProgressionModel {
}
