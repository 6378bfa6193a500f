package com.pelbebex.queui.type;

/**
 * Side of a widget that a part of it (icon or text) is aligned to.
 */
public enum AlignmentDirection {
    /**
     * There is no centre value. Widgets that use this enum centre a part whose alignment is null.
     */
    TOP, BOTTOM
}
