/*
 * Matches the screen's full class name exactly, with equals, against its own class-name array; a
 * subclass or a simple name does not match.
 */
package com.ixlerel.dev19481.app747028;

import java.util.Arrays;

/**
 * Finds a screen's position among the entries of the start screen.
 */
public final class GalleryIndexProvider {

    private GalleryIndexProvider() {
    }

    /**
     * @return the position of the activity's class in its getParentClassNamesArray(), -1 when it is not there
     */
    public static int getIndex(AndromoActivity activity) {
        return Arrays.asList(activity.getParentClassNamesArray()).indexOf(activity.getClass().getName());
    }
}
