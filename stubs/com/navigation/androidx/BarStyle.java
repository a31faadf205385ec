/*
 * Stand-in for com.navigation.androidx.BarStyle of the navigation library (no registry serves it):
 * the colour of the status bar's icons and texts.
 */
package com.navigation.androidx;

public enum BarStyle {
    LightContent,
    DarkContent
}
