package com.weldanor.utils.user_interface.enums;

/**
 * Depth of a screen in NavigateActivity. FIRST is the start of a section; each deeper level
 * returns to the shallower one on back. The *_FULL_SCREEN levels sit at the depth of their
 * number but cover the whole content.
 */
public enum NavigationLevel {
    FIRST,
    SECOND,
    THIRD,
    FOURTH,
    THIRD_FULL_SCREEN,
    FOURTH_FULL_SCREEN
}
